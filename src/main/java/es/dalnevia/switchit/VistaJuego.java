package es.dalnevia.switchit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import es.dalnevia.switchit.cache.DrawableCache;

/**
 * Board view for a level: draws the tile matrix, the overlay matrix, the stars or score labels,
 * two buttons and the end message, and turns a touch into a cell press or a button action.
 */
public class VistaJuego extends View {
	
	/** Fuente del juego **/
	private static Typeface fWmjolnir;
	/** Drawables para los tiles normales del tipo 0 **/
	private static Drawable drwNum0;
	/** Drawables para los tiles normales del tipo 1 **/
	private static Drawable drwNum1;
	/** Drawables para los tiles normales del tipo 2 **/
	private static Drawable drwNum2;
	/** Drawables para los tiles normales del tipo 3 **/
	private static Drawable drwNum3;
	/** Drawables para los tiles normales del tipo 4 **/
	private static Drawable drwNum4;
	/** Drawables para los tiles normales del tipo 5 **/
	private static Drawable drwNum5;
	/** Drawables para los tiles normales del tipo 6 **/
	private static Drawable drwNum6;
	/** Drawables para los tiles centrales del tipo 2 **/
	private static Drawable drwNum2Alt;
	/** Drawables para los tiles centrales del tipo 0 **/
	private static Drawable drwNum0Alt;
	/** Valor numérico correspondiente a un nivel derrota/victoria **/
	private int etiqNumerica=0;
	/** Valor de los puntos restantes del nivel **/
	private int etiqPuntos=0;
	/** Indicativo de que el juego se ha terminado **/
	private boolean gameOver = false;
	/** Indicativo de que se tienen que mostrar los valores de la casilla en el tablero **/
	private boolean showValues;
	/** Indicativo de que se tienen que mostrar los tiles centrales en el tablero **/
	private boolean circuitTiles;
	
	/** Drawable de la primera estrella desactivada **/
	private static Drawable drwFirstStarOff;
	/** Drawable de la primera estrella activada **/
	private static Drawable drwFirstStarOn;
	/** Drawable de la segunda estrella activada **/
	private static Drawable drwSecondStarOn;
	/** Drawable de la segunda estrella desactivada **/
	private static Drawable drwSecondStarOff;
	/** Drawable de la tercera estrella desactivada **/
	private static Drawable drwThirdStarOff;
	/** Drawable de la tercera estrella activada **/
	private static Drawable drwThirdStarOn;
	
	/** Pincel para el pintado de la vista **/
	private static Paint p =new Paint();
	/** Referencia a la actividad que contiene la vista **/
	private GameActivity ac;
	/** Número de columnas del tablero **/
	private int nCols;
	/** Número de filas del tablero **/
	private int nFils;
	/** Matriz que almacena los valores de los tiles actualmente en "su correspondiente casilla" **/
	private int[][] matrizValMostrar;
	/** Matriz que almacena los estados de los tiles tapados **/
	private int[][] matrizValTapada;
	/** Matriz que almacena el tablero con los tiles iniciales **/
	private int[][] board;
	/**identificador del tipo de tile seleccionado **/
	private int tileClass;
	/** Asociado con el ancho del tablero **/
	private float boardWidth ;
	/** Asociado con el alto del tablero **/
	private float boardHeight;
	/** Asociado con el tamaño de las celdas del tablero **/
	private float tileSize;
	/** Referencia hacia el desplazamiento horizontal para centrado del tablero en horizontal **/
	private float boardSX = 0;
	private float boardSY = 0;
	private int timeLeft;
	private int stepsLeft;
	private String finalMsg;
	

	/**
	 *Constructor requerido para instanciación desde código XML de los vistas del layout.
	 * @param context contexto que tiene la vista
	 * @param attrs atributos para instanciación desde el XML
	 */
	public VistaJuego(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}
	/**
	 * Constructor para instanciación desde la parte de programación.
	 * @param context contexto en el cual existe la vista
	 */
	public VistaJuego(Context context) {
		super(context);
		initialize(context);
	}
	/**
	 * Constructor de la vista.
	 * @param context contexto en el cual existirá la vista
	 * @param attrs atributos para instanciación
	 * @param defStyle estilo por defecto
	 */
	public VistaJuego(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize(context);
	}
	
