/*
 * Requests the recommended-buddies search list for one user as a SearchListRequest. The body names
 * the user by identifier and carries the search list's JSON with the page size added.
 */
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.Game;
import com.scoreloop.client.android.core.model.User;
import com.scoreloop.client.android.core.server.RequestCompletionCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class RecommendedBuddiesRequest extends SearchListRequest
{
    public RecommendedBuddiesRequest(RequestCompletionCallback callback, Game game, boolean isGlobal, int perPage, User user)
    {
        // The list name is fixed here, and the final base argument is null.
        super(callback, game, isGlobal, perPage, "#recommended_buddies", null);
        setUser(user);
    }

    @Override
    public final JSONObject getParameters()
    {
        JSONObject params = new JSONObject();
        JSONObject userObject = new JSONObject();
        try
        {
            // The body is built from scratch; the user is sent only by identifier, under
            // user.user_id.
            userObject.put("user_id", this.user.getIdentifier());
            params.put("user", userObject);
            JSONObject searchListObject = this.searchList.toJson();
            // JSONObject.put replaces any per_page the search list JSON already held.
            searchListObject.put("per_page", this.perPage);
            params.put("search_list", searchListObject);
            return params;
        }
        catch (JSONException e)
        {
            throw new IllegalStateException("Invalid data", e);
        }
    }
}
