// Stands in for the Scoreloop client library's Ranking (a score's place in its mode's leaderboard).
package com.scoreloop.client.android.core.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Ranking {

	public static final String	JSON_KEY	= "ranking";

	private final Integer		rank;

	public Ranking(JSONObject json) throws JSONException {
		this.rank = json.getInt("rank");
	}

	// 1 for the best score.
	public Integer getRank() {
		return this.rank;
	}
}
