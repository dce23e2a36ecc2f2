/*
 * Opens the local scores.db SQLite database at schema version 2. On first use it creates the
 * scores table. Older databases are upgraded by adding columns and then having the owning
 * LocalScoreStore load every score and store it again.
 */
package com.scoreloop.client.android.core.controller;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.scoreloop.client.android.core.model.Score;
import com.scoreloop.client.android.core.model.ScoreOrdering;

import java.util.List;

final class ScoreDatabaseHelper extends SQLiteOpenHelper {

	private LocalScoreStore store;

	ScoreDatabaseHelper(LocalScoreStore aStore, Context aContext) {
		// The version number 2 passed here is what makes SQLiteOpenHelper call onUpgrade on
		// databases created with an older version.
		super(aContext, "scores.db", null, 2);
		store = aStore;
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS scores (id TEXT NOT NULL PRIMARY KEY, mode TEXT,"
				+ " score TEXT NOT NULL, last_update INTEGER, result REAL, minor_result REAL, level Integer, needs_submit Integer);");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Databases from before version 2 lack the four columns added below. The columns must
		// exist before the rows are rewritten through the store.
		if (oldVersion < 2) {
			db.execSQL("ALTER TABLE scores ADD COLUMN result REAL;");
			db.execSQL("ALTER TABLE scores ADD COLUMN minor_result REAL;");
			db.execSQL("ALTER TABLE scores ADD COLUMN level Integer;");
			db.execSQL("ALTER TABLE scores ADD COLUMN needs_submit Integer;");
			
			// rewrite existing rows so the new columns get filled
			List<Score> scoreList = store.loadScores(db, new ScoreOrdering());
			for (Score score : scoreList) {
				store.storeScore(score, db);
			}			
		}
	}
}
