/*
 * Timer callback that onGameEnd schedules with a delay of 5 after a correct finish. It sets the
 * result dialog's invite and quit buttons back to full white and then shows the dialog.
 */
package com.evdeno.GuessNumberBattle.MainGame;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;

final class ResetColorCallback implements ITimerCallback {
	private MainGameScene game;

	ResetColorCallback(MainGameScene game) {
		this.game = game;

	}

	@Override
	public final void onTimePassed(final TimerHandler handler) {
		ResultDialog panel = game.resultPanel;

		panel.inviteButton.setColor(1, 1, 1);
		panel.quitButton.setColor(1, 1, 1);

		panel.setDialogVisible(true);
	}
}
