/*
 * Builds a GET request that searches a game's items, with a cache expiration of 600000.
 * getParameters nests a search_list object holding the search id, an optional tag condition built
 * with SearchSpec and SearchCondition, and an optional game version. Beside that object it sends
 * the user, currency and device identifiers, plus the supported payment kinds when PaymentProvider
 * reports any.
 */
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.Device;
import com.scoreloop.client.android.core.model.Game;
import com.scoreloop.client.android.core.model.PaymentProvider;
import com.scoreloop.client.android.core.model.User;
import com.scoreloop.client.android.core.server.Request;
import com.scoreloop.client.android.core.server.RequestCompletionCallback;
import com.scoreloop.client.android.core.server.RequestMethod;
import com.scoreloop.client.android.core.util.JSONUtils;

import java.util.List;
import java.util.Set;

import org.json.JSONObject;

final class GameItemsSearchRequest extends Request {
	private final String currency;
	private final Device device;
	private final String gameVersion;
	private final SearchMatchMode matchMode;
	private final String searchId;
	private final List tags;
	private final User user;

	public GameItemsSearchRequest(RequestCompletionCallback aRequestCompletionCallback, Device aDevice, Game aGame,
			User aUser, List someTags, SearchMatchMode matchMode, String aGameVersion, String aSearchId, String aCurrency) {
		super(aRequestCompletionCallback);
		setMethod(RequestMethod.GET);
		setPath(String.format("/service/games/%s/items", aGame.getIdentifier()));
		setCacheExpiration(600000L);
		user = aUser;
		tags = someTags;
		this.matchMode = matchMode;
		gameVersion = aGameVersion;
		searchId = aSearchId;
		device = aDevice;
		currency = aCurrency;
	}

	@Override
	public final JSONObject getParameters() {
		final JSONObject jsonRoot = new JSONObject();

		try {
			// The user is optional. A user given without an identifier, however, makes the call
			// fail.
			if (user != null) {
				final String userIdentifier = user.getIdentifier();
				if (userIdentifier == null) {
					throw new IllegalStateException("user without an identifier?");
				}
				jsonRoot.put("user_id", userIdentifier);
			}

			final JSONObject jsonSearchList = new JSONObject();
			jsonSearchList.put("id", searchId);

			// tags must be non-null. An empty list leaves out the definition key, while tags such
			// as [a, b] become one condition on tags using the given match mode.
			if (tags.size() != 0) {
				final SearchSpec searchSpec = new SearchSpec();
				final SearchCondition searchCondition = new SearchCondition("tags", this.matchMode, tags);
				searchSpec.addCondition(searchCondition);
				jsonSearchList.put("definition", searchSpec.toJson());
			}

			if (gameVersion != null) {
				jsonSearchList.put("game_version", gameVersion);
			}

			jsonRoot.put("search_list", jsonSearchList);
			jsonRoot.put("currency", this.currency);
			jsonRoot.put("device_id", device.getIdentifier());
			final Set paymentMethods = PaymentProvider.getSupportedKinds();
			if (paymentMethods != null) {
				if (paymentMethods.size() > 0) {
					jsonRoot.put("supported_payment_method_kinds", JSONUtils.toJSON(paymentMethods));
				}
			}
			return jsonRoot;

		} catch (final Exception exception) {
			throw new IllegalStateException("Invalid game-item data", exception);
		}

	}
}
