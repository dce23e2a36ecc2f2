/*
 * Builds the drawable cache, board manager and game progress singletons on a background thread, so
 * later getInstance calls find them ready, then calls markLoadFinished on the UI thread.
 */
package es.dalnevia.switchit;

import android.os.AsyncTask;
import android.util.Log;

import es.dalnevia.switchit.board.BoardManager;
import es.dalnevia.switchit.board.GameProgress;
import es.dalnevia.switchit.cache.DrawableCache;

final class PreloadTask extends AsyncTask
{
	final PantallaInicioActivity activity;
	
	private PreloadTask(PantallaInicioActivity activity)
	{
		this.activity = activity;
	}
	
	PreloadTask(PantallaInicioActivity activity, byte unused)
	{
		this(activity);
	}
	
	private Void preloadData()
	{
		try
		{
			DrawableCache.getInstance(activity.getApplicationContext());
			BoardManager.getInstance(activity.getApplicationContext());
			GameProgress.getInstance(activity.getApplicationContext());
		}
		catch(Exception exception)
		{
			// Failures are only logged, so markLoadFinished still runs after an exception.
			Log.e(getClass().getName(), "Exception in doInBackground() in StartTask", exception);
		}
		return null;
	}
	
	@Override
	protected final Object doInBackground(Object ... arg)
	{
		return preloadData();
	}
	
	@Override
	protected final void onPostExecute(Object arg)
	{
		PantallaInicioActivity.markLoadFinished(activity);
	}
}