	/**
	 * Picks a drawable from a tile value, the tile class and the game mode. A class above 2 maps
	 * values 0 to 6 to their own drawables, and any other value returns null, which the callers
	 * then dereference. Classes 0 to 2 only tell zero from non-zero, swapping the two drawables by
	 * mode.
	 */
	private Drawable getNumberDrawable(int num, int tipoNum, boolean esTapado){
	    Drawable dr = null;
	        
	        if (tipoNum > 2) {
	                switch (num) {
	                case 0:
	                        dr = drwNum0;
	                        break;
	                case 1:
	                        dr = drwNum1;
	                        break;
	                case 2:
	                        dr = drwNum2;
	                        break;
	                case 3:
	                        dr = drwNum3;
	                        break;
	                case 4:
	                        dr = drwNum4;
	                        break;
	                case 5:
	                        dr = drwNum5;
	                        break;
	                case 6:
	                        dr = drwNum6;
	                        break;
	                }
	        }else {
	        	// Overlay tiles in circuit mode, for modes other than 0 and -1, reuse the normal
	        	// drawables. The inline circuit drawables below are only for the tiles that are
	        	// not overlay tiles.
	        	if (ac.getMode()!=0 && ac.getMode()!=-1 && esTapado && circuitTiles){
                	switch (num) {
                    case 0:
                            dr = drwNum5;
                            break;
                    default:
                            dr = drwNum2;
                            break;
                    }
            	}else
            		//Si por lo que sea tengo que mostrar otros tiles en el tablero, los cargo aquí
		            if (ac.getMode()!=0 && ac.getMode()!=-1 && circuitTiles){
	                	switch (num) {
	                    case 0:
	                            dr = drwNum0Alt;
	                            break;
	                    default:
	                            dr = drwNum2Alt;
	                            break;
	                    }
	            		
	            	}else
	            		//Si por lo que sea tengo que mostrar otros tiles en el tablero, los cargo aquí
			            if (ac.getMode()!=0 && ac.getMode()!=-1){
		                	switch (num) {
		                    case 0:
		                            dr = drwNum5;
		                            break;
		                    default:
		                            dr = drwNum2;
		                            break;
		                    }
		            		
		            	}else
	                	switch (num) {
	                    case 0:
	                            dr = drwNum2;
	                            break;
	                    default:
	                            dr = drwNum5;
	                            break;
	                    }
        }
	    return dr;
	}
	
	/**
	 * Método de inicialización de las variables de clase.
	 * @param context contexto de la vista, para establecimiento de la fuente
	 */
	private void initialize(Context context){
		finalMsg = getResources().getString(R.string.timeAttackEtiqGrande);
		// The cast requires that the view is only ever inflated inside a GameActivity; any other
		// context throws ClassCastException.
		ac = (GameActivity) context;
		//Establezco la fuente del juego
        fWmjolnir = Typeface.createFromAsset(context.getAssets(), "fonts/joystix.ttf");
        
        // These drawables are static, so every instance reassigns them from the shared cache. The
        // indexes must match the order the cache fills its array in.
        drwNum0=DrawableCache.getInstance(context).drawables[18];
        drwNum1=DrawableCache.getInstance(context).drawables[17];

        drwNum3=DrawableCache.getInstance(context).drawables[19];
        drwNum4=DrawableCache.getInstance(context).drawables[20];
        drwNum5=DrawableCache.getInstance(context).drawables[21];
        drwNum6=DrawableCache.getInstance(context).drawables[22];
        drwNum2=DrawableCache.getInstance(context).drawables[16];
        drwNum2Alt = DrawableCache.getInstance(context).drawables[14];
        drwNum0Alt = DrawableCache.getInstance(context).drawables[15];
        
        drwFirstStarOff=DrawableCache.getInstance(context).drawables[8];
        
        drwSecondStarOff=DrawableCache.getInstance(context).drawables[9];
        drwThirdStarOff=DrawableCache.getInstance(context).drawables[10];
        
        drwFirstStarOn=DrawableCache.getInstance(context).drawables[11];
        drwSecondStarOn=DrawableCache.getInstance(context).drawables[12];
        
        drwThirdStarOn = DrawableCache.getInstance(context).drawables[13];
        // The button rectangles are static too, so a second instance replaces the ones the first
        // one is using for hit tests.
        bReiniciar = new RectF();
        bSalir = new RectF();
        setFocusable(true);
        
	}
	
