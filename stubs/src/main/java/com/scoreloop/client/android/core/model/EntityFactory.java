// Stands in for the Scoreloop client library's entity factory (the session's known entities by identifier).
package com.scoreloop.client.android.core.model;

import java.util.HashMap;
import java.util.Map;

public class EntityFactory {

	private final Map<String, Entity>	entities	= new HashMap<String, Entity>();

	public void addEntity(Entity entity) {
		this.entities.put(entity.getIdentifier(), entity);
	}
}
