package es.dalnevia.switchit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

/**
 * Listener que controla cuándo se ha pulsado sobre uno de los niveles de la rejilla.
 */
final class SelectionGridItemClickListener implements AdapterView.OnItemClickListener {

	/** Actividad que contiene el listener **/
	final ActivityGridSeleccion activity;

	SelectionGridItemClickListener(ActivityGridSeleccion activity) {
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
                	
		if (activity.revealed[pos] ) {
			 //Sacamos la actividad para jugar en este modo
	        Intent intent = new Intent(activity, GameActivity.class);
	    	//Establecimiento del bundle que contendrá las variable a pasar a la otra actividad
	        Bundle bonito = new Bundle();
	        //Asignamos los parámetros a la propia actividad principal
	        bonito.putInt("paramNumLevel", pos );
	        // The grid block index doubles as the game mode read by GameActivity.
	        bonito.putInt("paramModo", activity.blockIndex );
	        //Establecemos el bundle previamente formado
	        intent.putExtras(bonito);
	        ActivityGridSeleccion.selectedIndex=pos;
	        //Ejecutamos la actividad correspondiente
	        activity.startActivityForResult(intent,2);
	               		
    	} else {
                		Toast.makeText(activity,R.string.nivelBloqueado,Toast.LENGTH_SHORT).show();
    	}

	}

}