	/**
	 * Método para pintar el tablero especial que muestra los tiles que se barajan con los del usuario.
	 * @param canvas canvas donde se quiere realizar el pintado
	 */
	private void drawMatrizTapada(Canvas canvas){
    	//Cargo el drawable a pintar
		float DetAncho = (boardHeight - 10) / nFils;

    	// Overlay tiles are scaled to fit the board height minus a 10 px margin, not tileSize.
    	// Example: boardHeight 510 and 5 rows give 100 px cells, centred horizontally and offset 5
    	// px from the top.
    	if (matrizValTapada!=null){

		 	  for (int i = 0; i < nFils; i++) {
		 		  for (int j = 0; j < nCols; j++) {
		 			  Drawable drwNumerico;
		 			  drwNumerico=getNumberDrawable(matrizValTapada[i][j], tileClass, true);
		 			  drwNumerico.setBounds((int)((boardWidth/2-(DetAncho*nCols)/2)+boardSX+DetAncho*j), (int)(DetAncho*i+5), (int)((boardWidth/2-(DetAncho*nCols)/2)+boardSX+(DetAncho*(j+1))), (int)(DetAncho*(i+1)+5));
		 			  drwNumerico.draw(canvas);
		 		  }
		 	  }
    	}
        
    }
    
	/**
	 * Establece el estado de fin de juego junto con el tiempo y los pasos que se muestran.
	 * @param gameOver indicativo de fin de juego
	 * @param tiempoJugado tiempo que se muestra en el mensaje final
	 * @param pasosRestantes pasos que se muestran
	 */
	public final void setGameOver(boolean gameOver, int tiempoJugado, int pasosRestantes){
		this.gameOver=gameOver;
		timeLeft = tiempoJugado;
		stepsLeft = pasosRestantes;
	}
	/**
	 * Establece las opciones de visualización del tablero.
	 * @param tapadas indicativo de que se muestran los valores de las casillas
	 * @param circuito indicativo de que se muestran los tiles centrales
	 */
	public final void setDisplayOptions(boolean tapadas, boolean circuito){
		showValues=tapadas;
		circuitTiles=circuito;
		}
	
    /**
     * Método público utilizado para especificar el tablero junto con el resto de campos que contiene la vista.
     * @param tableroInicial
     * @param tableroTapada
     * @param tableroMostrar
     * @param etNumerica
     * @param etPuntos
     * @param tipoNumeros
     * @param umbralesEstrellas umbrales de las estrellas
     */
    public final void setBoard(int[][] tableroInicial, int[][] tableroTapada, int[][] tableroMostrar, int etNumerica, int etPuntos, int tipoNumeros, int[]umbralesEstrellas){
    	//Asigno las etiquetas
    	etiqNumerica=etNumerica;
    	etiqPuntos=etPuntos;
    	//Establezco las matrices
    	board=tableroInicial;
    	// The matrices are stored by reference, not copied, so changes the activity makes later
    	// show up on the next invalidate.
    	matrizValTapada=tableroTapada;
    	matrizValMostrar=tableroMostrar;
    	// Needs a board with at least one row, and every row is assumed to be as long as the
    	// first.
    	nCols=board[0].length;
    	nFils=board.length;
    	tileClass=tipoNumeros;
    	// starThresholds must hold at least three thresholds, because onDraw reads entries 0 to 2
    	// whenever the mode is not -1.
    	starThresholds=umbralesEstrellas;
    	//Repinto la pantalla
    	requestLayout();//voy a realizar alguna modificación en las dimensiones de las casillas
    	invalidate();
    }
    
    private static float buttonWidth, buttonLeft, bAlto, bArriba;
    
    /**
     * Método delegado para pintado de la vista.
     * @param canvas canvas donde se quiere realizar el pintado
     */
    @Override
    protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            //Si el tablero es nulo, no seguimos
            if(matrizValMostrar == null)
                    return;
            
            
            
            // The Paint is static and shared. Each block below sets its own style, colour and size
            // before drawing, so reordering the blocks can leak settings from one into another.
            p.setTypeface(fWmjolnir);
            p.setStyle(Paint.Style.FILL);
            p.setAntiAlias(true);
            //Recorremos toda la matriz de valores a mostrar
            Drawable drwActConnectado;
            
