/*
 * Message target named invitation that is always available and has no identifier, returning null
 * for it.
 */
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.MessageTargetInterface;

final class InvitationMessageTarget implements MessageTargetInterface {

	@Override
	public final String getIdentifier() {
		return null;
	}

	@Override
	public final String getName() {
		return "invitation";
	}

	@Override
	public final boolean isAvailable() {
		return true;
	}

}
