/*
 * Builds the activity named by the launch intent, waits up to 15 s for the splash to finish and
 * builds the activity it started. It then prints the visible texts and the cover state of that
 * screen's view tree.
 */
package es.dalnevia.switchit;

import static com.scoreloop.client.android.core.Loopers.runUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.server.StandInServer;

import java.net.URI;

/**
 * Start runner (not part of the test suite): `mvn -B -q test -Dtest=StartGame`. Launches the
 * manifest's launcher activity under Robolectric, lets the splash run on to the menu and prints
 * what the menu shows. The stand-in game-services server listens at the settings' address.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The port comes from the settings' server.address; the server object is not kept, as it
		// only needs to answer.
		new StandInServer(URI.create(Session.readSettings(context).getProperty("server.address")).getPort());
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity splash = launch(launch);
		System.out.println("Launcher: " + splash.getClass().getSimpleName() + ", splash shown");
		runUntil(splash::isFinishing, 15000);
		Activity menu = launch(shadowOf(splash).getNextStartedActivity());
		System.out.println("Now showing: " + menu.getClass().getSimpleName());
		print(menu.getWindow().getDecorView());
	}

	private static Activity launch(Intent intent) throws Exception {
		// Each activity class is resolved by name from the intent's component, so any launched
		// activity type can be built.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static void print(View view) {
		// A view that is not shown is skipped together with its whole subtree.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView) {
			System.out.println("  [" + ((TextView) view).getText() + "]");
		} else if (view.getId() == R.id.coverOnImage || view.getId() == R.id.coverOffImage) {
			System.out.println("  cover " + (view.getId() == R.id.coverOnImage ? "lit" : "unlit"));
		}
		// Children are printed depth first, in layout order.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