            for (int i = 0; i < nFils; i++) {
                    for (int j = 0; j < nCols; j++) {
                    	drwActConnectado=getNumberDrawable(matrizValMostrar[i][j],tileClass,false);

              		  
                    	drwActConnectado.setBounds((int)(boardSX+tileSize*j), (int)(boardSY+tileSize*i), (int)(boardSX+(tileSize*(j+1))), (int)(boardSY+(tileSize*(i+1))));
                        drwActConnectado.draw(canvas);
                       
       			  
                        if(showValues ==true){
                            p.setColor(Color.BLACK);
                            p.setStyle(Paint.Style.STROKE);
                            p.setTextAlign(Paint.Align.CENTER);
                            p.setStrokeWidth(5);
                            int tamanoFuente = this.getResources().getDimensionPixelSize(R.dimen.tamFuente);
                            p.setTextSize(tamanoFuente);
                            // Text is drawn twice, a stroke then a fill, to outline it. Its
                            // baseline sits 15 px inside the cell's bottom-right corner.
                            canvas.drawText(matrizValMostrar[i][j] + "", (int)(boardSX+(tileSize*j)) + tileSize - 15, (int)(boardSY+(tileSize*i)) + tileSize - 15, p);
                            p.setColor(Color.WHITE);
                            p.setStyle(Paint.Style.FILL);
                            canvas.drawText(matrizValMostrar[i][j] + "", (int)(boardSX+(tileSize*j)) + tileSize - 15, (int)(boardSY+(tileSize*i)) + tileSize - 15, p);

                        }
                    }
            }
            
                         
    		 drawMatrizTapada(canvas);
    		 if (ac.getMode()!=-1){//Dibujo las estrellas y la etiqueta numérica
	            // The stars fill the band above the board: each is a third of (boardSY - 6) tall
	            // and is centred on row 1.5.
	            int starSize=(int)((boardSY-6)/3);
	    		int starTop=(int)(boardSY-(starSize*1.5));
	    		//Establecimiento de la primera estrellita
	    		drwFirstStarOff.setBounds((int)(boardSX+3), starTop, (int)(boardSX+(starSize)+3), starTop+starSize);
	    		drwFirstStarOn.setBounds((int)(boardSX+3), starTop, (int)(boardSX+(starSize)+3), starTop+starSize);
	    		// The first star is lit unless the value is above threshold 0 and that threshold is
	    		// not 0. The second and third light only inside their own ranges (starThresholds[0],
	    		// starThresholds[1]] and (starThresholds[1], starThresholds[2]].
	    		if(etiqNumerica>starThresholds[0]&& starThresholds[0]!=0){
	    			drwFirstStarOff.draw(canvas);
	    		}else{
	    			drwFirstStarOn.draw(canvas);
	    		}
	    		//Establecimiento de la segunda estrella
	    		drwSecondStarOn.setBounds((int)(boardSX+(boardWidth/6)-(starSize/2)), starTop, (int)(boardSX+(boardWidth/6)-(starSize/2)+(starSize)+3), starTop+(starSize));
	    		drwSecondStarOff.setBounds((int)(boardSX+(boardWidth/6)-(starSize/2)), starTop, (int)(boardSX+(boardWidth/6)-(starSize/2)+(starSize)+3), starTop+(starSize));
	    		if(etiqNumerica<=starThresholds[1]&& etiqNumerica>starThresholds[0]){
	    			drwSecondStarOn.draw(canvas);
	    		}else{
	    			drwSecondStarOff.draw(canvas);
	    		}
	    		//Establecimiento de la tercera estrella
	    		drwThirdStarOff.setBounds((int)(boardSX+(boardWidth/3)-starSize-3), starTop, (int)(boardSX+(boardWidth/3)-3), starTop+(starSize));
	    		drwThirdStarOn.setBounds((int)(boardSX+(boardWidth/3)-starSize-3), starTop, (int)(boardSX+(boardWidth/3)-3), starSize+starTop);
	    		if(etiqNumerica<=starThresholds[2]&& etiqNumerica>starThresholds[1]){
	    			drwThirdStarOn.draw(canvas);
	    		}else{
	    			drwThirdStarOff.draw(canvas);
	    		}
    		 
	    		int tamanoFuente = this.getResources().getDimensionPixelSize(R.dimen.tamFuenteGrande);
	    		float posX=boardSX+boardWidth/6;
	    		p.setTextAlign(Paint.Align.CENTER);
	            
	    		p.setColor(Color.WHITE);
	    		p.setStyle(Paint.Style.STROKE);
	            p.setTextSize(tamanoFuente);
	            p.setStrokeWidth(5);
	    		//Establecimiento de la primera etiqueta numérica
	    			canvas.drawText( etiqNumerica+"", posX, (int) (boardSY/3.0f), p);
	    			
	    			p.setStyle(Paint.Style.FILL);
		            p.setColor(Color.BLACK);
		            //Establecimiento de la primera etiqueta numérica
		    			canvas.drawText( etiqNumerica+"", posX,  (int) (boardSY/3.0f),  p);
    		}else{//Dibujo la etiqueta numérica y los puntos
    			int tamanoFuente = this.getResources().getDimensionPixelSize(R.dimen.tamFuenteGrande);
    			float posX=boardSX+boardWidth/6;
    			p.setTextAlign(Paint.Align.CENTER);
    			//Establecimiento de la primera etiqueta numérica
    			p.setColor(Color.WHITE);
    			p.setStyle(Paint.Style.STROKE);
    			p.setTextSize(tamanoFuente);
    			p.setStrokeWidth(5);
    			//Establecimiento de la primera etiqueta numérica
    			canvas.drawText( etiqNumerica+"", posX, (int) (boardSY/3.0f), p);
 				    
    			//Establecimiento de la segunda etiqueta numérica
    					canvas.drawText( etiqPuntos+"",posX,  (int) (boardSY/1.5f),  p);
 				    
		            p.setStyle(Paint.Style.FILL);
		            p.setColor(Color.BLACK);
		            //Establecimiento de la primera etiqueta numérica
		            canvas.drawText( etiqNumerica+"",  posX,  (int) (boardSY/3.0f), p);
					    
		            //Establecimiento de la segunda etiqueta numérica
		            canvas.drawText( etiqPuntos+"",  posX,  (int) (boardSY/1.5f), p);    		
    		}
    		// The button geometry is computed while drawing and stored in static fields, so
    		// onTouchEvent only works on it after the first onDraw.
    		buttonWidth=boardWidth/3.5f;
    		bAlto=this.boardSY/3;
    		buttonLeft=boardWidth-boardSX-boardWidth/6-buttonWidth/2;
    		// Exit sits at the bottom of the top band, with a margin of a twelfth of boardSY.
    		// Restart sits at the top with the same margin. Each button is a third of boardSY
    		// tall.
    		bSalirArriba=this.boardSY-boardSY/12-bAlto;
    		bArriba=boardSY/12;
    		
