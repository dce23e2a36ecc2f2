/*
 * Runs when the score service reports a load. A Boolean true switches the menu to the score
 * layout, totals the stored progress into one score, submits it and the time-attack best as scores
 * 0 and 1, then loads achievements. A null or false value does nothing.
 */
package es.dalnevia.switchit;

import android.view.View;
import android.widget.LinearLayout;

import com.scoreloop.client.android.core.model.Continuation;

import es.dalnevia.switchit.board.GameProgress;

final class MenuLoadCallback
	implements Continuation
{
	final MenuActivity activity;
	
	MenuLoadCallback(MenuActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void withValue(Object value, Exception e)
	{
		Boolean loaded = (Boolean) value;
		if(loaded != null && loaded)
		{
			LinearLayout mainMenu = activity.findViewById(R.id.mainMenuLy);
			LinearLayout puzzleMenu = activity.findViewById(R.id.puzzleMenuLy);
			LinearLayout scoreLoopMenu = activity.findViewById(R.id.scoreLoopLy);
			mainMenu.setVisibility(View.INVISIBLE);
			scoreLoopMenu.setVisibility(View.VISIBLE);
			puzzleMenu.setVisibility(View.INVISIBLE);
			MenuActivity.clearScoreLoopText();
			GameProgress progress = GameProgress.getInstance(activity.getApplicationContext());
			// total score built from the stored progress of every game mode
			int score = 0;
			int index=0;
			// Each board list counts only up to its first 0 entry; state 1 earns 4 points and any
			// other state 4 minus the state, so 2 earns 2 and 3 earns 1.
			while(index < progress.lightStates.length && progress.lightStates[index] != 0)
			{
				if(progress.lightStates[index] == 1) score += 4;
				 else score += 4 - progress.lightStates[index];
				index++;
			}
			index=0;
			while(index < progress.lights4x4States.length && progress.lights4x4States[index] != 0)
			{
				if(progress.lights4x4States[index] == 1) score += 4;
				 else score += 4 - progress.lights4x4States[index];
				index++;
			}
			index=0;
			while(index < progress.quickGameStates.length)
			{
				// Any non-zero quick-game entry earns (row+1)*(column+1)+3 on the 6-wide grid, so
				// index 7 earns 2*2+3 = 7.
				if(progress.quickGameStates[index] != 0) score += (index / 6 + 1) * (index % 6 + 1) + 3;
				index++;
			}
			MenuActivity.submitScore(0, score);
			MenuActivity.submitScore(1, GameProgress.getInstance(activity.getApplicationContext()).timeAttackScore);
			MenuActivity.loadAchievements(activity);
		}
	}
}
