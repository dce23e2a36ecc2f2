// Stands in for the Facebook SDK's sign-in listener (obfuscated com.b.a.d): cancelled, completed, or one of two errors.
package com.b.a;

import android.os.Bundle;

public interface d {

	void a();

	void a(Bundle values);

	void a(a error);

	void a(f error);
}
