// Stands in for the Scoreloop client library's Entity (a server object known by its identifier).
package com.scoreloop.client.android.core.model;

public interface Entity {

	String getIdentifier();
}
