/*
 * Builds a GET request for one game item as seen by a given user, device and currency, with a
 * cache expiration of 600000. The parameters also list the payment method kinds that
 * PaymentProvider reports as supported. The constructor fixes the method, the path and the class
 * tag.
 */
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.Device;
import com.scoreloop.client.android.core.model.Game;
import com.scoreloop.client.android.core.model.GameItem;
import com.scoreloop.client.android.core.model.PaymentProvider;
import com.scoreloop.client.android.core.model.User;
import com.scoreloop.client.android.core.server.Request;
import com.scoreloop.client.android.core.server.RequestCompletionCallback;
import com.scoreloop.client.android.core.server.RequestMethod;
import com.scoreloop.client.android.core.util.JSONUtils;

import java.util.Set;

import org.json.JSONObject;

class GameItemPriceRequest extends Request {
	private final User user;
	private final Device device;
	private final String currency;

	public GameItemPriceRequest(RequestCompletionCallback aRequestCompletionCallback, Game aGame, User aUser,
			Device aDevice, GameItem anItem, String currency) {
		super(aRequestCompletionCallback);
		user = aUser;
		device = aDevice;
		this.currency = currency;
		setMethod(RequestMethod.GET);
		setPath(String.format("/service/games/%s/items/%s", aGame.getIdentifier(), anItem.getIdentifier()));
		setCacheExpiration(600000L);
		setTag(GameItemPriceRequest.class);
	}

	@Override
	public final JSONObject getParameters() {
		final JSONObject jsonObject = new JSONObject();

		try {
			jsonObject.put("user_id", user.getIdentifier());
			jsonObject.put("currency", this.currency);
			jsonObject.put("device_id", device.getIdentifier());
			// The supported_payment_method_kinds key is added only when the set is non-null and
			// non-empty. Otherwise the request carries no such key.
			final Set paymentMethods = PaymentProvider.getSupportedKinds();
			if (paymentMethods != null) {
				if (paymentMethods.size() > 0) {
					jsonObject.put("supported_payment_method_kinds", JSONUtils.toJSON(paymentMethods));
				}
			}
		} catch (final Exception exception) {
			throw new IllegalStateException("Invalid request data", exception);
		}
		return jsonObject;
	}
}
