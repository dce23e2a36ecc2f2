// Stands in for the Scoreloop client library's SearchSpec (the conditions and order of a search, as JSON).
package com.scoreloop.client.android.core.controller;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns added conditions, in order, into JSON, with sort name and direction only when an order
 * exists.
 */
final class SearchSpec {

	private final List<SearchCondition>	conditions	= new ArrayList<SearchCondition>();
	private final SearchOrder			order;

	SearchSpec() {
		this(null);
	}

	SearchSpec(SearchOrder order) {
		this.order = order;
	}

	void addCondition(SearchCondition condition) {
		this.conditions.add(condition);
	}

	JSONObject toJson() throws JSONException {
		final JSONArray conditions = new JSONArray();
		for (final SearchCondition condition : this.conditions) {
			conditions.put(new JSONObject().put("name", condition.name).put("match", condition.type.name()).put("value", condition.value));
		}
		final JSONObject json = new JSONObject().put("conditions", conditions);
		if (this.order != null) {
			json.put("order_by", this.order.name).put("order", this.order.order.toString());
		}
		return json;
	}
}
