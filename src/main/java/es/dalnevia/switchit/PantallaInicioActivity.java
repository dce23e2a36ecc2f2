package es.dalnevia.switchit;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Pantalla de inicio: muestra la imagen de presentación mientras se cargan los datos y después
 * abre el menú.
 */
public class PantallaInicioActivity extends Activity {

	/** Set when the splash must quit instead of opening the menu. */
	boolean leaving;

	/** Set by PreloadTask once the data is loaded. */
	boolean loadFinished;

	ImageView splashView;

	AsyncTask unusedTask;

	static void markLoadFinished(PantallaInicioActivity activity) {
		activity.loadFinished = true;
	}

	/** Called when loading takes too long: the splash quits. */
	void enforceQuitNow() {
		leaving = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		splashView = new ImageView(this);
		splashView.setImageResource(R.drawable.splash);
		setContentView(splashView);
		// Loading and the splash delay start together and run side by side.
		new PreloadTask(this, (byte) 0).execute(new Void[] { null });
		new SplashDelayTask(this, (byte) 0).execute(new Void[] { null });
	}

	@Override
	public void onBackPressed() {
		// leaving is set before the activity finishes, so the splash quits instead of opening the
		// menu.
		leaving = true;
		super.onBackPressed();
	}
}
