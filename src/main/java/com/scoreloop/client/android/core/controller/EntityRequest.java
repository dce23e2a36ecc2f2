/*
 * Builds a GET request with no parameters whose path puts the given entity's identifier after
 * /service/games/. For example, identifier e1 gives /service/games/e1.
 */
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.Entity;
import com.scoreloop.client.android.core.server.Request;
import com.scoreloop.client.android.core.server.RequestCompletionCallback;
import com.scoreloop.client.android.core.server.RequestMethod;

import org.json.JSONObject;

final class EntityRequest extends Request {
	private final Entity entity;

	public EntityRequest(final RequestCompletionCallback aRequestCompletionCallback, final Entity anEntity) {
		super(aRequestCompletionCallback);
		entity = anEntity;
	}

	@Override
	public final String getPath() {
		return String.format("/service/games/%s", entity.getIdentifier());
	}

	@Override
	public final JSONObject getParameters() {
		// Returns an empty object, not null, so the request carries no parameters.
		return new JSONObject();
	}

	@Override
	public final RequestMethod getMethod() {
		return RequestMethod.GET;
	}
}
