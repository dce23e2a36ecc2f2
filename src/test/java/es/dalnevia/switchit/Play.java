package es.dalnevia.switchit;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.GridView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import es.dalnevia.switchit.board.BoardManager;
import es.dalnevia.switchit.board.BoardScrambler;
import es.dalnevia.switchit.board.GameProgress;
import es.dalnevia.switchit.cache.DrawableCache;

import java.util.ArrayList;
import java.util.List;

/** Test helpers: fresh singletons per test, a board solver. */
final class Play {

	/** The game's singletons keep the first Context; each test gets its own. */
	static void freshSingletons() throws Exception {
		// Each class must keep a static field named "instance", or getDeclaredField throws
		// NoSuchFieldException.
		for (Class<?> c : new Class<?>[] { BoardManager.class, GameProgress.class, DrawableCache.class }) {
			java.lang.reflect.Field f = c.getDeclaredField("instance");
			f.setAccessible(true);
			f.set(null, null);
		}
	}

	/** Clicks a grid cell and starts the GameActivity it asked for. */
	static GameActivity openCell(Activity grid, int pos) {
		((GridView) grid.findViewById(R.id.gridView)).performItemClick(null, pos, pos);
		// The game starts with the intent the grid asked for, extras included.
		return Robolectric.buildActivity(GameActivity.class,
				shadowOf(grid).getNextStartedActivity()).setup().get();
	}

	/** Plays the loaded board to the end: extra presses of one cell that cancel out, then a solution. */
	static void finishBoard(GameActivity game, int extraRounds) {
		BoardManager boards = BoardManager.getInstance(game);
		// A press steps a cell through the state values, and states presses of one cell cancel
		// out.
		int states = BoardManager.getStateCount();
		int[][] goal = boards.getSolution();
		int[][] board = boards.getBoard();
		List<int[]> presses = solve(board, goal, states);
		int cols = board[0].length, extra = -1;
		for (int c = 0; extra < 0; c++) {
			// a cell whose presses never solve the board on the way
			int[][] b = copy(board);
			boolean neverSolved = true;
			// This checks the states-1 boards in between; the states-th press brings the start
			// back.
			for (int m = 1; m < states; m++) {
				BoardScrambler.toggleCell(c / cols, c % cols, b, states);
				neverSolved &= !java.util.Arrays.deepEquals(b, goal);
			}
			extra = neverSolved ? c : -1;
		}
		// Each round is states presses of the chosen cell, so the board ends as it began.
		for (int n = 0; n < extraRounds * states; n++) {
			game.onCellPressed(extra / cols, extra % cols);
		}
		for (int[] p : presses) {
			game.onCellPressed(p[0], p[1]);
		}
	}

	/** Presses a dialog button; its listener runs from the main looper. */
	static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Closes the latest result dialog with OK; returns what the game hands back to its caller. */
	static int acceptResult(GameActivity game) {
		// In the result dialog, OK is the negative button.
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertTrue(game.isFinishing());
		return shadowOf(game).getResultCode();
	}

	/** Presses (row, col) that turn board into goal: first row tried in full, later rows chase. */
	static List<int[]> solve(int[][] board, int[][] goal, int states) {
		int rows = board.length, cols = board[0].length;
		// Every choice of presses for row 0 is tried, read as base-states digits with digit c =
		// presses of (0, c). For example, 2 states and 3 columns give 8 codes.
		for (int code = 0; code < Math.pow(states, cols); code++) {
			int[][] b = copy(board);
			List<int[]> presses = new ArrayList<>();
			for (int c = 0, rest = code; c < cols; c++, rest /= states) {
				for (int n = 0; n < rest % states; n++) {
					press(b, 0, c, states, presses);
				}
			}
			for (int r = 1; r < rows; r++) {
				for (int c = 0; c < cols; c++) {
					// The loop ends only if pressing (r, c) changes the cell above it; rows below
					// r are not yet touched.
					while (b[r - 1][c] != goal[r - 1][c]) {
						press(b, r, c, states, presses);
					}
				}
			}
			// The chase has already matched every row above the last, so only the last row is left
			// to check.
			if (java.util.Arrays.equals(b[rows - 1], goal[rows - 1])) {
				return presses;
			}
		}
		// No first-row choice led to the goal.
		throw new AssertionError("no solution");
	}

	/**
	 * Each row is copied, so trial presses never change the caller's board.
	 */
	static int[][] copy(int[][] board) {
		int[][] b = new int[board.length][];
		for (int r = 0; r < board.length; r++) {
			b[r] = board[r].clone();
		}
		return b;
	}

	private static void press(int[][] b, int r, int c, int states, List<int[]> presses) {
		BoardScrambler.toggleCell(r, c, b, states);
		presses.add(new int[] { r, c });
	}
}
