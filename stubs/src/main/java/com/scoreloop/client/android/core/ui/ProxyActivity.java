// Stands in for the Scoreloop client library's ProxyActivity (an activity to show library dialogs in when the caller has none).
package com.scoreloop.client.android.core.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.scoreloop.client.android.core.model.Continuation;

import java.util.HashMap;
import java.util.Map;

public class ProxyActivity extends Activity {

	private static final String						CALLER_KEY	= "caller";
	private static final Map<Integer, Continuation>	pending		= new HashMap<Integer, Continuation>();

	// The started activity is handed to continuation; caller tells starts for different callers apart.
	public static void start(Continuation continuation, Context context, Object caller) {
		pending.put(System.identityHashCode(caller), continuation);
		context.startActivity(new Intent(context, ProxyActivity.class).putExtra(CALLER_KEY, System.identityHashCode(caller))
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Continuation continuation = pending.remove(getIntent().getIntExtra(CALLER_KEY, 0));
		if (continuation != null) {
			continuation.withValue(this, null);
		}
	}
}
