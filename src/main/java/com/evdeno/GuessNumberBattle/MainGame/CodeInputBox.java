/*
 * Opens the shared private-code input dialog when the code box on the private room panel is
 * pressed, and sends the typed result back to that panel's code label.
 */
package com.evdeno.GuessNumberBattle.MainGame;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class CodeInputBox extends Sprite
{
	final PrivateRoomPanel owner;
	
	CodeInputBox(final PrivateRoomPanel owner, float pX, float pY,
			 TextureRegion pTextureRegion)
	{
		// The given x is not used. The box starts at -1, and the panel centers it afterwards.
		super(-1, pY, pTextureRegion);
		this.owner = owner;
	}
	
    @Override
    public final boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
    {
        if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
        {
	    	// The callback is replaced before the dialog is shown, so the dialog's result always
	    	// reaches this box's panel.
	    	this.owner.inputDialog.callback = new CodeInputCallback(this);
	    	this.owner.inputDialog.dialog.show();
        }
	    return true;
    }
}
