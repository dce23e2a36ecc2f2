// Stands in for the Scoreloop client library's MessageReceiver (the addressees of a message, of one kind).
package com.scoreloop.client.android.core.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageReceiver {

	private final MessageReceiverInterface	kind;
	private final String[]					addressees;

	// Addressees the kind does not take are refused.
	public MessageReceiver(MessageReceiverInterface kind, Object... addressees) {
		this.kind = kind;
		this.addressees = kind.toStrings(addressees);
		if (this.addressees == null) {
			throw new IllegalArgumentException("wrong addressees for the receiver " + kind.getName());
		}
	}

	JSONObject toJSON() throws JSONException {
		final JSONArray to = new JSONArray();
		for (final String addressee : this.addressees) {
			to.put(addressee == null ? JSONObject.NULL : addressee);
		}
		return new JSONObject().put("type", this.kind.getName()).put("to", to);
	}
}
