package es.dalnevia.switchit;

import android.os.AsyncTask;
import android.util.Log;

/**
 * Clase de ejecución de la tarea de cuenta atrás del juego
 */
final class CountdownTask extends AsyncTask {

    /** Actividad que contiene la ejecución **/
    final GameActivity ac;
    
    /**
   	 * Marca la vista como en cuenta atrás y espera un segundo
   	 * @return nada
   	 */
   	private Void waitSecond(){
   		
   		try {
   			// Sets the view's overlay flag so the countdown number is drawn, and does it from the
   			// background thread.
   			GameActivity.boardView.setGameOver(true, ac.timerLevel, ac.stepsLeft);
   			Thread.sleep(1000);
   		
   		} catch (Exception e) {
   			Log.e(getClass().getName(),"Exception in doInBackground() in StartTask",e);
   		}
   		return null;
   	}
   	
   	/**
   	 * Constructor de la tarea de ejecución
   	 * @param ac la actividad que contiene la tarea
   	 */
    CountdownTask(GameActivity ac) {
		this.ac = ac;
	}
	
	/**
	 * Método delegado que ejecuta la espera en segundo plano.
	 * @return nada
	 */
	@Override
	protected final Object doInBackground(Object... params) {
		
		return waitSecond();
	}
	
	/**
	 * Método delegdo que se ejecuta al finalizar las intrucciones de DoInBackground.
	 * @param result resultado de doInBackground (sin uso)
	 */
	@Override
	protected final void onPostExecute(Object result) {
			// The count is decremented first, so the last step shown is 0. Once it goes below 0,
			// play starts.
			ac.stepsLeft-=1;
			if(!ac.paused && ac.stepsLeft>=0){
				GameActivity.updateDisplay(ac);
						
				new CountdownTask(ac).execute(new Void[]{null});
				GameActivity.boardView.setGameOver(true, ac.timerLevel, ac.stepsLeft);
				GameActivity.boardView.invalidate();
			}else{
				// When paused, the chain stops without starting the timer.
				if(!ac.paused){
					//Indico que ha terminado la cuenta atrás a la vista de Juego
					GameActivity.boardView.setGameOver(false, ac.timerLevel, ac.stepsLeft);
					GameActivity.prepareTickCounter(ac);
					new TickCounterTask(ac).execute(new Void[]{null});
					
				}
			}
	}
}
