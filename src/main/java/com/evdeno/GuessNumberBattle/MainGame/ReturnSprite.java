/*
 * Return button, placed at the position the scene passes, (0, 0). A press calls requestExit, which
 * may ask for confirmation online or finish the activity offline, and every touch action is
 * consumed.
 */
package com.evdeno.GuessNumberBattle.MainGame;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class ReturnSprite extends Sprite{

	private MainGameScene game;
	
	ReturnSprite(MainGameScene game, float x, float y, TextureRegion textureRegion) {
		super(x, y, textureRegion);
		this.game = game;
	}

	@Override
	public final boolean onAreaTouched(TouchEvent event, float x, float y) {
		 if(event.getAction() == TouchEvent.ACTION_DOWN) {
			game.requestExit();
		}
		return true;
	}
}
