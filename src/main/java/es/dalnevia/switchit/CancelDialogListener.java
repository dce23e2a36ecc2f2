package es.dalnevia.switchit;

import android.content.DialogInterface;

/**
 * Controlador de acción de un botón de diálogo que cierra el propio diálogo
 */
final class CancelDialogListener implements DialogInterface.OnClickListener {

	/** Actividad que contiene el diálogo **/
    final GameActivity ac;

	/**
	 * Constructor del diálogo
	 * @param ac la actividad que contiene el diálogo
	 */
    CancelDialogListener(GameActivity ac) {
		this.ac = ac;
	}
	
	/**
	 * Método delegado para control del accionar en el diálogo.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
