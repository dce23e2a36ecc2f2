package es.dalnevia.switchit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Adaptador que gestiona las celdas de la rejilla de niveles.
 */
public final class LevelGridAdapter extends BaseAdapter {
    
    /** Contexto donde se aloja el adaptador **/
    private static Context context;
    /** Número de celdas que puede contener el adaptador **/
    private static int itemCount = 0;
    /** Matriz que marca las celdas abiertas o cerradas **/
    private static boolean[] openStates;
    /** Matriz que marca el trofeo recibido o no de la celda en cuestión **/
    private static int[] medalStates;
    
    /**
     * Constructor del adaptador
     * @param context Actividad que contiene el adaptador
     * @param itemCount Número de celdas que se quieren insertar
     */
    public LevelGridAdapter(Context context, int itemCount,boolean[] openStates, int[] medalStates) {
 	   // The arrays are stored by reference, and every position below itemCount must index into
 	   // both of them.
 	   LevelGridAdapter.context=context;
 	   LevelGridAdapter.itemCount = itemCount;
 	   LevelGridAdapter.openStates=openStates;
 	   LevelGridAdapter.medalStates=medalStates;
    }
    
    /**
     * Método encargado de devolver el número de elementos configurados
     * @return el número de items configurados
     */
    @Override
    public final int getCount() {
    	 return itemCount;
    }

    /**
     * No utilizado
     */
    @Override
    public final Object getItem(int position) {
	   return null;
    }

    /**
     * No utilizado
     */
    @Override
    public final long getItemId(int position) {
	   return 0;
    }

    /**
     * Método encargado de obtener el CELLVIEW correspondiente a la celda especificada
     * @param position posición de la celda
     * @param convertView vista que se ha convertido
     * @param parent padre de la vista convertida
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

    	// On any failure, such as an index out of range or a convertView of another type, the
    	// error is logged and null is returned to the GridView.
    	LevelCellView cellView = null;
    	//Intentamos crear una nueva CellView
	    try {
		   	  if (convertView==null) {
		   		cellView = new LevelCellView(context,position,openStates[position],medalStates[position]);
		   	  }else{
		   		 // Recycled cells are rebound instead of re-inflated.
		   		 cellView = ((LevelCellView)convertView).bind(context, position, openStates[position],medalStates[position]);
		   	  }
         }
         catch(Exception e) {
         	e.printStackTrace();
         }

         return cellView;
    }
}
