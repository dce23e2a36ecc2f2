/*
 * Holds one search filter: a field name, a match mode, and a value that is either a string or a
 * JSON array.
 */
package com.scoreloop.client.android.core.controller;

import java.util.Collection;

import org.json.JSONArray;

final class SearchCondition
{
    final String          name;
    final SearchMatchMode type;
    final Object          value;

    public SearchCondition(String name, SearchMatchMode matchMode, String value)
    {
        this.name = name;
        this.type = matchMode;
        this.value = value;
    }

    @SuppressWarnings("unchecked")
	public SearchCondition(String name, SearchMatchMode matchMode, Collection values)
    {
        this.name = name;
        this.type = matchMode;
        // Which constructor was used decides whether value is a String or a JSONArray.
        this.value = new JSONArray(values);
    }
}
