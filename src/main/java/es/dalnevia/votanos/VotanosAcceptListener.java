package es.dalnevia.votanos;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import es.dalnevia.switchit.R;

public final class VotanosAcceptListener implements DialogInterface.OnClickListener
{

	private final Context context;
	
	public VotanosAcceptListener(Context ctx)
	{
	
		context=ctx;
		
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		
		// Pon el flag para saber que ya se acepto la votacion.
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
		
		// This key string must match the one read in VotanosFlag.isVotanosAccepted, or the prompt
		// keeps appearing after acceptance.
		editor.putBoolean("es.dalnevia.utils.dialogs.VotanosDialog.VOTANOS_FLAG_ACEPTAR_KEY",true);
		
		// commit() writes synchronously, so the flag is stored before the browser activity is
		// launched.
		editor.commit();
		
		// Lanza el intent para abrir la URI de votacion.

		Intent i = new Intent(Intent.ACTION_VIEW);
		// The URI comes from a string resource; startActivity throws if no activity can handle
		// ACTION_VIEW for it.
		i.setData(Uri.parse(context.getResources().getString(R.string.dialogVotanosURI)));
		context.startActivity(i);
		
	}

}
