// Stands in for the Scoreloop client library's ScoresController (pages of the local leaderboard of one mode).
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.Score;
import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.server.Request;
import com.scoreloop.client.android.core.server.Response;

import java.util.List;

public class ScoresController extends RequestController {

	final LocalScoreStore		localScoreStore;
	final PagedListState		pager	= new PagedListState();
	int							mode;
	Score						score;
	private final ScoreSettings	settings;
	private RankingController	rankingController;

	public ScoresController(Session session, RequestControllerObserver observer) {
		super(session, observer);
		this.settings = new ScoreSettings(session.getSettings());
		this.localScoreStore = LocalScoreStore.get(session.getContext(), getGame().getLocalKey());
	}

	// Loads the page that holds the rank; e.g. rank 30 with pages of 25 loads from 25.
	static void loadRangeForRank(ScoresController controller, Integer rank) {
		controller.loadRangeAt((rank - 1) / controller.pager._rangeLength * controller.pager._rangeLength);
	}

	// A new load replaces a ranking still on its way.
	void beginRequest() {
		if (this.rankingController != null) {
			this.rankingController.cancelRequests();
		}
	}

	public List<Score> getScores() {
		return this.pager._list;
	}

	ScoreSettings getSettings() {
		return this.settings;
	}

	public boolean hasNextRange() {
		return this.pager._hasNext;
	}

	public boolean hasPreviousRange() {
		return this.pager._hasPrevious;
	}

	public void loadNextRange() {
		loadRangeAt(this.pager.getEndIndex());
	}

	// The top score of each mode not yet taken by the server.
	public void loadOfflineScores() {
		new LoadOfflineScoresTask(this).execute();
	}

	public void loadPreviousRange() {
		loadRangeAt(this.pager.getPreviousLocation());
	}

	public void loadRangeAt(int offset) {
		new LoadScoresPageTask(this, offset).execute();
	}

	// The server ranks the score; then the page that holds its rank is loaded.
	public void loadRangeForScore(Score score) {
		this.score = score;
		this.rankingController = new RankingController(getSession(), new RankingResponseObserver(this, (byte) 0));
		this.rankingController.loadRankingForScore(score);
	}

	void notifyResponseReceived() {
		getObserver().requestControllerDidReceiveResponse(this);
	}

	// Reads the best scores of every mode ahead, as many as the local leaderboard shows.
	public void prefetchScores() {
		new PrefetchScoresTask(this).execute();
	}

	// Its only requests go out through the RankingController.
	@Override
	boolean processResponse(Request request, Response response) {
		return true;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setRangeLength(int rangeLength) {
		this.pager.setPageSize(rangeLength);
	}

	// Reads the prefetched scores of the mode again.
	public void updateScores() {
		new UpdateScoresTask(this).execute();
	}
}
