// Stands in for the Scoreloop client library's User (the player as the game-services server knows it).
package com.scoreloop.client.android.core.model;

import java.math.BigDecimal;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class User implements Entity {

	public static final String	JSON_KEY	= "user";

	JSONObject					connections;
	private String				identifier;
	private String				login;
	private String				emailAddress;
	private String				deviceId;
	private Money				balance;
	private ImageSource			imageSource;
	private Map					context;
	private String				contextVersion;
	private boolean				authenticated;

	public Money getBalance() {
		return this.balance;
	}

	// The game's own data kept for this user on the server, and the version of it last read.
	public Map getContext() {
		return this.context;
	}

	public String getContextVersion() {
		return this.contextVersion;
	}

	public String getEmailAddress() {
		return this.emailAddress;
	}

	@Override
	public String getIdentifier() {
		return this.identifier;
	}

	public ImageSource getImageSource() {
		return this.imageSource;
	}

	public String getLogin() {
		return this.login;
	}

	public void markAuthenticated() {
		this.authenticated = true;
	}

	public void setContext(Map context) {
		this.context = context;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}

	public void setImageSource(ImageSource imageSource) {
		this.imageSource = imageSource;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	// Kept under the provider's identifier among the user's connections, and sent with the user.
	public void storeCredentials(SocialProvider provider, String token, String tokenSecret, String expiresAt) {
		if (this.connections == null) {
			this.connections = new JSONObject();
		}
		try {
			this.connections.put(provider.getIdentifier(), new JSONObject().put("token", token).putOpt("token_secret", tokenSecret).putOpt("expires_at", expiresAt));
		} catch (JSONException e) {
			throw new IllegalStateException("Invalid credentials", e);
		}
	}

	public JSONObject toJson() throws JSONException {
		final JSONObject json = new JSONObject();
		json.putOpt("id", this.identifier);
		json.putOpt("login", this.login);
		json.putOpt("email", this.emailAddress);
		json.putOpt("device_id", this.deviceId);
		json.putOpt("image_source", this.imageSource == null ? null : this.imageSource.getName());
		json.putOpt("connections", this.connections);
		return json;
	}

	// Fields missing from the answer are left as they are.
	public void updateFromJson(JSONObject json) throws JSONException {
		this.identifier = json.optString("id", this.identifier);
		this.login = json.optString("login", this.login);
		this.emailAddress = json.optString("email", this.emailAddress);
		this.contextVersion = json.optString("context_version", this.contextVersion);
		final JSONObject money = json.optJSONObject("balance");
		if (money != null) {
			this.balance = new Money(money.getString("currency"), new BigDecimal(money.getString("amount")));
		}
	}
}
