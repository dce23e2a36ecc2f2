package es.dalnevia.switchit;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import es.dalnevia.switchit.cache.DrawableCache;

/**
 * Celda de la rejilla de los niveles
 */
public final class LevelCellView extends RelativeLayout {

	/** Texto con el número del nivel **/
	private TextView num;
	/** Imagen para el candado **/   
	private ImageView candado;
	/** Imagen para las medallas **/   
	private ImageView medalla;
	/** Imagen para el fondo de la celda **/   
    private ImageView fondoCasilla;
    /** Altura de la celda individual **/
    private int cellSize;
    
    
    /**
 	   * Constructor de la celda
 	   * @param context la actividad que contiene la vista
 	   */
	public LevelCellView(Context context, int number, boolean open, int medal) {
	   super(context);
	   LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	   //Establecemos la vista con la información de setup
	   this.addView(inflater.inflate(R.layout.button_grid,null));
	   	
	   fondoCasilla = findViewById(R.id.imgFondoCasilla);
	   fondoCasilla.setImageDrawable(DrawableCache.getInstance(context).drawables[1]);
	   
	   candado = findViewById(R.id.imgCandado);
	   candado.setImageDrawable(DrawableCache.getInstance(context).drawables[2]);
	   
	   medalla = findViewById(R.id.imgMedalla);
	   setMedal(context, medal);
	   
	   // The padlock starts out visible and is hidden only for levels that are open.
	   if (open){//Si es un nivel abierto hay que quitarle el padlock
		   candado.setVisibility(View.INVISIBLE);
	   }
	   //Configuración del número de la celda
	   num = findViewById(R.id.txtNum);
	   Typeface ttf = Typeface.createFromAsset(context.getAssets(), "fonts/AldotheApache.ttf");
	   num.setTypeface(ttf);
	   // Levels are displayed starting at 1, while positions start at 0.
	   num.setText(number+1+"");
	   num.setPadding(0, 0, 0, 10);
    }

    /**
     * Método para reutilizar la celda con nuevos datos
     * @param context La actividad que contiene la celda
     * @param number El número que hay que poner en la celda
     * @return la vista con los datos seteados
     */
    public final LevelCellView bind(Context context, int number,boolean open, int medal) {
    	
		   if (open){//Si es un nivel abierto hay que quitarle el padlock
			   candado.setVisibility(View.INVISIBLE);
		   }else{//Si el nivel está cerrado, hay que mostrar el candado
			   // The padlock has to be shown explicitly because a recycled cell may come from an
			   // open level.
			   candado.setVisibility(View.VISIBLE);		   
		   }
		   num.setText(number+1+"");
		   setMedal(context, medal);
    	 return this;
    }
    
    public final void setMedal(Context context, int medal){
    	// Medal 1 and medal 2 have their own images. Every other value uses image 5, and 0 then
    	// hides the image.
    	switch (medal){
    	case 1:
    		medalla.setImageDrawable(DrawableCache.getInstance(context).drawables[3]);
    		break;
    	case 2:
    		medalla.setImageDrawable(DrawableCache.getInstance(context).drawables[4]);
    		break;
    	default:
    		medalla.setImageDrawable(DrawableCache.getInstance(context).drawables[5]);
    		break;
    	}
    	if (medal==0){//Sin medalla se oculta la imagen
			   medalla.setVisibility(View.INVISIBLE);
		   }else{
			   medalla.setVisibility(View.VISIBLE);
		   }
    }
    
    /**
     * Método de medición de la celda, para ajustar su tamaño
     * @param wms MeasureSpec con el ancho impuesto a la celda
     * @param hms MeasureSpec con el alto impuesto a la celda
     */
    @Override
    protected final void onMeasure(int wms, int hms) {
       // The cell is made square using the width given to it, and every child image is resized to
       // match before the children are measured.
       setMeasuredDimension(cellSize = MeasureSpec.getSize(wms), cellSize);
       fondoCasilla.getLayoutParams().height=cellSize;
       fondoCasilla.getLayoutParams().width=cellSize;
       candado.getLayoutParams().height=cellSize;
       candado.getLayoutParams().width=cellSize;
       medalla.getLayoutParams().height=cellSize;
       medalla.getLayoutParams().width=cellSize;
       super.onMeasure(wms, hms);
   }
    
    public final void setAbierto(boolean abierto){
    	if (abierto)
    		candado.setVisibility(View.INVISIBLE);
    	else 
    		candado.setVisibility(View.VISIBLE);		
    }
}
