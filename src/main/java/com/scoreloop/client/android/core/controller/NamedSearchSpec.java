package com.scoreloop.client.android.core.controller;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pairs a search name with an optional definition for the JSON body.
 */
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
        JSONObject localJSONObject = new JSONObject();
        try
        {
        	localJSONObject.put("name", this.name);
            // A spec of null leaves out "definition" and sends only the name.
            if (this.spec != null)
            {
            	localJSONObject.put("definition", this.spec.toJson());
            }
            return localJSONObject;
        }
        catch (JSONException localJSONException)
        {
            throw new IllegalStateException("Invalid search spec data", localJSONException);
        }
    }
}
