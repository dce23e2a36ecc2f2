// Stands in for the Scoreloop client library's MessageTargetInterface (what a message is about).
package com.scoreloop.client.android.core.model;

public interface MessageTargetInterface {

	String getIdentifier();

	String getName();

	boolean isAvailable();
}
