// Stands in for the Scoreloop client library's SessionRequest (signs the session's user in with the device).
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.Device;
import com.scoreloop.client.android.core.model.Game;
import com.scoreloop.client.android.core.server.Request;
import com.scoreloop.client.android.core.server.RequestCompletionCallback;
import com.scoreloop.client.android.core.server.RequestMethod;

import org.json.JSONException;
import org.json.JSONObject;

final class SessionRequest extends Request {
	private final Game		game;
	private final Device	device;

	SessionRequest(RequestCompletionCallback callback, Game game, Device device) {
		super(callback);
		this.game = game;
		this.device = device;
		setMethod(RequestMethod.POST);
	}

	@Override
	public final String getPath() {
		if ((game == null) || (game.getIdentifier() == null)) {
			return "/service/session";
		}
		return String.format("/service/games/%s/session", game.getIdentifier());
	}

	// Built when the request goes out, so it carries the identifier the device registration gave.
	@Override
	public final JSONObject getParameters() {
		try {
			return new JSONObject().put(Device.JSON_KEY, device.toJson());
		} catch (JSONException e) {
			throw new IllegalStateException("Invalid device data", e);
		}
	}
}
