/*
 * Tests the splash screen and the main menu. The splash shows its first image, switches to a
 * second once loading ends and then starts MenuActivity. A LoadWaitTask that never sees loading
 * end finishes the splash without starting anything. The menu test checks the blinking cover,
 * moves between the menu layouts and checks the intents and extras each button sends. MenuActivity
 * keeps the cover images and the paused flag in static fields.
 */
package es.dalnevia.switchit;

import static com.scoreloop.client.android.core.Loopers.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashMenuTest {

	@Before
	public void setUp() throws Exception {
		Play.freshSingletons();
	}

	@Test
	public void splashLoadsThenOpensMenu() throws Exception {
		PantallaInicioActivity splash = Robolectric.buildActivity(PantallaInicioActivity.class).setup().get();
		// Before loading ends the splash shows R.drawable.splash.
		assertEquals(R.drawable.splash, shadowOf(splash.splashView.getDrawable()).getCreatedFromResId());
		// Waits up to 20000 ms for loading to end and the splash to finish.
		runUntil(splash::isFinishing, 20000);
		assertTrue(splash.loadFinished);
		// Once loading has ended the image changes to R.drawable.hell_yes.
		assertEquals(R.drawable.hell_yes, shadowOf(splash.splashView.getDrawable()).getCreatedFromResId());
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void splashQuitsWhenLoadingNeverEnds() throws Exception {
		// Not created: no PreloadTask runs, so loadFinished never comes.
		PantallaInicioActivity splash = Robolectric.buildActivity(PantallaInicioActivity.class).get();
		// The task is started directly because the uncreated activity never starts one itself.
		new LoadWaitTask(splash, (byte) 0).execute(new Void[] { null });
		// 17 s of polling, after up to two 5.5 s blink sleeps still queued on the serial executor.
		runUntil(splash::isFinishing, 35000);
		// The splash gives up by setting leaving and finishing, without opening the menu.
		assertTrue(splash.leaving);
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void menuNavigatesAndCoverBlinks() throws Exception {
		ActivityController<MenuActivity> controller = Robolectric.buildActivity(MenuActivity.class).setup();
		MenuActivity menu = controller.get();
		View main = menu.findViewById(R.id.mainMenuLy), puzzles = menu.findViewById(R.id.puzzleMenuLy);
		// The Scoreloop layout stays hidden until its button is used.
		assertEquals(View.INVISIBLE, menu.findViewById(R.id.scoreLoopLy).getVisibility());

		boolean litBefore = MenuActivity.coverOnImage.getVisibility() == View.VISIBLE;
		// Waits up to 8000 ms for the lit cover to change state at least once.
		runUntil(() -> (MenuActivity.coverOnImage.getVisibility() == View.VISIBLE) != litBefore, 8000);
		// The lit and unlit covers always show opposite visibilities.
		assertTrue(MenuActivity.coverOnImage.getVisibility() != MenuActivity.coverOffImage.getVisibility());

		menu.findViewById(R.id.btnPuzzles).performClick();
		assertEquals(View.VISIBLE, puzzles.getVisibility());
		assertEquals(View.INVISIBLE, main.getVisibility());
		menu.findViewById(R.id.btn4x4).performClick();
		Intent grid = shadowOf(menu).getNextStartedActivity();
		assertEquals(ActivityGridSeleccion.class.getName(), grid.getComponent().getClassName());
		// The 4x4 button opens the puzzle grid with block 2.
		assertEquals(2, grid.getIntExtra("bloqueSeleccionado", 0));
		// Back from the puzzle menu shows the main menu again.
		menu.onBackPressed();
		assertEquals(View.VISIBLE, main.getVisibility());

		menu.findViewById(R.id.btnFreeGame).performClick();
		assertEquals(ActivityGridJuegoLibre.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		menu.findViewById(R.id.btnOptions).performClick();
		assertEquals(OptionsActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		menu.findViewById(R.id.btnTimeAttack).performClick();
		Intent game = shadowOf(menu).getNextStartedActivity();
		// Time attack starts the game with paramModo -1.
		assertEquals(-1, game.getIntExtra("paramModo", 0));

		controller.pause();
		// The static paused flag follows the menu's pause and resume.
		assertTrue(MenuActivity.paused);
		controller.resume();
		assertFalse(MenuActivity.paused);
		controller.pause(); // the blink chain shares AsyncTask's serial executor with later tests
	}
}
