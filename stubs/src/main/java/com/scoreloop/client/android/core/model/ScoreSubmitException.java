// Stands in for the Scoreloop client library's ScoreSubmitException (a score the server did not take).
package com.scoreloop.client.android.core.model;

public class ScoreSubmitException extends Exception {

	public ScoreSubmitException(String message, Exception cause) {
		super(message, cause);
	}
}
