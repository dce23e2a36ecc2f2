/*
 * Main menu that swaps three layouts in place and starts the other screens. onCreate must run
 * first: it fills the drawable cache, binds the two cover images, initialises the Scoreloop
 * manager and routes nine buttons to onClick. onClick either calls showMenu to change the visible
 * layout or starts another activity; the time attack is started for a result with request code 1,
 * and onActivityResult keeps the best points in GameProgress and in a private file. The static
 * fields are shared with the static helpers below, so those helpers act on the views of the most
 * recently created instance.
 */
package es.dalnevia.switchit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.scoreloop.client.android.core.model.Score;
import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;

import java.io.IOException;
import java.util.Random;

import es.dalnevia.storage.FileStorage;
import es.dalnevia.switchit.board.GameProgress;
import es.dalnevia.switchit.cache.DrawableCache;

/**
 * Menú principal con la portada parpadeante: puzzles (3x3 y 4x4), juego libre, contrarreloj,
 * opciones y Scoreloop (puntuaciones y logros).
 */
public class MenuActivity extends Activity implements View.OnClickListener {

	static View coverOnImage;
	static View coverOffImage;
	/**
	 * False from onResume until onPause, then true.
	 */
	static boolean paused;
	static boolean showingCoverOff;
	static Random random = new Random();
	/**
	 * Static because submitScore and clearScoreLoopText are static and write to it; it is null
	 * until onCreate has run.
	 */
	static TextView scoreLoopText;

	/** Submits the score of the mode; the Scoreloop menu shows its rank, or why it was not sent. */
	static void submitScore(final int mode, final int score) {
		// The result callback appends one line, either a rank line built from mode, score and the
		// rank of the returned Score, or a failure line with the error message. Because it
		// appends, lines from several submits pile up until clearScoreLoopText empties the view.
		ScoreloopManagerSingleton.get().submitScore(mode, score, (value, error) -> scoreLoopText.append(error == null
				? scoreLoopText.getResources().getString(R.string.scoreLoopRank, mode, score, ((Score) value).getRank())
				: scoreLoopText.getResources().getString(R.string.scoreLoopFailed, mode, score, error.getMessage())));
	}

	/** Loads the achievements, then MenuRefreshCallback checks the awards. */
	static void loadAchievements(MenuActivity activity) {
		ScoreloopManagerSingleton.get().loadAchievements(new MenuRefreshCallback(activity));
	}

	/** The Scoreloop menu opens empty; the scores' lines follow. */
	static void clearScoreLoopText() {
		scoreLoopText.setText("");
	}

	/**
	 * Makes only the layout whose id is given VISIBLE and sets the other two INVISIBLE, so they
	 * keep their space in the layout; an id matching none of the three hides all of them.
	 */
	private void showMenu(int id) {
		findViewById(R.id.mainMenuLy).setVisibility(id == R.id.mainMenuLy ? View.VISIBLE : View.INVISIBLE);
		findViewById(R.id.puzzleMenuLy).setVisibility(id == R.id.puzzleMenuLy ? View.VISIBLE : View.INVISIBLE);
		findViewById(R.id.scoreLoopLy).setVisibility(id == R.id.scoreLoopLy ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * Block 1 is sent by the 3x3 button and block 2 by the 4x4 button, as the extra
	 * "bloqueSeleccionado".
	 */
	private void openGrid(int block) {
		Intent intent = new Intent(this, ActivityGridSeleccion.class);
		intent.putExtra("bloqueSeleccionado", block);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu_layout);
		// Must come before the two setImageDrawable calls below, which read entries 6 and 7 of the
		// static array this call fills.
		DrawableCache.getInstance(getApplicationContext());
		coverOnImage = findViewById(R.id.coverOnImage);
		coverOffImage = findViewById(R.id.coverOffImage);
		((ImageView) coverOnImage).setImageDrawable(DrawableCache.drawables[6]);
		((ImageView) coverOffImage).setImageDrawable(DrawableCache.drawables[7]);
		scoreLoopText = findViewById(R.id.scoreLoopText);
		// A missing settings file is only logged, so the menu still opens without a usable
		// Scoreloop manager.
		try {
			ScoreloopManagerSingleton.init(getApplicationContext(), Session.readSettings(this));
		} catch (IOException e) {
			Log.e(getClass().getName(), "Scoreloop settings missing", e);
		}
		// Each of these nine ids has a branch in onClick; the back buttons of both submenus share
		// one branch.
		int[] buttons = { R.id.btnPuzzles, R.id.btnFreeGame, R.id.btnTimeAttack, R.id.btnOptions,
				R.id.btn3x3, R.id.btn4x4, R.id.btnBack, R.id.btnScoreLoop, R.id.btnScoreLoopBack };
		for (int id : buttons) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btnPuzzles) {
			showMenu(R.id.puzzleMenuLy);
		} else if (id == R.id.btnFreeGame) {
			startActivity(new Intent(this, ActivityGridJuegoLibre.class));
		} else if (id == R.id.btnTimeAttack) {
			Intent intent = new Intent(this, GameActivity.class);
			// Mode -1 with level 0 selects the time attack; request code 1 is the only one that
			// onActivityResult accepts.
			intent.putExtra("paramModo", -1);
			intent.putExtra("paramNumLevel", 0);
			startActivityForResult(intent, 1);
		} else if (id == R.id.btnOptions) {
			startActivity(new Intent(this, OptionsActivity.class));
		} else if (id == R.id.btn3x3) {
			openGrid(1);
		} else if (id == R.id.btn4x4) {
			openGrid(2);
		} else if (id == R.id.btnBack || id == R.id.btnScoreLoopBack) {
			showMenu(R.id.mainMenuLy);
		} else if (id == R.id.btnScoreLoop) {
			// Once the terms are accepted MenuLoadCallback opens the Scoreloop menu.
			ScoreloopManagerSingleton.get().askUserToAcceptTermsOfService(this, new MenuLoadCallback(this));
		}
	}

	@Override
	public void onBackPressed() {
		// From a submenu the back key returns to the main menu, and only from the main menu does
		// it close the activity.
		if (findViewById(R.id.mainMenuLy).getVisibility() != View.VISIBLE) {
			showMenu(R.id.mainMenuLy);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The time attack returns its points as the result code; a new best is kept.
		GameProgress progress = GameProgress.getInstance(getApplicationContext());
		// Only a strictly higher result replaces the best. With a best of 120, a result of 150
		// stores "150" and a result of 120 changes nothing. RESULT_CANCELED is 0, so leaving the
		// game that way never beats a stored best of 0 or more.
		if (requestCode == 1 && resultCode > progress.timeAttackScore) {
			progress.timeAttackScore = resultCode;
			// Replaces the file with the new best as decimal text; FileStorage.writeFile only logs
			// a failed write, so the in-memory value can then be ahead of the file.
			FileStorage.writeFile(getApplicationContext(), "timmerattack.cfg", "" + resultCode);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		paused = false;
		// A new BlinkTask is started on each resume, with this activity passed in.
		new BlinkTask(this).execute(new Void[] { null });
	}

	@Override
	protected void onPause() {
		super.onPause();
		paused = true;
	}
}
