package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.Game;
import com.scoreloop.client.android.core.model.ImageSource;
import com.scoreloop.client.android.core.model.User;
import com.scoreloop.client.android.core.server.RequestCompletionCallback;
import com.scoreloop.client.android.core.server.RequestMethod;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Same path as a detail request but sent as PUT with the user JSON as body; it uses its own tag,
 * so cancelling by the detail tag does not hit it.
 */
class UserUpdateRequest extends UserDetailRequest {
	public static Object userUpdateTag = UserUpdateRequest.class;

    private final String           login;
    private final String           emailAddress;
    private final ImageSource	   imageSource;

    /**
     * Snapshot login, email and image now; the same user object may be edited again before the
     * request is sent.
     */
    public UserUpdateRequest(RequestCompletionCallback callback, Game game, User user) {
        super(callback, game, user);
        this.login = user.getLogin();
        this.emailAddress = user.getEmailAddress();
        this.imageSource = user.getImageSource();
        setTag(userUpdateTag);
    }
	
	@Override
	public final JSONObject getParameters() {
		JSONObject params = new JSONObject();
		try {
			// The values captured at construction replace the user's current ones in the body
			// only, so the body reflects the user as it was when the request was built, and later
			// edits of the user are kept.
			final JSONObject json = user.toJson();
			json.put("login", login);
			json.put("email", emailAddress);
			json.put("image_source", imageSource == null ? null : imageSource.getName());
			
			params.put(User.JSON_KEY, json);
		} catch (JSONException e) {
			throw new IllegalStateException("Invalid user data", e);
		}
		return params;
	}
	
	@Override
	public final RequestMethod getMethod() {
		return RequestMethod.PUT;
	}
}
