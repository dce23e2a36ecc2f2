package es.dalnevia.switchit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

/**
 * Listener que controla cuándo se ha pulsado sobre uno de los niveles de la rejilla.
 */
final class FreeGridItemClickListener implements AdapterView.OnItemClickListener {

	/** Actividad que contiene el listener **/
	final ActivityGridJuegoLibre activity;

	FreeGridItemClickListener(ActivityGridJuegoLibre activity) {
		this.activity = activity;
	}
	
	 /**
     * Método delegado para control del CLICK de una celda.
     * @param parent objeto padre que contiene la celda
     * @param v vista de la celda que se ha pulsado
     * @param pos índice de la celda que se ha pulsado
     * @param id identificador del elemento pulsado en el adaptador
     */
	@Override
	public final void onItemClick(AdapterView parent, View v, int pos, long id) {
                	
		// revealed must have at least as many entries as the grid has cells.
		if (activity.revealed[pos] ) {
			// The static selection index is set before launching the level, so the grid can
			// identify the level when the result comes back on request code 2.
			ActivityGridJuegoLibre.selectedIndex=pos;
	        Intent intent;
	        //Establecimiento del bundle que contendrá las variable a pasar a la otra actividad
	        Bundle bonito = new Bundle();
	        //Sacamos la actividad para jugar en este modo
	        intent = new Intent(activity, GameActivity.class);
	        //Asignamos los parámetros a la propia actividad principal
	        bonito.putInt("paramNumLevel", pos );
	        bonito.putInt("paramModo", 0 );
	        //Establecemos el bundle previamente formado
	        intent.putExtras(bonito);
	
	        //Ejecutamos la actividad correspondiente
	        activity.startActivityForResult(intent,2);
	               		
    	} else {
                		Toast.makeText(activity,R.string.nivelBloqueado,Toast.LENGTH_SHORT).show();
    	}

	}

}
