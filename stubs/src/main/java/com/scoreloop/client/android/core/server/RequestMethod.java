// Stands in for the Scoreloop client library's RequestMethod (HTTP methods of server requests).
package com.scoreloop.client.android.core.server;

public enum RequestMethod {
	DELETE, GET, POST, PUT
}
