// Stands in for the Scoreloop client library's AwardList (the game's awards, read from the data file shipped with the app).
package com.scoreloop.client.android.core.model;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class AwardList {

	// One award identifier a line, in the app's assets.
	public static final String	AWARDS_FILE	= "awards.txt";

	private final String		listIdentifier;
	private final List<Award>	awards		= new ArrayList<Award>();

	public AwardList(String listIdentifier) {
		this.listIdentifier = listIdentifier;
	}

	// The list is named after the game.
	public static AwardList read(Context context, Game game) throws IOException {
		final AwardList list = new AwardList(game.getIdentifier());
		try (BufferedReader in = new BufferedReader(new InputStreamReader(context.getAssets().open(AWARDS_FILE), "UTF-8"))) {
			for (String line; (line = in.readLine()) != null;) {
				if (!line.trim().isEmpty()) {
					list.awards.add(new Award(line.trim()));
				}
			}
		}
		return list;
	}

	public List<Award> getAwards() {
		return this.awards;
	}

	public String getListIdentifier() {
		return this.listIdentifier;
	}
}
