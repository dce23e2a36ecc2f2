/*
 * Message receiver named email that is available for any session and accepts receiver arguments
 * only when each one is a String.
 */
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.MessageReceiverInterface;
import com.scoreloop.client.android.core.model.Session;

final class EmailMessageReceiver implements MessageReceiverInterface {

	@Override
	public final String getName() {
		return "email";
	}

	@Override
	public final boolean isAvailableFor(Session aSession) {
		return true;
	}

	@Override
	public final String[] toStrings(Object... args) {
		/*
		 * Every argument must be an email string.
		 */
		if (args.length > 0) {
			// The loop returns null as soon as one argument is not a String, so a mixed list such
			// as ("x", 5) yields no array at all.
			final String[] strings = new String[args.length];

			for (int i = 0; i < args.length; ++i) {
				final Object argument = args[i];
				if (argument instanceof String) {
					strings[i] = (String) argument;
				} else {
					return null;
				}
			}

			return strings;
		}

		// An empty argument list also yields null rather than an empty array.
		return null;
	}

}
