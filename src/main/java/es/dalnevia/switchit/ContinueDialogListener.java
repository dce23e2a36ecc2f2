package es.dalnevia.switchit;

import android.content.DialogInterface;

/**
 * Controlador de acción de un botón de diálogo que reinicia el tablero
 */
final class ContinueDialogListener implements DialogInterface.OnClickListener {

	/** Actividad que contiene el diálogo **/
    final GameActivity ac;

	/**
	 * Constructor del diálogo
	 * @param ac la actividad que contiene el diálogo
	 */
    ContinueDialogListener(GameActivity ac) {
		this.ac = ac;
	}
	
	/**
	 * Método delegado para control del accionar en el diálogo.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		ac.resetBoard();
	}

}
