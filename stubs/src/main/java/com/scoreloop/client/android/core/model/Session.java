// Stands in for the Scoreloop client library's Session (the game, device, user and server of one client).
package com.scoreloop.client.android.core.model;

import android.content.Context;

import com.scoreloop.client.android.core.server.Server;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Properties;

import org.json.JSONObject;

public class Session {

	// No state before the first authentication.
	public enum State {
		AUTHENTICATED, AUTHENTICATING, FAILED
	}

	public static final String	SETTINGS_FILE	= "scoreloop.properties";

	private final Context		context;
	private final Game			game;
	private final Device		device;
	private final User			user			= new User();
	private final Server		server;
	private final EntityFactory	entityFactory	= new EntityFactory();
	private State				state;
	private List<Money>			challengeStakes;

	// settings: game.id, game.secret, game.mode.min, game.mode.max and server.address.
	public Session(Context context, Properties settings) {
		this.context = context;
		this.game = new Game(settings.getProperty("game.id"), settings.getProperty("game.secret"),
				Integer.valueOf(settings.getProperty("game.mode.min")), Integer.valueOf(settings.getProperty("game.mode.max")));
		this.device = new Device(context);
		this.server = new Server(settings.getProperty("server.address"), this.game.getIdentifier(), this.game.getSecret());
	}

	// The settings shipped with the app in its assets.
	public static Properties readSettings(Context context) throws IOException {
		final Properties settings = new Properties();
		try (InputStream in = context.getAssets().open(SETTINGS_FILE)) {
			settings.load(in);
		}
		return settings;
	}

	public Context getContext() {
		return this.context;
	}

	public Device getDevice() {
		return this.device;
	}

	public EntityFactory getEntityFactory() {
		return this.entityFactory;
	}

	public Game getGame() {
		return this.game;
	}

	public Server getServer() {
		return this.server;
	}

	public State getState() {
		return this.state;
	}

	public User getUser() {
		return this.user;
	}

	public boolean isOwnedByUser(User other) {
		return other != null && other.getIdentifier() != null && other.getIdentifier().equals(this.user.getIdentifier());
	}

	public void setChallengeStakes(List<Money> challengeStakes) {
		this.challengeStakes = challengeStakes;
	}

	public void setState(State state) {
		this.state = state;
	}

	// The session answer carries nothing for the session beyond the user, which is read before.
	public void updateFromJson(JSONObject json) {
	}
}
