// Stands in for the Scoreloop client library's TermsOfService (the user's decision on the terms, kept on the device).
package com.scoreloop.client.android.core.model;

import android.content.Context;
import android.content.SharedPreferences;

public class TermsOfService {

	// PENDING until the user decides; OUTDATED is for terms changed since they were accepted.
	public enum Status {
		PENDING, OUTDATED, REJECTED, ACCEPTED
	}

	private static final String		STATUS_KEY	= "status";

	private final SharedPreferences	preferences;

	TermsOfService(Context context) {
		this.preferences = context.getSharedPreferences("scoreloop_terms", Context.MODE_PRIVATE);
	}

	public Status getStatus() {
		return Status.valueOf(this.preferences.getString(STATUS_KEY, Status.PENDING.name()));
	}

	public void setStatus(Status status) {
		this.preferences.edit().putString(STATUS_KEY, status.name()).commit();
	}
}
