package com.evdeno.GuessNumberBattle.MainGame;

/**
 * Shows the ad that was made ready, on the UI thread, when an online game ends.
 */
final class ShowAdRunnable implements Runnable {

	private ActivityMainGame activity;

	ShowAdRunnable(ActivityMainGame activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.ads.show();
	}
}
