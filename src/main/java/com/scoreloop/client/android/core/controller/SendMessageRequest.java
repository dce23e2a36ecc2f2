/*
 * Builds a POST request that sends a message either under a game or without one. The constructor
 * builds its own Message from the given one's target, text, type and receivers. Later changes to
 * the given message's text, target, type or receiver list are therefore not seen by the request.
 * The path uses the game route only when the game has an identifier.
 */
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.Game;
import com.scoreloop.client.android.core.model.Message;
import com.scoreloop.client.android.core.model.MessageReceiver;
import com.scoreloop.client.android.core.model.User;
import com.scoreloop.client.android.core.server.Request;
import com.scoreloop.client.android.core.server.RequestCompletionCallback;
import com.scoreloop.client.android.core.server.RequestMethod;

import org.json.JSONException;
import org.json.JSONObject;

final class SendMessageRequest extends Request {
	private final Message message;
	private final Game game;
	private final User user;

	public SendMessageRequest(final Message aMessage, final RequestCompletionCallback requestCompletionCallback, final Game aGame, final User aUser) {
		super(requestCompletionCallback);

		this.message = new Message();

		this.message.setTarget(aMessage.getTarget());
		this.message.setText(aMessage.getText());
		this.message.setMessageType(aMessage.getMessageType());

		for (MessageReceiver receiver : aMessage.getReceivers()) {
			this.message.addReceiver(receiver);
		}

		game = aGame;
		user = aUser;
	}

	@Override
	public final String getPath() {
		final String gameIdentifier = game != null ? game.getIdentifier() : null;

		// Example: game g1 and user u2 give /service/games/g1/users/u2/message. A null game, or a
		// game without an identifier, gives /service/users/u2/message. The user must be non-null
		// on both routes.
		return (gameIdentifier != null) ? String.format("/service/games/%s/users/%s/message", gameIdentifier, user.getIdentifier()) : String.format(
				"/service/users/%s/message", user.getIdentifier());
	}

	@Override
	public final JSONObject getParameters() {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("message", message.toJSON());
			return jsonObject;

		} catch (final JSONException exception) {
			throw new IllegalStateException(exception);
		}
	}

	@Override
	public final RequestMethod getMethod() {
		return RequestMethod.POST;
	}
}
