package es.dalnevia.switchit.dialogs;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;

/**
 * Preferencia para simular un cuadro de dialogo con los
 * botones SI/NO o OK/CANCEL
 *
 */
public class OkCancelDialogPreference extends DialogPreference {
  /**
   * May be null; in that case closing the dialog has no effect.
   */
  private DialogResultListener listener;


  /** Constructor de la clase, invoca al super crontructor
   * 
   * @param contexto Contexto dónde crear la clase
   */
  public OkCancelDialogPreference(Context contexto) {
    // A null attribute set means the preference is built with default values only.
    this(contexto, null);
  }
  /** Constructor de la clase, invoca al super crontructor
   * 
   * @param contexto Contexto donde crear la clase
   * @param attrs Atributos para la clase
   */
  public OkCancelDialogPreference(Context contexto, AttributeSet attrs) {
    // Uses the platform yes/no preference style when no style is given.
    this(contexto, attrs, android.R.attr.yesNoPreferenceStyle);
  }
  /** Constructor de la clase, invoca al super crontructor
   * 
   * @param contexto Contexto donde crear la clase
   * @param attrs Atributos para la clase
   * @param defStyle Estilo de la clase
   */
  public OkCancelDialogPreference(Context contexto, AttributeSet attrs, int defStyle) {
    super(contexto, attrs, defStyle);
   
  }

  /**
   * Método para establecer el listener de la acción
   * 
   * @param listener Listener que recibe el resultado del diálogo
   */
  public final void setListener(DialogResultListener listener) {
    this.listener = listener;
  }

  /* (non-Javadoc)
   * @see android.preference.DialogPreference#onDialogClosed(boolean)
   */
  @Override
  protected void onDialogClosed(boolean result) {
    // The result is passed on to the listener on every close, whether the user confirmed or
    // cancelled.
    if(listener!=null){
      listener.onResult(result);
    }
   
  }
  
}
