package es.dalnevia.switchit.cache;

import android.content.Context;

import com.scoreloop.client.android.core.model.Achievement;
import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;

import es.dalnevia.switchit.board.GameProgress;

import java.util.HashMap;
import java.util.List;

/**
 * Clase singleton encargada de comprobar si se han completado
 * los logros del juego. Cuando se completan ciertas condiciones
 * hay que registrar los logros logrados mediante ScoreLoop.net,
 * para esto se dispone de los métodos necesarios en esta clase.
 * 
 *ver Achievement
 *
 */
public final class AwardChecker {
	/**
	 * Objetos singleton
	 */
	private static AwardChecker instance;
	/**
	 * Total de logros en ScoreloopNet
	 */
	public static int awardCount = 11;
	/**
	 * Contexto desde donde se invoca a la clase
	 */
	private Context context;

	/**
	 * The constructor is private, so getInstance is the only way to obtain an AwardChecker.
	 */
	private AwardChecker() {

	}

	/**
	 * Devuelve la instancia única del singleton
	 * 
	 * @return Instancia del objeto AwardChecker
	 */
	public static AwardChecker getInstance() {
		// Lazy creation with no locking, so the single instance holds only if every call comes
		// from the same thread.
		if (instance == null) {
			instance = new AwardChecker();
		}
		return instance;
	}

	/**
	 * Recorre la listas de flags y comprueba si se cumessn las
	 * condiciones para decir que se ha logrado un logro lo
	 * "registra" en las puntuaciones online mediante ScoreloopCore
	 */
	public final void awardAchievements() {
		/* Cargamos los estados guardados del juego y preparamos el mapa de logros */
		GameProgress game = GameProgress.getInstance(context);
		// Every identifier gets an explicit true or false, because the unboxing comparison further
		// down would throw on a missing key.
		HashMap<String, Boolean> achievementList = new HashMap<String, Boolean>();
		/* Comprobamos los logros de mapas c/ 25 al desbloquear */
		if (game.lightStates[24] > 0)
			achievementList.put("es.dalnevia.switchit.maps3x3_25_award", true);
		else
			achievementList.put("es.dalnevia.switchit.maps3x3_25_award", false);
		/* Comprobamos los logros de mapas c/ 50 al desbloquear */
		if (game.lightStates[49] > 0)
			achievementList.put("es.dalnevia.switchit.maps3x3_50_award", true);
		else
			achievementList.put("es.dalnevia.switchit.maps3x3_50_award", false);
		/* Comprobamos si han desbloqueado todos los mapas */
		if (game.lightStates[game.lightStates.length - 1] > 0)
			achievementList.put("es.dalnevia.switchit.maps3x3_full_award",
					true);
		else
			achievementList.put("es.dalnevia.switchit.maps3x3_full_award",
					false);
		/* Comprobamos si han resulto todos los mapas */
		boolean isFullGolden = true;
		// Scanning stops at the first entry that is not exactly 1, so a value above 1 also fails
		// the gold check.
		for (int i = game.lightStates.length - 1; i >= 0 && isFullGolden; i--) {
			isFullGolden = game.lightStates[i] == 1;
		}
		if (isFullGolden)
			achievementList.put("es.dalnevia.switchit.maps3x3_fullgold_award",
					true);
		else
			achievementList.put("es.dalnevia.switchit.maps3x3_fullgold_award",
					false);
		/* Comprobamos los logros de mapas 4c/ 50 al desbloquear */
		if (game.lights4x4States[49] > 0)
			achievementList.put("es.dalnevia.switchit.maps4x4_50_award", true);
		else
			achievementList.put("es.dalnevia.switchit.maps4x4_50_award", false);
		/* Comprobamos los logros de mapas 4c/ 200 al desbloquear */
		if (game.lights4x4States[199] > 0)
			achievementList.put("es.dalnevia.switchit.maps4x4_200_award", true);
		else
			achievementList.put("es.dalnevia.switchit.maps4x4_200_award",
					false);
		/* Comprobamos si han desbloqueado todos los mapas 4x4 */
		if (game.lights4x4States[game.lights4x4States.length - 1] > 0)
			achievementList.put("es.dalnevia.switchit.maps4x4_full_award",
					true);
		else
			achievementList.put("es.dalnevia.switchit.maps4x4_full_award",
					false);
		/* Comprobamos si han resuelto todos los mapas 4x4 */
		boolean isFullGolden4x4 = true;
		for (int i = game.lights4x4States.length - 1; i >= 0
				&& isFullGolden4x4; i--) {
			isFullGolden4x4 = game.lights4x4States[i] == 1;
		}
		if (isFullGolden4x4)
			achievementList.put("es.dalnevia.switchit.maps4x4_fullgold_award",
					true);
		else
			achievementList.put("es.dalnevia.switchit.maps4x4_fullgold_award",
					false);
		/* Comprobamos si han prerfecionado una zona de colores */
		boolean isFullColorZone = true;
		// Zones are rows of 6 consecutive entries in quickGameStates: zone i covers indices i*6 to
		// i*6+5, for example zone 2 is 12 to 17.
		for (int i = 0; i < 6; i++) {
			isFullColorZone = true;
			for (int j = 0; j < 6 && isFullColorZone; j++) {
				isFullColorZone = game.quickGameStates[j + i * 6] == 1;
			}
			if (isFullColorZone) {
				achievementList.put("es.dalnevia.switchit.arcade.colors", true);
				break;
			}
		}
		// After the break the flag stays true, so false is written only when none of the 6 zones
		// is fully perfected.
		if (isFullColorZone == false) {
			achievementList.put("es.dalnevia.switchit.arcade.colors", false);
		}
		/* Comprobamos si se ha completado la primera entrada de cada zona */
		boolean isFullYellowTam = true;
		for (int i = 0; i < 6 && isFullYellowTam; i++) {
			// Index i*6 is the first entry of each zone: 0, 6, 12, 18, 24 and 30.
			isFullYellowTam = game.quickGameStates[i * 6] == 1;
		}
		if (isFullYellowTam)
			achievementList.put("es.dalnevia.switchit.arcade.tams", true);
		else
			achievementList.put("es.dalnevia.switchit.arcade.tams", false);
		/* Comprobamos si han perfeccionado todo el rapido */
		boolean isFullQuickGame = true;
		// The same 36-entry grid as the zone check, but a single value other than 1 ends both
		// loops.
		for (int i = 0; i < 6 && isFullQuickGame; i++) {
			for (int j = 0; j < 6 && isFullQuickGame; j++) {
				isFullQuickGame = game.quickGameStates[j + i * 6] == 1;
			}
		}
		if (isFullQuickGame)
			achievementList.put("es.dalnevia.switchit.arcade.full", true);
		else
			achievementList.put("es.dalnevia.switchit.arcade.full", false);

		/* Registramos los logros conseguidos que aún no estaban logrados */
		boolean wereModified = false;
		List<Achievement> achievements = ScoreloopManagerSingleton.get()
				.getAchievements();
		for (Achievement achievement : achievements) {
			if (achievement.isAchieved() == false) {
				// Any achievement whose identifier is not in the map returns null here and throws
				// on unboxing, so every award on the server needs a put above.
				if (achievementList.get(achievement.getAward().getIdentifier()) == true) {
					ScoreloopManagerSingleton.get().achieveAward(
							achievement.getAward().getIdentifier(), true, true);
					wereModified = true;
				}
			}
		}
		/* Almacenamos las nuevas entradas si se han producido */
		if (wereModified)
			ScoreloopManagerSingleton.get().submitAchievements(null);
	}
}
