// Stands in for an error type of the Facebook SDK (obfuscated com.b.a.f): the sign-in service answered with an error.
package com.b.a;

public class f extends Exception {

	public f(String message) {
		super(message);
	}
}
