package es.dalnevia.switchit.dialogs;

/**
 * Interfaz para los diálogos del juego
 * 
 *
 */
public interface DialogResultListener {
  /**
   * result is true when the user confirmed the dialog and false when they cancelled it.
   */
  public void onResult(boolean result);
}
