package com.evdeno.GuessNumberBattle.MainGame;

import com.evdeno.framework.GameResult;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/****************************************************************
 * SubmitButton = "√" button
 * 
 */
final class SubmitButton extends Sprite {
	/**
	 * Shared board whose input, lock and online flags decide what a press does.
	 */
	private GuessBoard game;

	SubmitButton(GuessBoard gameController, float left, float top,
			TextureRegion texture) {
		super(371, top, texture);
		this.game = gameController;
	}

	@Override
	public boolean onAreaTouched(TouchEvent sceneTouchEvent,
			float touchAreaLocalX, float touchAreaLocalY) {

		// A press while input is disabled or the guess is incomplete is still consumed, so nothing
		// beneath reacts.
		if (!game.inputEnabled || !game.inputFull) {
			return true;
		}
		if (sceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
			game.screen.reportAction(SoundEffect.Press);

			// A locked board is finished: its result is sent and it is cleared and moved away
			// before the next guess round is tried.
			if (game.locked) {
				game.locked = false;
				game.sendResult();
				game.reset();
				game.hideBoard();
				game.slideAway();

				game.screen.tryStartGuessing();

			} else {
				boolean isOK = game.checkGuess();

				if (game.screen.isOnline) {

					if (isOK)
						game.screen.playerCracked = true;

					// Stop the local timer before sending, so the guess goes out with the clock
					// already halted.
					if (game.localPlayer && game.screen.isOnline) {
						game.screen.player1Panel.timer.stop();
						game.sendGuess();
					}

					// If the opponent already solved and this is the last hand, this guess ends the
					// hand: a tie if also correct, a loss otherwise. Clearing isLastHand first
					// means this end fires only once.
					if (game.screen.opponentCracked && game.screen.isLastHand) {
						game.screen.isLastHand = false;

						if (isOK) {
							// tie game
							game.screen.onGameEnd(GameResult.Tie, true);
						} else {
							// you lose
							game.screen.onGameEnd(GameResult.Lose, true);
						}
					} else if (isOK && !game.screen.opponentIsLastHand) {
						// you win
						game.screen.onGameEnd(GameResult.Win, true);
					} else {
						// Any other online case clears the input for the next guess.
						game.reset();
					}

				} else {
					// Offline, a wrong guess clears the input; a correct one is kept on the board.
					if (!isOK)
						game.reset();
				}
			}
		}

		return true;
	}
}
