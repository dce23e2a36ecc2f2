// Stands in for the Fortumo library (billing through the phone operator): a plain stand-in; no operator is supported.
package com.fortumo.android;

import android.content.Context;

public class Fortumo {

	public static boolean isSupportedOperator(Context context) {
		return false;
	}
}
