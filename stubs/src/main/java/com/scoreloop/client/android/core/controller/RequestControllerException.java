// Stands in for the Scoreloop client library's RequestControllerException (a failure with an error code).
package com.scoreloop.client.android.core.controller;

public class RequestControllerException extends Exception {

	private int	errorCode;

	RequestControllerException(int errorCode) {
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return this.errorCode;
	}

	void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}
}
