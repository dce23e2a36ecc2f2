// Stands in for the Scoreloop client library's achievements store (the awards achieved on this device and whether the server has them).
package com.scoreloop.client.android.core.controller;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

// Keys: "award:" and the award identifier, true once the server has it; "queried" after a server answer.
final class AchievementsStore {

	private static final String		AWARD_PREFIX	= "award:";
	private static final String		QUERIED_KEY		= "queried";

	private final SharedPreferences	preferences;

	AchievementsStore(Context context) {
		this.preferences = context.getSharedPreferences("scoreloop_achievements", Context.MODE_PRIVATE);
	}

	void achieve(String awardIdentifier) {
		if (!this.preferences.contains(AWARD_PREFIX + awardIdentifier)) {
			this.preferences.edit().putBoolean(AWARD_PREFIX + awardIdentifier, false).commit();
		}
	}

	// True when the server answered before and has every award achieved here since.
	Boolean didQueryServer() {
		return this.preferences.getBoolean(QUERIED_KEY, false) && getAchieved(false).isEmpty();
	}

	// All achieved awards, or only those the server does not have yet.
	Set<String> getAchieved(boolean includingSynced) {
		final Set<String> awards = new HashSet<String>();
		for (final Map.Entry<String, ?> entry : this.preferences.getAll().entrySet()) {
			if (entry.getKey().startsWith(AWARD_PREFIX) && (includingSynced || !((Boolean) entry.getValue()))) {
				awards.add(entry.getKey().substring(AWARD_PREFIX.length()));
			}
		}
		return awards;
	}

	// The server answered with the awards it has for the user.
	void storeServerAwards(Set<String> awardIdentifiers) {
		final SharedPreferences.Editor editor = this.preferences.edit().putBoolean(QUERIED_KEY, true);
		for (final String awardIdentifier : awardIdentifiers) {
			editor.putBoolean(AWARD_PREFIX + awardIdentifier, true);
		}
		editor.commit();
	}
}
