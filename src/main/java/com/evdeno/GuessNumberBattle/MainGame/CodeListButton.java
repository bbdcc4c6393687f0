/*
 * Sprite button on the private room panel that opens a list of stored friend codes when pressed,
 * and hands the dialog work to Android's UI thread.
 */
package com.evdeno.GuessNumberBattle.MainGame;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class CodeListButton extends Sprite
{
	final PrivateRoomPanel owner;
	
	CodeListButton(final PrivateRoomPanel owner, float pX, float pY, TextureRegion pTextureRegion)
	{
		// The given x is ignored, so the button always sits at x 368.
		super(368, pY, pTextureRegion);
		this.owner = owner;
	}
	
    @Override
    public final boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
    {
        // Only a press opens the list, but every touch is consumed.
        if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
        	this.owner.context.activity.runOnUiThread(new CodeListDialogTask(this));
        
	    return true;
    }
}
