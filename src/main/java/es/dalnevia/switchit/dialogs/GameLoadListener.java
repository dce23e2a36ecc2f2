package es.dalnevia.switchit.dialogs;

import android.content.Context;

import es.dalnevia.storage.FileStorage;
import es.dalnevia.switchit.board.GameProgress;

/**
 * Clase que escucha las acciones al intentar cargar una
 * partida anterior guardada..
 * 
 *
 */
public final class GameLoadListener implements DialogResultListener {
  /** Contexto de la aplicación */
  private Context context;
  
  /** Constructor de la clase, invoca al super crontructor
   * 
   * @param contextParam Contexto de la aplicación
   */
  public GameLoadListener(Context contextParam) {
    super();
    this.context = contextParam;
  }


  /* (non-Javadoc)
   * @see es.dalnevia.switchit.dialogs.DialogResultListener#onResult(boolean)
   */
  @Override
  public final void onResult(boolean result) {
    // A cancelled dialog leaves the saved progress untouched.
    if(result) {
      /* En caso de que el juego borre antes la partida anterior creamos 
       * un entrada vacía con ceros en el fichero
       */
      GameProgress progress = GameProgress.getInstance(context);
      // Every progress file is rewritten with zeros before reloading, so the load calls read a
      // blank state.
      progress.resetFile("partidaRapida.cfg", progress.quickGameStates, progress.quickGameFlags);   
      progress.resetFile("luces.cfg", progress.lightStates, progress.lightFlags);   
      progress.resetFile("luces4x4.cfg", progress.lights4x4States, progress.lights4x4Flags);
	  // The time attack score is reset both on disk and in memory so the two stay in step.
	  FileStorage.writeFile(progress.context, "timmerattack.cfg", "0");
	  progress.timeAttackScore = 0;
      
      /* Recargamos los datos anteriores */
      progress.loadLights();
      progress.load4x4Lights();
      // If the freshly zeroed quick game file cannot be read back, it is rewritten with zeros once
      // more.
      try{
        progress.loadQuickGame(FileStorage.readFile(progress.context, "partidaRapida.cfg"));
      }catch(Exception e) {
        progress.resetFile("partidaRapida.cfg", progress.quickGameStates, progress.quickGameFlags);
      }
    }
  }

}
