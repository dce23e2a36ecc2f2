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
			// The values captured at construction are written back onto the user before
			// serializing, so the body reflects the user as it was when the request was built,
			// even if the user changed since.
			user.setLogin(login);
			user.setEmailAddress(emailAddress);
			user.setImageSource(imageSource);
			
			params.put(User.JSON_KEY, user.toJson());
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
