/*
 * Fills the settings IP field with a preset address; it is saved only when the screen pauses in
 * local mode.
 */
package com.evdeno.GuessNumberBattle;

import android.view.View;

final class InnerIpClickListener implements View.OnClickListener {

	private ActivitySettings settingsActivity;

	InnerIpClickListener(ActivitySettings settings) {
		settingsActivity = settings;
	}
	
	@Override
	public final void onClick(View view) {
		settingsActivity.ipInput.setText("192.168.1.34");
	}

}
