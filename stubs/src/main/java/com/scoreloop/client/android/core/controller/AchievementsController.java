// Stands in for the Scoreloop client library's AchievementsController (the user's awards, kept on the device and synced to the server).
package com.scoreloop.client.android.core.controller;

import android.os.Handler;
import android.os.Looper;

import com.scoreloop.client.android.core.model.Achievement;
import com.scoreloop.client.android.core.model.Award;
import com.scoreloop.client.android.core.model.AwardList;
import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.model.User;
import com.scoreloop.client.android.core.server.Request;
import com.scoreloop.client.android.core.server.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

public class AchievementsController extends RequestController {

	boolean								useLocalStore		= true;
	private final AwardList				awardList;
	private final AchievementsStore		store;
	// Award identifiers of the user's achieved awards, as far as loaded.
	private final Map<String, Boolean>	achievementsCache	= Collections.synchronizedMap(new HashMap<String, Boolean>());
	private final Handler				handler				= new Handler(Looper.getMainLooper());
	private User						user;

	public AchievementsController(Session session, RequestControllerObserver observer, AwardList awardList) {
		super(session, observer);
		this.awardList = awardList;
		this.store = new AchievementsStore(session.getContext());
		this.user = session.getUser();
		readLocalStore(this);
	}

	// The observer is told when the achievements are loaded.
	static void finishLoading(AchievementsController controller) {
		controller.getObserver().requestControllerDidReceiveResponse(controller);
	}

	static void readLocalStore(AchievementsController controller) {
		for (final String awardIdentifier : controller.store.getAchieved(true)) {
			controller.achievementsCache.put(awardIdentifier, true);
		}
	}

	static void startServerRequest(AchievementsController controller) {
		controller.addRequest(new AchievementsRequest(controller.getRequestCompletionCallback(), controller.user, controller.getGame(), controller.awardList));
	}

	// Achieved for the user now; kept on the device only when storeLocally, and then synced by submitAchievements.
	public void achieveAward(String awardIdentifier, boolean storeLocally) {
		this.achievementsCache.put(awardIdentifier, true);
		if (storeLocally) {
			this.store.achieve(awardIdentifier);
		}
	}

	public List<Achievement> getAchievements() {
		final List<Achievement> achievements = new ArrayList<Achievement>();
		for (final Award award : this.awardList.getAwards()) {
			achievements.add(new Achievement(award, this.achievementsCache.containsKey(award.getIdentifier())));
		}
		return achievements;
	}

	Map<String, Boolean> getAchievementsCache() {
		return this.achievementsCache;
	}

	AchievementsStore getAchievementsStore() {
		return this.store;
	}

	User getUser() {
		return this.user;
	}

	// May be called from any thread.
	public void loadAchievements() {
		new AchievementsQueryTask(this, new AchievementsContinuation(this)).execute();
	}

	// Both answers list the awards the server has for the user; they go into the local store.
	@Override
	boolean processResponse(Request request, Response response) {
		if (response.getStatusCode() != 200) {
			throw new IllegalStateException("Achievements request failed with status: " + response.getStatusCode());
		}
		final Set<String> awards = new HashSet<String>();
		try {
			final JSONArray list = response.getJsonObject().getJSONArray("achievements");
			for (int i = 0; i < list.length(); i++) {
				awards.add(list.getString(i));
			}
		} catch (JSONException e) {
			throw new IllegalStateException("Invalid achievements", e);
		}
		this.store.storeServerAwards(awards);
		if (request instanceof AchievementsRequest) {
			readLocalStore(this);
			finishLoading(this);
		}
		return false;
	}

	// Another user's achievements are not loaded; the cache is emptied for them.
	public void setUser(User user) {
		this.user = user;
		new AchievementsCacheClearTask(this).execute();
	}

	// Loads, then sends the awards kept on the device that the server does not have yet.
	public void submitAchievements() {
		new AchievementsSyncTask(this).execute();
	}

	// Runs on the disk task thread; the request goes out from the main thread.
	void syncAchievements() {
		final Set<String> awards = this.store.getAchieved(false);
		if (!awards.isEmpty()) {
			this.handler.post(() -> addRequest(new AchievementsSubmitRequest(getRequestCompletionCallback(), this.user, getGame(), awards)));
		}
	}
}
