/*
 * Flickers the menu's cover art. Each task sleeps a random time on a background thread, then on
 * the UI thread swaps which of two cover images is visible and starts its successor unless the
 * menu is paused. All shared state lives in static MenuActivity fields.
 */
package es.dalnevia.switchit;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

public final class BlinkTask
	extends AsyncTask
{
	final MenuActivity activity;
	
	public BlinkTask(MenuActivity activity) 
	{
		this.activity = activity;
	}
	
	/**
	 * While the cover-off image shows, the wait is 40–139 ms; otherwise 70% of waits are 40–289 ms
	 * and the rest 1000–5499 ms.
	 */
	private Void randomDelay()
	{
		try
		{
			if(MenuActivity.showingCoverOff) 
			{
				Thread.sleep(MenuActivity.random.nextInt(100) + 40);
			}
			 else
			if(MenuActivity.random.nextFloat() < 0.7F) 
			{
				Thread.sleep(MenuActivity.random.nextInt(250) + 40);
			}
			 else 
			{
				Thread.sleep(MenuActivity.random.nextInt(4500) + 1000);
			}
		}
		catch(Exception e)
		{
			Log.e(getClass().getName(), "Exception in doInBackground() in StartTask", e);
		}
		return null;
	}
	
	protected final Object doInBackground(Object ... arg)
    {
        return randomDelay();
    }
	
	protected final void onPostExecute(Object arg)
	{
		if(MenuActivity.showingCoverOff)
		{
			MenuActivity.coverOnImage.setVisibility(View.VISIBLE);
			MenuActivity.coverOffImage.setVisibility(View.INVISIBLE);
		} else {
			MenuActivity.coverOnImage.setVisibility(View.INVISIBLE);
			MenuActivity.coverOffImage.setVisibility(View.VISIBLE);
		}
		MenuActivity.showingCoverOff = !MenuActivity.showingCoverOff;
		if(!MenuActivity.paused) 
		{
			(new BlinkTask(activity)).execute(new Void [] { null });
		}
	}
}