    		//Accedemos a los parámetros guardados para la fuente
            int textSize = this.getResources().getDimensionPixelSize(R.dimen.tamFuente);
            
   		 
            
            p.setTextSize(textSize);
            p.setStyle(Paint.Style.STROKE);
            
    		p.setStrokeWidth(5);
            p.setColor(Color.WHITE);
            bReiniciar.set((int)buttonLeft, (int)bArriba, (int)(buttonLeft+buttonWidth),(int) (bArriba+bAlto));
    		canvas.drawRoundRect(bReiniciar, 6, 6, p);
    		bSalir.set((int)buttonLeft, (int)bSalirArriba, (int)(buttonLeft+buttonWidth),(int) (bSalirArriba+bAlto));
    		canvas.drawRoundRect(bSalir, 6, 6, p);
    		p.setStyle(Paint.Style.FILL);
    		p.setColor(Color.BLACK);
    		canvas.drawRoundRect(bReiniciar, 6, 6, p);
    		canvas.drawRoundRect(bSalir, 6, 6, p);
    		p.setColor(Color.WHITE);
    		p.setStyle(Paint.Style.STROKE);
    		p.setStrokeWidth(4);
			textSize= this.getResources().getDimensionPixelSize(R.dimen.tamFuente);
			p.setTextSize(textSize);
			p.setTextAlign(Paint.Align.CENTER);
			canvas.drawText(getResources().getString(R.string.BtnReiniciar), buttonLeft+(buttonWidth/2),bArriba+(bAlto/2)+textSize/3, p);
			canvas.drawText(getResources().getString(R.string.BtnSalir), buttonLeft+(buttonWidth/2), bSalirArriba+(bAlto/2)+textSize/3, p);

