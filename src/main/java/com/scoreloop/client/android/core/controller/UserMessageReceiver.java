/*
 * Message receiver named user that is available for any session and maps User arguments to their
 * identifiers.
 */
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.MessageReceiverInterface;
import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.model.User;

final class UserMessageReceiver implements MessageReceiverInterface {

	@Override
	public final String getName() {
		return "user";
	}

	@Override
	public final boolean isAvailableFor(Session aSession) {
		return true;
	}

	@Override
	public final String[] toStrings(Object... args) {
		if (args.length != 0) {
			String[] userStrings = new String[args.length];

			// Example: two User objects give their two identifiers in the same order. A single
			// non-User argument makes the whole result null.
			for (int i = 0; i < args.length; ++i) {
				final Object argument = args[i];
				if (argument instanceof User) {
					userStrings[i] = ((User) argument).getIdentifier();
				} else {
					return null;
				}
			}

			return userStrings;
		}

		// An empty argument list also returns null rather than an empty array.
		return null;
	}
}
