// Stands in for the Scoreloop client library's score settings (whether and how many scores are kept on the device).
package com.scoreloop.client.android.core.controller;

import java.util.Properties;

final class ScoreSettings {

	private final Properties	settings;

	// settings: score.local.storing, score.local.leaderboard and score.local.count of the session's settings.
	ScoreSettings(Properties settings) {
		this.settings = settings;
	}

	int getLocalScoreCount() {
		return Integer.parseInt(this.settings.getProperty("score.local.count", "0"));
	}

	boolean isLocalLeaderboardEnabled() {
		return Boolean.parseBoolean(this.settings.getProperty("score.local.leaderboard"));
	}

	boolean isLocalScoreStoringEnabled() {
		return Boolean.parseBoolean(this.settings.getProperty("score.local.storing"));
	}
}
