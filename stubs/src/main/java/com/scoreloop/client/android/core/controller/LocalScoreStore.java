// Stands in for the Scoreloop client library's LocalScoreStore (the device's scores in SQLite, scores.db).
package com.scoreloop.client.android.core.controller;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.scoreloop.client.android.core.model.Score;
import com.scoreloop.client.android.core.model.ScoreOrdering;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

// Used on the disk task thread only. A row's mode is the game's local key and the mode, e.g. "switchit/1".
final class LocalScoreStore {

	private static final Map<Context, LocalScoreStore>	stores	= new HashMap<Context, LocalScoreStore>();

	private final ScoreDatabaseHelper		helper;
	private final String					localKey;
	// The best scores of a mode read ahead by prefetchScores, until a score of that mode is stored;
	// updateScores reads them again.
	private final Map<String, List<Score>>	prefetched		= new HashMap<String, List<Score>>();
	private final Map<String, Integer>		prefetchCounts	= new HashMap<String, Integer>();

	private LocalScoreStore(Context context, String localKey) {
		this.helper = new ScoreDatabaseHelper(this, context);
		this.localKey = localKey;
	}

	// One store for the application, so all controllers share its database and prefetched scores.
	static synchronized LocalScoreStore get(Context context, String localKey) {
		LocalScoreStore store = stores.get(context.getApplicationContext());
		if (store == null) {
			store = new LocalScoreStore(context.getApplicationContext(), localKey);
			stores.put(context.getApplicationContext(), store);
		}
		return store;
	}

	// The server took the score: its row now holds the server's identifier and needs no submit.
	void commitScore(Score score) {
		storeScore(score);
	}

	// Best first; count rows from offset.
	List<Score> getScores(int mode, String localKey, int offset, int count) {
		final List<Score> cached = this.prefetched.get(localKey + "/" + mode);
		if (cached != null && offset + count <= cached.size()) {
			return new ArrayList<Score>(cached.subList(offset, offset + count));
		}
		return query(this.helper.getReadableDatabase(), "mode = ?", new String[] { localKey + "/" + mode }, new ScoreOrdering(), offset + "," + count);
	}

	List<Score> loadScores(SQLiteDatabase db, ScoreOrdering ordering) {
		return query(db, null, null, ordering, null);
	}

	void prefetchScores(int mode, int count, String localKey) {
		this.prefetched.remove(localKey + "/" + mode);
		this.prefetchCounts.put(localKey + "/" + mode, count);
		this.prefetched.put(localKey + "/" + mode, getScores(mode, localKey, 0, count));
	}

	void storeScore(Score score) {
		storeScore(score, this.helper.getWritableDatabase());
		this.prefetched.remove(this.localKey + "/" + score.getMode());
	}

	void storeScore(Score score, SQLiteDatabase db) {
		final ContentValues values = new ContentValues();
		values.put("id", score.getLocalId());
		values.put("mode", this.localKey + "/" + score.getMode());
		try {
			values.put("score", score.toJson().toString());
		} catch (JSONException e) {
			throw new IllegalStateException("Invalid score", e);
		}
		values.put("last_update", System.currentTimeMillis());
		values.put("result", score.getResult());
		values.put("minor_result", score.getMinorResult());
		values.put("level", score.getLevel());
		values.put("needs_submit", score.getIdentifier() == null ? 1 : 0);
		db.insertWithOnConflict("scores", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	// Reads the prefetched scores of the mode again.
	void updateScores(int mode) {
		final Integer count = this.prefetchCounts.get(this.localKey + "/" + mode);
		if (count != null) {
			prefetchScores(mode, count, this.localKey);
		}
	}

	private static List<Score> query(SQLiteDatabase db, String selection, String[] arguments, ScoreOrdering ordering, String limit) {
		final List<Score> scores = new ArrayList<Score>();
		try (Cursor cursor = db.query("scores", new String[] { "id", "score" }, selection, arguments, null, null, ordering.toSql(), limit)) {
			while (cursor.moveToNext()) {
				final Score score = Score.fromJson(new JSONObject(cursor.getString(1)));
				score.setLocalId(cursor.getString(0));
				scores.add(score);
			}
		} catch (JSONException e) {
			throw new IllegalStateException("Invalid stored score", e);
		}
		return scores;
	}
}
