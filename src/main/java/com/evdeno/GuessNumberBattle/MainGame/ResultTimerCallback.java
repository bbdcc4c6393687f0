/*
 * Timer callback for a finished round: when it fires, it reveals the board's open-safe sprite. It
 * plays Cheers for the local player's board and AAAH otherwise.
 */
package com.evdeno.GuessNumberBattle.MainGame;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;

/****************************************************************
 * ResultTimerCallback = for winning/losing result timer
 * 
 */
final class ResultTimerCallback implements ITimerCallback {
	private GuessBoard game;

	ResultTimerCallback(GuessBoard game) {
		this.game = game;
	}

	@Override
	public void onTimePassed(TimerHandler pTimerHandler) {

		game.openSafeSprite.setVisible(true);

		// The sound depends on whose board this is.
		if (game.localPlayer) {
			game.screen.reportAction(SoundEffect.Cheers);
		} else {
			game.screen.reportAction(SoundEffect.AAAH);
		}
	}
}
