// Stands in for the Scoreloop client library's RankingController (loads a score's rank from the server).
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.Ranking;
import com.scoreloop.client.android.core.model.Score;
import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.server.Request;
import com.scoreloop.client.android.core.server.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class RankingController extends RequestController {

	private Ranking	ranking;

	public RankingController(Session session, RequestControllerObserver observer) {
		super(session, observer);
	}

	public Ranking getRanking() {
		return this.ranking;
	}

	public void loadRankingForScore(Score score) {
		addRequest(new RankingRequest(getRequestCompletionCallback(), getGame(), score));
	}

	@Override
	boolean processResponse(Request request, Response response) {
		final JSONObject json = response.getJsonObject().optJSONObject(Ranking.JSON_KEY);
		if (response.getStatusCode() != 200 || json == null) {
			throw new IllegalStateException("Ranking request failed with status: " + response.getStatusCode());
		}
		try {
			this.ranking = new Ranking(json);
		} catch (JSONException e) {
			throw new IllegalStateException("Invalid ranking", e);
		}
		return true;
	}
}
