/*
 * Robolectric tests for the free-play grid (ActivityGridJuegoLibre) and the puzzle grids
 * (ActivityGridSeleccion). Each test clicks a grid cell, builds the GameActivity the grid asked
 * for, plays its board to the end with the Play helpers and closes the result dialog. It then
 * hands the result code back to the grid, which is how the grid learns the outcome. The checks
 * look at the static revealed arrays and at the progress files written through FileStorage.
 */
package es.dalnevia.switchit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.GridView;

import org.robolectric.RuntimeEnvironment;

import es.dalnevia.storage.FileStorage;
import es.dalnevia.switchit.board.BoardManager;
import es.dalnevia.switchit.board.BoardScrambler;
import es.dalnevia.votanos.VotanosFlag;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GridsTest {

	/**
	 * The application Context, used to read the saved progress files and string resources.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		// The game's singletons keep the first Context they see, so they are cleared before each
		// test.
		Play.freshSingletons();
	}

	private static Intent puzzleIntent(int block) {
		// The extra "bloqueSeleccionado" picks the puzzle block: 1 gives a 98-cell grid and 2
		// gives a 518-cell grid.
		return new Intent(RuntimeEnvironment.getApplication(), ActivityGridSeleccion.class)
				.putExtra("bloqueSeleccionado", block);
	}

	/** Plays a cell of the grid to the end and hands the result back to the grid. */
	private static int playCell(android.app.Activity grid, int pos, int extraRounds) {
		// The order matters: the game must be finished and its dialog closed before the grid can
		// receive the result.
		GameActivity game = Play.openCell(grid, pos);
		Play.finishBoard(game, extraRounds);
		int result = Play.acceptResult(game);
		// receiveResult matches the game's starting intent to the request the grid made, so the
		// grid's onActivityResult runs with this result code.
		shadowOf(grid).receiveResult(game.getIntent(), result, null);
		return result;
	}

	@Test
	public void freeGridOpensGeneratedLevelsAndUnlocksNeighbours() throws Exception {
		ActivityGridJuegoLibre grid = Robolectric.buildActivity(ActivityGridJuegoLibre.class).setup().get();
		((GridView) grid.findViewById(R.id.gridView)).performItemClick(null, 7, 7);
		// Cell 7 is not open at the start, so clicking it only shows the locked toast and starts
		// nothing.
		assertEquals(context.getString(R.string.nivelBloqueado), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(grid).getNextStartedActivity());

		// Cell 0 is open from the start.
		GameActivity game = Play.openCell(grid, 0);
		assertEquals(0, game.getMode());
		// The first free-play board has 3 rows.
		assertEquals(3, BoardManager.getInstance(context).getBoard().length);
		for (int[] size : new int[][] { { 3, 2 }, { 2, 3 } }) { // boards need not be square
			// scramble(rows, cols, ...) returns rows arrays of cols cells each: for (3, 2) the
			// last row has 2 cells, and for (2, 3) it has 3.
			assertEquals(size[1], BoardScrambler.scramble(size[0], size[1], 2)[size[0] - 1].length);
		}
		// One extra round is getStateCount presses of a single cell, which leaves the board as it
		// was before the solution is played.
		Play.finishBoard(game, 1);
		assertEquals(1, Play.acceptResult(game)); // mode 0 always counts as solved
		shadowOf(grid).receiveResult(game.getIntent(), 1, null);

		// The free grid is 6 cells wide, so solving cell 0 opens its right neighbour 1 and the
		// cell below it, 6.
		assertTrue(ActivityGridJuegoLibre.revealed[1]);
		assertTrue(ActivityGridJuegoLibre.revealed[6]);
		// Cell 7 touches cell 0 only diagonally, so it stays hidden.
		assertFalse(ActivityGridJuegoLibre.revealed[7]);
		// One character per cell in row order: only cell 0 is marked solved.
		assertTrue(FileStorage.readFile(context, "partidaRapida.cfg").startsWith("1000000"));
	}

	@Test
	public void puzzleGridsGiveMedalsByMovesKeepTheBestAndUnlockTheNext() throws Exception {
		ActivityGridSeleccion grid3 = Robolectric.buildActivity(ActivityGridSeleccion.class, puzzleIntent(1)).setup().get();
		assertEquals(98, ActivityGridSeleccion.revealed.length);
		// The result code is also the medal: 1 is gold and 3 is bronze.
		assertEquals(3, playCell(grid3, 0, 1)); // 1 + 2 moves on a base-1 board: bronze
		assertTrue(ActivityGridSeleccion.revealed[1]);
		// luces.cfg stores one digit per level: the first level holds 3 and the second, not yet
		// played, holds 0.
		assertEquals("30", FileStorage.readFile(context, "luces.cfg").substring(0, 2));
		assertEquals(1, playCell(grid3, 0, 0)); // shortest solution: gold, kept
		assertEquals(3, playCell(grid3, 0, 1)); // worse again: gold stays
		// The file still holds 1 after the worse replay, so only a better result replaces a stored
		// one.
		assertTrue(FileStorage.readFile(context, "luces.cfg").startsWith("10"));

		ActivityGridSeleccion grid4 = Robolectric.buildActivity(ActivityGridSeleccion.class, puzzleIntent(2)).setup().get();
		assertEquals(518, ActivityGridSeleccion.revealed.length);
		assertEquals(1, playCell(grid4, 0, 0));
		assertTrue(ActivityGridSeleccion.revealed[1]);
		// In the 4x4 block, solving cell 0 opens only cell 1, not cell 2.
		assertFalse(ActivityGridSeleccion.revealed[2]);
		assertTrue(FileStorage.readFile(context, "luces4x4.cfg").startsWith("10"));
	}

	@Test
	public void ratingPromptAcceptStoresFlagAndOpensStoreCancelOnlyCloses() throws Exception {
		// cells 0-4 and the first cell of rows 1-4 solved: cells 5 and 30 are open
		FileStorage.writeFile(context, "partidaRapida.cfg", "111110100000100000100000100000000000");
		// The grid reads its solved and open cells from partidaRapida.cfg as it is created.
		ActivityGridJuegoLibre grid = Robolectric.buildActivity(ActivityGridJuegoLibre.class).setup().get();

		playCell(grid, 5, 0); // end of the first row
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(prompt.isShowing());
		// Cancel closes the prompt without storing the flag or leaving the grid.
		Play.click(prompt, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(prompt.isShowing());
		assertFalse(VotanosFlag.isVotanosAccepted(context));
		assertNull(shadowOf(grid).getNextStartedActivity());

		playCell(grid, 30, 0); // start of the last row
		// The same dialog object shows again when cell 30 is solved.
		assertTrue(prompt.isShowing());
		Play.click(prompt, DialogInterface.BUTTON_POSITIVE);
		assertTrue(VotanosFlag.isVotanosAccepted(context));
		// Accepting stores the flag and opens the rating address from dialogVotanosURI as an
		// ACTION_VIEW intent.
		Intent rate = shadowOf(grid).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals(context.getString(R.string.dialogVotanosURI), rate.getDataString());
	}
}
