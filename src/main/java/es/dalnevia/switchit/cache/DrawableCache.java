package es.dalnevia.switchit.cache;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import es.dalnevia.switchit.R;

/**
 * Clase singleton que almacena una copia en memoria de los
 * Drawable del juego para poder invocares más rapidamente
 * 
 *
 */
public final class DrawableCache {

	/**
	 * Created on first use and kept for the life of the process, together with the Drawables it
	 * loads.
	 */
	private static DrawableCache instance;

	/**
	 * Array de Drawable que contiene todos los drawable cargados
	 */
	public static Drawable[] drawables;

	/**
	 * drawables is static and is replaced on construction; because of getInstance, that happens
	 * only once.
	 */
	private DrawableCache(Context context) {
		/* Creamos en tamaño del vector de drawable que vamos a cachear */
		drawables = new Drawable[23];
		/* Cargamos los elementos en memoria */
		Resources resources = context.getResources();
		// Callers read drawables by index, so each slot number is part of the contract and must
		// not be reused.
		drawables[0] = resources.getDrawable(R.drawable.fondoseleccion);
		drawables[1] = resources.getDrawable(R.drawable.botoncuadrado);
		drawables[2] = resources.getDrawable(R.drawable.candado);
		drawables[3] = resources.getDrawable(R.drawable.medallaoro);
		drawables[4] = resources.getDrawable(R.drawable.medallaplata);
		drawables[5] = resources.getDrawable(R.drawable.medallabronce);
		// Slot 6 holds the lit cover and slot 7 the unlit one, even though the unlit one is
		// assigned first.
		drawables[7] = resources.getDrawable(R.drawable.portadaapagada);
		drawables[6] = resources.getDrawable(R.drawable.portadaencendida);
		// Centred medals follow a pattern: gold, silver and bronze sit at 8, 9 and 10, and their
		// lit variants at 11, 12 and 13, three slots higher.
		drawables[8] = resources.getDrawable(R.drawable.medallaorocentrada);
		drawables[11] = resources
				.getDrawable(R.drawable.medallaorocentradaencendida);
		drawables[9] = resources.getDrawable(R.drawable.medallaplatacentrada);
		drawables[12] = resources
				.getDrawable(R.drawable.medallaplatacentradaencendida);
		drawables[10] = resources.getDrawable(R.drawable.medallabroncecentrada);
		drawables[13] = resources
				.getDrawable(R.drawable.medallabroncecentradaencendida);
		drawables[14] = resources.getDrawable(R.drawable.ventanaluz);
		drawables[15] = resources.getDrawable(R.drawable.ventanafantasma);
		// The seven light colours fill slots 16 to 22, so the array size of 23 must grow if a
		// colour is added.
		drawables[16] = resources.getDrawable(R.drawable.luzamarilla);
		drawables[17] = resources.getDrawable(R.drawable.luznaranja);
		drawables[18] = resources.getDrawable(R.drawable.luzroja);
		drawables[19] = resources.getDrawable(R.drawable.luzverde);
		drawables[20] = resources.getDrawable(R.drawable.luzazul);
		drawables[21] = resources.getDrawable(R.drawable.luzazuloscuro);
		drawables[22] = resources.getDrawable(R.drawable.luzmorada);
	}

	/**
	 * Devuelve la instancia única del singleton
	 * 
	 * @return Instancia del objeto DrawableCache
	 */
	public static DrawableCache getInstance(Context context) {
		// The first call decides which Context supplies the resources, and any later Context
		// argument is ignored.
		if (instance == null) {
			instance = new DrawableCache(context);
		}
		return instance;
	}
}
