/*
 * Click listener for a dialog button that only cancels the dialog it belongs to.
 */
package es.dalnevia.votanos;

import android.content.DialogInterface;

public final class VotanosCancelListener implements DialogInterface.OnClickListener 
{ 

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) 
	{
	
		// Cancel, unlike dismiss, also runs any cancel listener set on the dialog.
		dialog.cancel();
		
	}	

}
