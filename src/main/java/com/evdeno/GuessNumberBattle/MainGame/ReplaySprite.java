/*
 * Replay button. A press dims it briefly, shows the restarted status and calls restartGame, which
 * clears the round and, online, starts code setting again. Every touch action is consumed.
 */
package com.evdeno.GuessNumberBattle.MainGame;

import com.evdeno.GuessNumberBattle.localization.LocalizedStrings;
import com.evdeno.GuessNumberBattle.localization.TextKey;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class ReplaySprite extends Sprite{

	private MainGameScene game;

	ReplaySprite(MainGameScene game, float x, float y, TextureRegion textureRegion) {
		// Fixed at (200, 655), the second slot of the button row.
		super(200, 655, textureRegion);
		this.game = game;
	}
	
	@Override
	public final boolean onAreaTouched(TouchEvent event, float x, float y) {
		if(event.getAction() == TouchEvent.ACTION_DOWN) {
			setColor(0.7f, 0.7f, 0.7f);
			game.timers.restoreColor(this, 0.5f);
			
			game.messenger.showStatus(LocalizedStrings.getString(TextKey.The_game_is_restarted));
			game.restartGame();
		}
		return true;
	}
}
