/*
 * Shows the first splash image for 2 s. Then, if the activity is not leaving and still has its
 * splash view, it swaps in a second image and starts LoadWaitTask, whose own 2 s sleep keeps the
 * splash up at least 4 s in total.
 */
package es.dalnevia.switchit;

import android.os.AsyncTask;
import android.util.Log;

final class SplashDelayTask extends AsyncTask
{
	final PantallaInicioActivity activity;
	
	private SplashDelayTask(PantallaInicioActivity activity)
    {
		this.activity = activity;
    }
	
	/**
	 * The byte argument is ignored; it only selects the package-visible constructor.
	 */
	SplashDelayTask(PantallaInicioActivity activity, byte unused)
    {
		this(activity);
    }
	
	private Void pause()
    {
        try
        {
            Thread.sleep(2000L);
        }
        catch(Exception exception)
        {
            Log.e(getClass().getName(), "Exception in doInBackground() in StartTask", exception);
        }
        return null;
    }
     
    protected final Object doInBackground(Object ... arg)
    {
        return pause();
    }
     
    protected final void onPostExecute(Object arg)
    {
        if(!activity.leaving && activity.splashView != null) 
        {
        	activity.splashView.setImageDrawable(activity.getResources().getDrawable(R.drawable.hell_yes));
	        activity.unusedTask = (new LoadWaitTask(activity, (byte)0)).execute(new Void [] { null });
        }
    }
}
