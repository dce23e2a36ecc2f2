// Stands in for an error type of the Facebook SDK (obfuscated com.b.a.a): the sign-in dialog failed.
package com.b.a;

public class a extends Exception {

	public a(String message) {
		super(message);
	}
}
