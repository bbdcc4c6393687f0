/*
 * Listener for the halfway-quit dialog that requestExit opens. Confirming plays the AAAH sound,
 * shows the you-lose message and leaves through exitGame; cancelling does nothing.
 */
package com.evdeno.GuessNumberBattle.MainGame;

import com.evdeno.GuessNumberBattle.localization.LocalizedStrings;
import com.evdeno.GuessNumberBattle.localization.TextKey;
import com.evdeno.framework.util.DialogListener;

final class HalfwayQuitCallback implements DialogListener 
{	
	private MainGameScene game;

	HalfwayQuitCallback(MainGameScene game) {
		this.game = game;

	}

	@Override
	public final void onConfirm() {	
		game.sounds.play(SoundEffect.AAAH.name());
		game.messenger.showMessage(LocalizedStrings.getString(TextKey.Halfway_leave_You_lose));
		game.exitGame();
	}

	@Override
	public final void onCancel() {
	}

}
