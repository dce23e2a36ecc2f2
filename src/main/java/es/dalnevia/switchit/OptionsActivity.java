package es.dalnevia.switchit;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import es.dalnevia.switchit.dialogs.GameLoadListener;
import es.dalnevia.switchit.dialogs.OkCancelDialogPreference;

/**
 * Opciones del juego: sonido, vibración, ayuda y fantasma, y borrar el progreso.
 */
public class OptionsActivity extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
		((OkCancelDialogPreference) findPreference("resetKey"))
				.setListener(new GameLoadListener(getApplicationContext()));
	}
}
