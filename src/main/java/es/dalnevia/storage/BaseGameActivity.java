package es.dalnevia.storage;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

import es.dalnevia.switchit.R;
import es.dalnevia.switchit.cache.AwardChecker;
import es.dalnevia.votanos.VotanosAcceptListener;
import es.dalnevia.votanos.VotanosCancelListener;

/**
 * Base de las rejillas de niveles: el diálogo 1 pide al usuario que valore el juego.
 */
public class BaseGameActivity extends Activity
{
	@Override
	protected Dialog onCreateDialog(int id)
	{
		// Only dialog 1 is built here; any other id goes to Activity's default handling.
		if(id == 1)
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.dialogVotanosTitulo);
			builder.setMessage(R.string.dialogVotanosMensaje);
			// The accept listener is given this activity; the cancel listener is given nothing.
			builder.setPositiveButton(R.string.dialogVotanosAceptar, new VotanosAcceptListener(this));
			builder.setNegativeButton(R.string.dialogVotanosCancelar, new VotanosCancelListener());
			return builder.create();
		}
		return super.onCreateDialog(id);
	}
	
	/** Called when a grid milestone is reached: the awards whose rules are met are achieved. */
	protected void onMilestoneReached()
	{
		AwardChecker.getInstance().awardAchievements();
	}
}
