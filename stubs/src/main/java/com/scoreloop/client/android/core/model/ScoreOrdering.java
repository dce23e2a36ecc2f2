// Stands in for the Scoreloop client library's ScoreOrdering (the order of a leaderboard: best result first).
package com.scoreloop.client.android.core.model;

public class ScoreOrdering {

	// Higher results rank first; a tie goes to the minor result, then to the earlier score.
	public String toSql() {
		return "result DESC, minor_result DESC, last_update ASC";
	}
}
