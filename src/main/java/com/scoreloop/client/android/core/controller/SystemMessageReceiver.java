/*
 * Message receiver named system that is available for any session and takes no receiver arguments.
 */
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.MessageReceiverInterface;
import com.scoreloop.client.android.core.model.Session;

final class SystemMessageReceiver implements MessageReceiverInterface {

	private final String[] emptyArray = new String[0];

	@Override
	public final String getName() {
		return "system";
	}

	@Override
	public final boolean isAvailableFor(Session aSession) {
		return true;
	}

	@Override
	public final String[] toStrings(Object... args) {
		// No arguments yield the shared empty array, and any argument at all yields null.
		return args.length > 0 ? null : emptyArray;
	}

}
