// Stands in for the Scoreloop client library's Score (a result in a game mode, kept on the device and on the server).
package com.scoreloop.client.android.core.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Score implements Entity {

	public static final String	JSON_KEY	= "score";

	private String				identifier;
	private String				localId;
	private final Integer		mode;
	private final Double		result;
	private Double				minorResult;
	private Integer				level;
	private Integer				rank;

	public Score(Integer mode, Double result) {
		this.mode = mode;
		this.result = result;
	}

	// The identifier is the server's, given when the server accepted the score; null until then.
	@Override
	public String getIdentifier() {
		return this.identifier;
	}

	public Integer getLevel() {
		return this.level;
	}

	// The identifier of the score's row in the local store; null while it is not stored.
	public String getLocalId() {
		return this.localId;
	}

	public Double getMinorResult() {
		return this.minorResult;
	}

	public Integer getMode() {
		return this.mode;
	}

	public Integer getRank() {
		return this.rank;
	}

	public Double getResult() {
		return this.result;
	}

	public void setLocalId(String localId) {
		this.localId = localId;
	}

	public void setRank(Integer rank) {
		this.rank = rank;
	}

	public static Score fromJson(JSONObject json) throws JSONException {
		final Score score = new Score(json.has("mode") ? json.getInt("mode") : null, json.getDouble("result"));
		score.updateFromJson(json);
		return score;
	}

	public JSONObject toJson() throws JSONException {
		final JSONObject json = new JSONObject();
		json.putOpt("id", this.identifier);
		json.putOpt("mode", this.mode);
		json.put("result", this.result);
		json.putOpt("minor_result", this.minorResult);
		json.putOpt("level", this.level);
		json.putOpt("rank", this.rank);
		return json;
	}

	// Fields missing from the answer are left as they are.
	public void updateFromJson(JSONObject json) throws JSONException {
		this.identifier = json.optString("id", this.identifier);
		if (json.has("minor_result")) {
			this.minorResult = json.getDouble("minor_result");
		}
		if (json.has("level")) {
			this.level = json.getInt("level");
		}
		if (json.has("rank")) {
			this.rank = json.getInt("rank");
		}
	}
}
