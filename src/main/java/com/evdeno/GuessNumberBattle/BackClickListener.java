/*
 * Click handler for the settings back button; finishing the activity triggers its onPause, which
 * saves the fields.
 */
package com.evdeno.GuessNumberBattle;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

	private ActivitySettings settingsActivity;

	BackClickListener(ActivitySettings settings) {
		settingsActivity = settings;
	}
	
	@Override
	public final void onClick(View view) {
		settingsActivity.finish();
	}
	
}
