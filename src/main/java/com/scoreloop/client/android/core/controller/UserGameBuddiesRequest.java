/*
 * Requests a user's buddies within one game, sorted by login ascending. The body nests a search
 * spec under "definition" in a search list named UserGameBuddiesSearch, the same key shape
 * NamedSearchSpec produces. Each instance is tagged with the class object.
 */
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.Game;
import com.scoreloop.client.android.core.model.User;
import com.scoreloop.client.android.core.server.Request;
import com.scoreloop.client.android.core.server.RequestCompletionCallback;
import com.scoreloop.client.android.core.server.RequestMethod;

import org.json.JSONException;
import org.json.JSONObject;

class UserGameBuddiesRequest extends Request {

    static final Object buddiesTag = UserGameBuddiesRequest.class;
    private final User         user;
    private final Game         game;


    public UserGameBuddiesRequest(RequestCompletionCallback callback, User user, Game game) {
        super(callback);
        this.user = user;
        this.game = game;
        setTag(buddiesTag);
    }

    @Override
    public final String getPath() {
        // There is no unscoped fallback as in UserDetailRequest, so a null game throws
        // NullPointerException and a null identifier is formatted as "null".
        return String.format("/service/users/%s/games/%s/buddies", user.getIdentifier(), game.getIdentifier());
    }

    @Override
    public final JSONObject getParameters() {
        final JSONObject params = new JSONObject();
        try {
            final JSONObject search = new JSONObject();
            // A new spec is built on every call, and it orders only by login.
            final SearchSpec spec = new SearchSpec(new SearchOrder("login", SortOrder.ASCENDING));
            
            search.put("name", "UserGameBuddiesSearch");
            search.put("definition", spec.toJson());
            params.put("search_list", search);
        } catch (JSONException e) {
            throw new IllegalStateException("Invalid data", e);
        }
        return params;
    }

    @Override
    public final RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
