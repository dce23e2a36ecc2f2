// Stands in for the Scoreloop client library's JSONUtils (collections to JSON values).
package com.scoreloop.client.android.core.util;

import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class JSONUtils {

	public static JSONArray toJSON(Set set) {
		return new JSONArray(set);
	}

	public static JSONObject toJSONObject(Map map) {
		return map == null ? null : new JSONObject(map);
	}
}
