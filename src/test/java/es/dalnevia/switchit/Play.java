package es.dalnevia.switchit;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import es.dalnevia.switchit.board.BoardManager;
import es.dalnevia.switchit.board.BoardScrambler;
import es.dalnevia.switchit.board.GameProgress;
import es.dalnevia.switchit.cache.DrawableCache;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Test helpers: fresh singletons per test, waiting on the game's AsyncTasks, a board solver. */
final class Play {

	/** The game's singletons keep the first Context; each test gets its own. */
	static void freshSingletons() throws Exception {
		for (Class<?> c : new Class<?>[] { BoardManager.class, GameProgress.class, DrawableCache.class }) {
			java.lang.reflect.Field f = c.getDeclaredField("instance");
			f.setAccessible(true);
			f.set(null, null);
		}
	}

	/** Runs the main looper until the condition holds (the AsyncTasks sleep on real threads). */
	static void waitFor(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMs;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(20);
		}
	}

	/** Presses (row, col) that turn board into goal: first row tried in full, later rows chase. */
	static List<int[]> solve(int[][] board, int[][] goal, int states) {
		int rows = board.length, cols = board[0].length;
		for (int code = 0; code < Math.pow(states, cols); code++) {
			int[][] b = new int[rows][];
			for (int r = 0; r < rows; r++) {
				b[r] = board[r].clone();
			}
			List<int[]> presses = new ArrayList<>();
			for (int c = 0, rest = code; c < cols; c++, rest /= states) {
				for (int n = 0; n < rest % states; n++) {
					press(b, 0, c, states, presses);
				}
			}
			for (int r = 1; r < rows; r++) {
				for (int c = 0; c < cols; c++) {
					while (b[r - 1][c] != goal[r - 1][c]) {
						press(b, r, c, states, presses);
					}
				}
			}
			if (java.util.Arrays.equals(b[rows - 1], goal[rows - 1])) {
				return presses;
			}
		}
		throw new AssertionError("no solution");
	}

	private static void press(int[][] b, int r, int c, int states, List<int[]> presses) {
		BoardScrambler.toggleCell(r, c, b, states);
		presses.add(new int[] { r, c });
	}
}
