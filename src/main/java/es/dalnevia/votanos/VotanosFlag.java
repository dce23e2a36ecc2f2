package es.dalnevia.votanos;

import android.content.Context;
import android.preference.PreferenceManager;

public final class VotanosFlag
{
	
	/*
	 * 
	 * isVotanosAccepted es el método que sirve para saber si el usuario acepto el pop-up
	 * de votanos.
	 * 
	 */
	
	public static boolean isVotanosAccepted(Context ctx)
	{
    	
		// Reads the same preference key that VotanosAcceptListener writes; returns false until the
		// accept button has been pressed at least once.
		return PreferenceManager.getDefaultSharedPreferences(ctx.getApplicationContext()).getBoolean("es.dalnevia.utils.dialogs.VotanosDialog.VOTANOS_FLAG_ACEPTAR_KEY",false);
		
	}

}
