// Stands in for the Scoreloop client library's MessageReceiverInterface (a kind of message addressee).
package com.scoreloop.client.android.core.model;

public interface MessageReceiverInterface {

	String getName();

	boolean isAvailableFor(Session session);

	// The addressees as strings, or null when they do not suit this kind.
	String[] toStrings(Object... addressees);
}
