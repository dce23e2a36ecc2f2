// Stands in for the Scoreloop client library's Achievement (an award and whether the user has achieved it).
package com.scoreloop.client.android.core.model;

public class Achievement {

	private final Award		award;
	private final boolean	achieved;

	public Achievement(Award award, boolean achieved) {
		this.award = award;
		this.achieved = achieved;
	}

	public Award getAward() {
		return this.award;
	}

	public boolean isAchieved() {
		return this.achieved;
	}
}