    		p.setColor(Color.BLACK);
    		p.setStyle(Paint.Style.FILL);
    		canvas.drawText(getResources().getString(R.string.BtnReiniciar), buttonLeft+(buttonWidth/2),bArriba+(bAlto/2)+textSize/3, p);
    		canvas.drawText(getResources().getString(R.string.BtnSalir), buttonLeft+(buttonWidth/2),bSalirArriba+(bAlto/2)+textSize/3, p);
            // The game-over overlay is also shown during the countdown: CountdownTask sets
            // gameOver to true so the remaining steps appear in large text.
            if (gameOver!=false){
	    		int tamanoFuente = this.getResources().getDimensionPixelSize(R.dimen.tamFuenteSuperGrande);
	    		float posX=boardSX+boardWidth/2;
	    		p.setTextAlign(Paint.Align.CENTER);
	            
	    		p.setColor(Color.CYAN);
	    		p.setStyle(Paint.Style.STROKE);
	            p.setTextSize(tamanoFuente);
	            p.setStrokeWidth(5);
	    		//Establecimiento de la primera etiqueta numérica
	    			canvas.drawText( stepsLeft+"", posX, (int) (boardSY+boardHeight/1.3f), p);
	    			p.setStyle(Paint.Style.FILL);
		            p.setColor(Color.BLACK);
		            //Establecimiento de la primera etiqueta numérica
		    			canvas.drawText( stepsLeft+"", posX,  (int) (boardSY+boardHeight/1.3f),  p);

		    			int tamanoFuenteMedio = this.getResources().getDimensionPixelSize(R.dimen.tamFuenteMuyGrande);
			    		p.setTextAlign(Paint.Align.CENTER);
			            
			    		p.setColor(Color.CYAN);
			    		p.setStyle(Paint.Style.STROKE);
			            p.setTextSize(tamanoFuenteMedio);
			            p.setStrokeWidth(5);
			    		
		    			// finalMsg is a format string and must accept a single integer argument.
		    			canvas.drawText(String.format(finalMsg, timeLeft), posX, (int) (boardSY+boardHeight/3.0f), p);
			    			p.setStyle(Paint.Style.FILL);
				            p.setColor(Color.BLACK);
				            //Establecimiento de la primera etiqueta numérica
				    			canvas.drawText( String.format(finalMsg, timeLeft), posX,  (int) (boardSY+boardHeight/3.0f),  p);
    		}
    }
    private static float bSalirArriba;
    
     @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            
            //Obtengo el ancho y alto en pixels proporcionados por el método
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            
            boardWidth =width;
            // The top band takes height / 5.5. Example: height 1100 gives boardSY 200 and 900 left
            // for the board.
            boardSY = height/5.5f;
            boardHeight = height-boardSY;
            
            // A non-zero board size is required: before setBoard, nCols and nFils are 0 and these
            // divisions give Infinity or NaN.
            if(boardWidth/nCols < boardHeight/nFils){
                    tileSize = boardWidth/nCols;
                    // When width limits the layout, the board height becomes the width. That keeps
                    // cells square only when the board has as many rows as columns.
                    boardHeight = boardWidth;
                    boardSX = 0;
            }else{
                    tileSize = boardHeight/nFils;
                    boardSX = (boardWidth-(nCols*tileSize))/2;
            }
            
            // The measured size ignores the mode constraints and always reports the computed board
            // size.
            setMeasuredDimension((int)boardWidth,(int)(boardHeight+boardSY));
    }
    private static RectF bReiniciar, bSalir;
     @Override
	    public boolean onTouchEvent(MotionEvent event) {
	            //Se procesa sólo el evento down mientras el juego no haya terminado
	            if (event.getAction()!=MotionEvent.ACTION_DOWN || gameOver!=false)
	                    return true;
	            //Si el usuario ha clickado fuera del tablero, compruebo los botones
	            if(event.getX() < boardSX || event.getY()<boardSY){
	            	if(event.getX()> buttonLeft && event.getX()<(buttonLeft+buttonWidth)){
		            	 if (event.getY()>bSalirArriba && event.getY()<(bSalirArriba+bAlto)){
		            	 	ac.finishLevel(true);
		            	 }else{
			            	 if (event.getY()>bArriba && event.getY()<(bArriba+bAlto)){
		            		 ac.resetBoard();
			            	 }
			             }
		             }
	            	return true;
	            }
	            //Calculo las coordenadas exactas de la celda donde ocurre el toque  
	            int tx = (int)((event.getX()-boardSX) / tileSize);
	            int ty = (int)((event.getY()-boardSY) / tileSize);

	            if(tx < nCols && ty < nFils){
	                    
	                    // The activity receives the row first, then the column.
	                    ac.onCellPressed(ty,tx);
	            }
	            return true;
	    }
	    
	  private  int starThresholds[];
	 public void setEtiqNumerica(int num){ etiqNumerica=num;}
	 public void setEtiqPuntos(int pt){ etiqPuntos=pt;}  
}
