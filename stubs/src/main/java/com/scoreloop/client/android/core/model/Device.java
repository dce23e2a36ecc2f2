// Stands in for the Scoreloop client library's Device (this device's uuid and its server identifier, kept between starts).
package com.scoreloop.client.android.core.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class Device {

	public static final String		JSON_KEY	= "device";
	private static final String		UUID_KEY	= "uuid";
	private static final String		ID_KEY		= "id";

	private final SharedPreferences	preferences;
	private final String			uuid;
	private String					identifier;

	// The uuid is made on the first start and kept; the identifier is the one last stored.
	Device(Context context) {
		this.preferences = context.getSharedPreferences("scoreloop_device", Context.MODE_PRIVATE);
		if (!this.preferences.contains(UUID_KEY)) {
			this.preferences.edit().putString(UUID_KEY, UUID.randomUUID().toString()).commit();
		}
		this.uuid = this.preferences.getString(UUID_KEY, null);
		this.identifier = this.preferences.getString(ID_KEY, null);
	}

	public static String getSystemInfo() {
		return "Android " + Build.VERSION.RELEASE + "; " + Build.MANUFACTURER + " " + Build.MODEL;
	}

	public String getIdentifier() {
		return this.identifier;
	}

	public String getUuid() {
		return this.uuid;
	}

	public boolean hasStoredIdentifier() {
		return this.preferences.contains(ID_KEY);
	}

	// null forgets the stored identifier.
	public void setIdentifier(String identifier) {
		this.identifier = identifier;
		if (identifier == null) {
			this.preferences.edit().remove(ID_KEY).commit();
		}
		else {
			this.preferences.edit().putString(ID_KEY, identifier).commit();
		}
	}

	public JSONObject toJson() throws JSONException {
		final JSONObject json = new JSONObject();
		json.putOpt(ID_KEY, this.identifier);
		json.put(UUID_KEY, this.uuid);
		json.put("system", getSystemInfo());
		return json;
	}
}
