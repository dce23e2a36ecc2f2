// Stands in for the Scoreloop client library's RequestCancelledException (a request ended by cancelling it).
package com.scoreloop.client.android.core.controller;

public class RequestCancelledException extends Exception {

	RequestCancelledException() {
		super("request cancelled");
	}
}
