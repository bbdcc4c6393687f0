/*
 * Wraps a call to the static ActivityMainGame.resetGame for one activity, so the reset can be
 * passed anywhere a Runnable is accepted.
 */
package com.evdeno.GuessNumberBattle.MainGame;

/****************************************************************
 * ResetRunnable for ActivityMainGame
 * 
 */
final class ResetRunnable implements Runnable {
	
	private ActivityMainGame activity;

	ResetRunnable(ActivityMainGame activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ActivityMainGame.resetGame(activity);
	}
}
