/*
 * Plays the game activity under Robolectric: a stored board in mode 1, time attack in mode -1, and
 * the options screen. start launches GameActivity with a mode and level 0, and saved reads back
 * its instance-state bundle, which is how most assertions see moves, boards and points.
 * Play.freshSingletons runs before each test because the tests reach shared state through static
 * members such as BoardManager.getInstance, GameProgress.getInstance and GameActivity.boardView.
 * Play's helpers finish boards, click dialog buttons and read results, while drawBoard renders the
 * board view onto a canvas whose shadow records what was drawn.
 */
package es.dalnevia.switchit;

import static com.scoreloop.client.android.core.Loopers.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import es.dalnevia.storage.FileStorage;
import es.dalnevia.switchit.board.BoardManager;
import es.dalnevia.switchit.board.BoardScrambler;
import es.dalnevia.switchit.board.GameProgress;
import es.dalnevia.switchit.cache.SoundSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		Play.freshSingletons();
	}

	private ActivityController<GameActivity> start(int mode) {
		// paramModo selects the mode (1 for a stored board, -1 for time attack here) and
		// paramNumLevel the level; setup brings the activity to a resumed, visible state.
		Intent intent = new Intent(context, GameActivity.class).putExtra("paramModo", mode).putExtra("paramNumLevel", 0);
		return Robolectric.buildActivity(GameActivity.class, intent).setup();
	}

	private static Bundle saved(ActivityController<GameActivity> controller) {
		Bundle state = new Bundle();
		// Fills a new Bundle through the activity's onSaveInstanceState, so each call reflects the
		// state at that moment.
		controller.saveInstanceState(state);
		return state;
	}

	private static String message(AlertDialog dialog) {
		return shadowOf(dialog).getMessage().toString();
	}

	@Test
	public void playingAStoredBoard() throws Exception {
		ActivityController<GameActivity> controller = start(1);
		GameActivity game = controller.get();
		// paramTableroInicial is the board as started and paramTableroActual the board now, each
		// compared here as a string of 9 cells.
		String initial = saved(controller).getString("paramTableroInicial");
		game.onCellPressed(1, 1);
		Bundle state = saved(controller);
		assertEquals(1, state.getInt("paramNumMovs"));
		// Marks each of the 9 cells changed (x) or unchanged (.); pressing the centre cell (1,1)
		// of the 3x3 board changes it and its four neighbours, giving .x.xxx.x.
		StringBuilder changed = new StringBuilder();
		for (int i = 0; i < 9; i++) {
			changed.append(initial.charAt(i) == state.getString("paramTableroActual").charAt(i) ? '.' : 'x');
		}
		assertEquals(".x.xxx.x.", changed.toString());
		ShadowCanvas board = drawBoard();
		assertEquals("1", board.getDrawnTextEvent(0).text); // moves
		assertTrue(board.getDescription().contains("drawable/medallaplatacentrada")); // stars

		// recreate destroys and rebuilds the activity from saved state; the board and the move
		// count must survive it.
		controller.recreate();
		game = controller.get();
		assertEquals(state.getString("paramTableroActual"), saved(controller).getString("paramTableroActual"));
		assertEquals(1, saved(controller).getInt("paramNumMovs"));

		shadowOf(game).clickMenuItem(1); // restart
		assertEquals(0, saved(controller).getInt("paramNumMovs"));
		assertEquals(initial, saved(controller).getString("paramTableroActual"));
		// Menu item 0 opens OptionsActivity.
		shadowOf(game).clickMenuItem(0);
		assertEquals(OptionsActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());

		Play.finishBoard(game, 1); // 3 moves on a base-1 board: bronze, replay offered
		AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("You solved it in 3 moves.", message(result));
		// The positive button replays: the activity stays open and the move count goes back to 0.
		Play.click(result, DialogInterface.BUTTON_POSITIVE);
		assertFalse(game.isFinishing());
		assertEquals(0, saved(controller).getInt("paramNumMovs"));

		Play.finishBoard(game, 2); // 5 moves, past bronze (4): no medal
		result = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Solve it in fewer than 5 moves to win a medal.", message(result));
		Play.click(result, DialogInterface.BUTTON_POSITIVE);

		Play.finishBoard(game, 0);
		result = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("You solved it in 1 moves.", message(result));
		// After solving in 1 move the positive replay button is hidden.
		assertEquals(View.GONE, result.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
		assertEquals(1, Play.acceptResult(game)); // the best medal of the visit: gold
	}

	private static ShadowCanvas drawBoard() {
		Canvas canvas = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));
		GameActivity.boardView.draw(canvas);
		return shadowOf(canvas);
	}

	private static void touchBottomLeftCell() {
		VistaJuego view = GameActivity.boardView;
		// Touches at x=1, one pixel above the bottom edge, through dispatchTouchEvent so the
		// view's own touch handling runs.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, view.getHeight() - 1, 0));
	}

	@Test
	public void timeAttackCountsDownTicksAddsPointsAndKeepsTheBest() throws Exception {
		ActivityController<GameActivity> controller = start(-1);
		GameActivity game = controller.get();
		// timeLeft starts at 20 and drops by one per tick.
		assertEquals(20, game.timeLeft);
		touchBottomLeftCell(); // the 3-2-1 countdown blocks the board
		assertEquals(0, saved(controller).getInt("paramNumMovs"));
		// After the first tick the countdown no longer blocks, and the same touch counts as a
		// move.
		runUntil(() -> game.timeLeft == 19, 10000);
		touchBottomLeftCell();
		assertEquals(1, saved(controller).getInt("paramNumMovs"));

		BoardManager boards = BoardManager.getInstance(context);
		// The presses come from Play.solve run on a copy of the manager's board with the
		// bottom-left cell toggled once, the same cell as the touch above.
		int[][] board = Play.copy(boards.getBoard());
		int states = BoardManager.getStateCount(), cells = board.length * board[0].length;
		BoardScrambler.toggleCell(board.length - 1, 0, board, states);
		int timeBefore = game.timeLeft;
		for (int[] p : Play.solve(board, boards.getSolution(), states)) {
			game.onCellPressed(p[0], p[1]);
		}
		// Solving raises timerLevel to 1 and awards states × cells points, and time grows by half
		// of that with integer division; for example 2 states on a 3x3 board would give 18 points
		// and 9 more time.
		assertEquals(1, game.timerLevel);
		int points = saved(controller).getInt("paramNumPuntos");
		assertEquals(states * cells, points);
		assertEquals(timeBefore + states * cells / 2, game.timeLeft);
		// A new board object replaces the solved one.
		assertNotSame(board, boards.getBoard());

		game.onBackPressed(); // leaving asks first
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		Play.click(exit, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(game.isFinishing());

		game.timeLeft = 0; // run out of time after the next countdown
		runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != exit, 10000);
		assertEquals("You scored " + points + " points and reached level 1.", message(ShadowAlertDialog.getLatestAlertDialog()));
		// Accepting the final dialog returns the points as the activity result.
		assertEquals(points, Play.acceptResult(game));

		ActivityController<MenuActivity> menuController = Robolectric.buildActivity(MenuActivity.class).setup();
		MenuActivity menu = menuController.get();
		// The menu receives the points and then one fewer as time-attack results; only the higher
		// is kept, both in GameProgress and in timmerattack.cfg.
		for (int result : new int[] { points, points - 1 }) {
			menu.findViewById(R.id.btnTimeAttack).performClick();
			shadowOf(menu).receiveResult(shadowOf(menu).getNextStartedActivity(), result, null);
		}
		assertEquals(points, GameProgress.getInstance(context).timeAttackScore);
		assertEquals("" + points, FileStorage.readFile(context, "timmerattack.cfg"));
		menuController.pause(); // stops the cover blink
	}

	/** Plays one press and reports what the options affect: sound, vibration, cell numbers, ghost tiles. */
	private String observePlay() throws Exception {
		// Reset so a vibration from an earlier call does not leak into this reading.
		ShadowVibrator.reset();
		GameActivity game = start(1).get();
		game.onCellPressed(0, 0);
		java.lang.reflect.Field sound = GameActivity.class.getDeclaredField("soundPlayer");
		sound.setAccessible(true);
		// soundPlayer is a private static field, read by reflection with a null target to reach
		// the SoundSettings soundPool whose shadow records played sounds.
		boolean played = shadowOf(((SoundSettings) sound.get(null)).soundPool).wasResourcePlayed(R.raw.clickbombilla);
		boolean vibrated = shadowOf((Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds() > 0;
		ShadowCanvas board = drawBoard();
		// labels and buttons make 6 texts; the help adds each cell's value
		return played + " " + vibrated + " " + (board.getTextHistoryCount() > 6) + " " + board.getDescription().contains("ventana");
	}

	@Test
	public void optionsChangePlayAndResetWipesProgress() throws Exception {
		// Defaults: sound and vibration on, no cell numbers, ghost tiles shown.
		assertEquals("true true false true", observePlay());
		OptionsActivity options = Robolectric.buildActivity(OptionsActivity.class).setup().get();
		ListView list = options.getListView();
		// Clicking the first four list items flips each of the four options.
		for (int i = 0; i < 4; i++) {
			list.performItemClick(null, i, i);
		}
		assertEquals("false false true false", observePlay());

		GameProgress progress = GameProgress.getInstance(context);
		// Progress is seeded both on disk and in memory; item 4 then asks for a reset, confirmed
		// with the positive button.
		progress.lightStates[0] = 2;
		progress.save(1);
		FileStorage.writeFile(context, "timmerattack.cfg", "40");
		progress.timeAttackScore = 40;
		list.performItemClick(null, 4, 4);
		Play.click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, progress.lightStates[0]);
		// luces.cfg is rewritten starting with zeros, and timmerattack.cfg holds 0.
		assertTrue(FileStorage.readFile(context, "luces.cfg").startsWith("000"));
		assertEquals(0, progress.timeAttackScore);
		assertEquals("0", FileStorage.readFile(context, "timmerattack.cfg"));
	}
}
