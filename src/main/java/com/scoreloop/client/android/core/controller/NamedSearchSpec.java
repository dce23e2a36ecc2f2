/*
 * Pairs a name with an optional search spec and renders both as a JSON object with name and
 * definition keys.
 */
package com.scoreloop.client.android.core.controller;

import org.json.JSONException;
import org.json.JSONObject;

final class NamedSearchSpec
{
    private final String     name;
    final SearchSpec spec;

    NamedSearchSpec(String name, SearchSpec spec)
    {
    	this.name = name;
        this.spec = spec;
    }

    final JSONObject toJson()
    {
        JSONObject json = new JSONObject();
        try
        {
        	json.put("name", this.name);
            // A null spec leaves out the definition key, so the object holds only the name.
            if (this.spec != null)
            {
            	json.put("definition", this.spec.toJson());
            }
            return json;
        }
        catch (JSONException e)
        {
            // JSON errors become unchecked, so callers need no try block.
            throw new IllegalStateException("Invalid search spec data", e);
        }
    }
}
