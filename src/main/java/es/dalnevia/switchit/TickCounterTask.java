package es.dalnevia.switchit;

import android.os.AsyncTask;
import android.util.Log;

/**
 * Clase para el control de la ejecución en background con cada segundo transcurrido
 */
final class TickCounterTask extends AsyncTask {

	/** Actividad que contiene esta clase **/
    final GameActivity ac;
    
    /**
     * Método auxiliar de espera de un segundo para la ejecución en background de la actividad
     * @return nada
     */
   	private Void waitSecond(){
   		
   		try {
   			Thread.sleep(1000);
   		
   		} catch (Exception e) {
   			Log.e(getClass().getName(),"Exception in doInBackground() in StartTask",e);
   		}
   		return null;
   	}

   	/**
   	 * Constructor de la tarea en background
   	 * @param ac la actividad que contiene la tarea
   	 */
    TickCounterTask(GameActivity ac) {
		this.ac = ac;
	}
	
	/**
	 * Método delegado que se encarga de hacer la ejecución en background de la actividad
	 * @return nada
	 */
	@Override
	protected final Object doInBackground(Object... params) {
		
		return waitSecond();
	}
	
	/**
	 * Método delegado que se invoca cuando la actividad en background ha terminado
	 * @param result resultado de doInBackground (sin uso)
	 */
	@Override
	protected final void onPostExecute(Object result) {
		
		// A paused or busy state ends the chain, and the tick is not rescheduled. Something else
		// has to start a new task to resume.
		if(ac.paused==false && ac.busy==false){
			ac.timeLeft-=1;
			GameActivity.boardView.setEtiqNumerica(ac.timeLeft);
			GameActivity.updateDisplay(ac);
			if(ac.timeLeft>=0){
				GameActivity.boardView.invalidate();
				new TickCounterTask(ac).execute(new Void[]{null});
			}else{
				// Time is clamped to 0 after going negative, so the result dialog never shows -1.
				ac.timeLeft=0;
				ac.showResultDialog();
			}
		}
	}
}
