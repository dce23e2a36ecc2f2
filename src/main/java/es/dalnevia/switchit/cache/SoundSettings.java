package es.dalnevia.switchit.cache;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

/**
 * Almacena los valores de configuración de audio del juego
 * 
 *
 */
public final class SoundSettings {

	/**
	 * Volumen de la música
	 */
	public float musicVolume = 1;
	/**
	 * Por si se necesita pan para algo..
	 */
	private float pan = 1;
	/**
	 * Volumen de los sonidos del juego
	 */
	public float effectVolume = 1;
	/**
	 * Volumen de la alarma del juego
	 */
	public float alarmVolume = 1;
	/**
	 * Volumen por defecto
	 */
	private float defaultVolume = 0.5f;
	/**
	 * Pool de sonidos del juego
	 */
	public SoundPool soundPool;
	/**
	 * Contexto donde almacenar los sonidos
	 */
	public Context context;

	/**
	 * Constructor de la clase, inicaliza un sounPool nuevo
	 * para la generación de sonidos en el juego
	 */
	public SoundSettings(Context contx) {
		// At most 16 sounds play at once on the music stream; the last argument is the sample-rate
		// quality value.
		this.soundPool = new SoundPool(16, AudioManager.STREAM_MUSIC, 100);
		this.context = contx;
	}
}
