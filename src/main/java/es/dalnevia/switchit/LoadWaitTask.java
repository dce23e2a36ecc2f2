/*
 * Holds the splash screen until loading ends, then opens the menu. After a fixed 2 s sleep it
 * polls the activity's loadFinished and leaving flags every 100 ms on a background thread.
 * onPostExecute then starts MenuActivity unless the user is leaving, and finishes the splash
 * activity in either case.
 */
package es.dalnevia.switchit;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

final class LoadWaitTask extends AsyncTask
{
	final PantallaInicioActivity activity;
	
	private LoadWaitTask(PantallaInicioActivity activity) 
	{
		this.activity = activity;
	}
	
	/**
	 * The byte argument is ignored; it only selects the package-visible constructor.
	 */
	LoadWaitTask(PantallaInicioActivity activity, byte unused) 
	{
		this(activity);
	}
	
	private Void waitForLoad()
    {
        try
        {
            int count = 0;
            Thread.sleep(2000L);
            while(!activity.loadFinished && !activity.leaving) 
            {
                try
                {
                    Thread.sleep(100L);
                    // count tracks polling time only; once it reaches 15000 ms, 17 s after start,
                    // enforceQuitNow is called on every later pass until a flag ends the loop.
                    count += 100;
                    if(count >= 15000)
                    {
                        activity.enforceQuitNow();
                    }
                }
                catch(Exception exception1)
                {
                    Log.e(getClass().getName(), "Exception in doInBackground() in StartTask", exception1);
                }
            }
        }
        catch(Exception exception)
        {
            Log.e(getClass().getName(), "Exception in doInBackground() in StartTask", exception);
        }
        return null;
    }
	
	@Override
	protected final Object doInBackground(Object ... arg)
    {
        return waitForLoad();
    }
    
	@Override
    protected final void onPostExecute(Object arg)
    {
        if(!activity.leaving)
        {
            Intent menuActivity = new Intent(activity.getApplicationContext(), MenuActivity.class);
            activity.startActivity(menuActivity);
        }
        activity.finish();
    }
}
