// Stands in for the Facebook SDK's sign-in service (obfuscated com.b.a.b): a plain stand-in; a sign-in ends only
// as its caller tells it, and the only token it has is one the caller gave.
package com.b.a;

import android.os.Bundle;

public class b {

	private d		listener;
	private String	accessToken;

	// Starts a sign-in; it stays open until complete, cancel or fail is called.
	public void authorize(d listener) {
		this.listener = listener;
	}

	public String b() {
		return this.accessToken;
	}

	public void complete(String accessToken) {
		this.accessToken = accessToken;
		this.listener.a(new Bundle());
	}

	public void cancel() {
		this.listener.a();
	}

	public void fail(a error) {
		this.listener.a(error);
	}

	public void fail(f error) {
		this.listener.a(error);
	}
}
