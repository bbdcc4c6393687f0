/*
 * Statistics button. A press builds a text of the player's guess count and play time from the
 * player's board and its timer, puts it into the statistics panel's detail text and shows the
 * panel. The placeholders XXX and YYY in the localized templates are replaced with the numbers.
 */
package com.evdeno.GuessNumberBattle.MainGame;

import com.evdeno.GuessNumberBattle.localization.Language;
import com.evdeno.GuessNumberBattle.localization.LocalizedStrings;
import com.evdeno.GuessNumberBattle.localization.TextKey;
import com.evdeno.framework.util.Duration;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class StatisticsSprite extends Sprite{

	private MainGameScene game;
	
	StatisticsSprite(MainGameScene game, float x, float y, TextureRegion textureRegion) {
		// Fixed at (340, 655), the third slot; MainGameScene computes the same x as 60 + 2 × 140.
		super(340, 655, textureRegion);
		this.game = game;
	}
	
	@Override
	public final boolean onAreaTouched(TouchEvent event, float x, float y) {
		if(event.getAction() == TouchEvent.ACTION_DOWN) {
			setColor(0.7f, 0.7f, 0.7f);
			game.timers.restoreColor(this, 0.5f);
			
			StatisticsPanel panel = game.statisticsPanel;
			String message = LocalizedStrings.getString(TextKey.Statistics_data) + "\n";

			// add guess count
			int guessCount = panel.screen.player1Panel.tryCount;
			message += LocalizedStrings.getString(TextKey.The_number_of_times_of_guess_XXX).replace("XXX", ""+guessCount)
					+ "\n";

			long elapsedTime;
			// In one-player mode, until the give-up button sets roundOver, the time comes from
			// getRunningTime; online, or after giving up, it comes from getElapsed.
			boolean playerGavedUp = panel.screen.player1Panel.roundOver;
			if (panel.screen.player1Panel.screen.gameMode == GameMode.OnePlayer && !playerGavedUp) {
				elapsedTime = panel.screen.player1Panel.timer.getRunningTime();
			} else {
				elapsedTime = panel.screen.player1Panel.timer.getElapsed();
			}
			Duration duration = new Duration(elapsedTime);
			String minutes = duration.Minutes + "";
			String seconds = duration.Seconds + "";

			// add play time
			String playTime = LocalizedStrings.getString(TextKey.Time_of_play_XXX_minutes_YYY_seconds);
			playTime = playTime.replace("XXX", minutes);
			playTime = playTime.replace("YYY", seconds);
			message += playTime + "\n";

			// set the message
			panel.detailText.setVisible(false);
			panel.detailText.setText(message);
			panel.detailText.setScaleCenter(0, 0);
			// English text is stretched to 1.35 only vertically, while other languages are scaled
			// 1.35 on both axes. Both scale about the top-left corner set just above.
			if (LocalizedStrings.getLanguage() == Language.ENGLISH) {
				panel.detailText.setScale(1f, 1.35f);
			} else {
				panel.detailText.setScale(1.35f);
			}

			panel.detailText.setVisible(true);
			
			panel.setVisible(true);
		}
		return true;
	}
}
