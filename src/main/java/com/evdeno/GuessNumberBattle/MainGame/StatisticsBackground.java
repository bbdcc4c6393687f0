/*
 * Backing block of the statistics popup at y 250; its handler acts on no event but returns true,
 * so touches landing on the block are all reported as handled.
 */
package com.evdeno.GuessNumberBattle.MainGame;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class StatisticsBackground extends Sprite
{
    StatisticsBackground(StatisticsPanel panel, float x,
            float y, TextureRegion region)
    {
        super(-1, 250.0f, region);
    }

    @Override
    public boolean onAreaTouched(TouchEvent event, float pTouchAreaLocalX,
            float pTouchAreaLocalY)
    {
        if (event.getAction() == TouchEvent.ACTION_DOWN)
        {
        }
        return true;
    }
}
