// Stands in for the Scoreloop client library's Continuation (receives a value or an error later).
package com.scoreloop.client.android.core.model;

public interface Continuation {

	void withValue(Object value, Exception error);
}
