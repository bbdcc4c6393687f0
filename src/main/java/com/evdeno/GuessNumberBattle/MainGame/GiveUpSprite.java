/*
 * Give-up button. A press dims the button and has game.timers restore its colour after 0.5. It
 * then ends the round on the player's own board, greys that board's cells and its enter and clear
 * buttons, and shows the game-over status and the answer.
 */
package com.evdeno.GuessNumberBattle.MainGame;

import com.evdeno.GuessNumberBattle.localization.LocalizedStrings;
import com.evdeno.GuessNumberBattle.localization.TextKey;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class GiveUpSprite extends Sprite{

	private MainGameScene game;

	GiveUpSprite(MainGameScene game, float x, float y, TextureRegion textureRegion) {
		super(60, 655, textureRegion);
		this.game = game;
	}

	@Override
	public final boolean onAreaTouched(TouchEvent event, float x, float y) {
		 if(event.getAction() == TouchEvent.ACTION_DOWN) {
				setColor(0.7f, 0.7f, 0.7f);
				game.timers.restoreColor(this, 0.5f);

				GuessBoard panel = game.player1Panel;
				panel.inputEnabled = false;
				// StatisticsSprite reads roundOver: in one-player mode, once it is set, the time
				// shown switches from getRunningTime to getElapsed.
				panel.roundOver = true;
				// stop the timer
				panel.timer.stop();
				for (int i = 0; i < panel.cellSprites.size(); i++)
					((Sprite) panel.cellSprites.get(i)).setColor(0.7f, 0.7f, 0.7f);
				panel.enterButton.setColor(0.7f, 0.7f, 0.7f);
				panel.clearButton.setColor(0.7f, 0.7f, 0.7f);

				game.messenger.showStatus(LocalizedStrings.getString(TextKey.The_game_is_over));
				String answerMessage = LocalizedStrings.getString(TextKey.The_answer_is_XXXX);
				answerMessage = answerMessage.replace("XXXX", game.player1Panel.answer.formatCode());
				game.messenger.showMessage(answerMessage);
		}
		// Returns true for every touch action, so the event is consumed even when only the press
		// does anything.
		return true;
	}
}
