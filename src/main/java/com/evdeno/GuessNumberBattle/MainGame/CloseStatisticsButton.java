/*
 * Close button on the statistics popup, fixed at (340, 280); pressing it hides the whole panel
 * through StatisticsPanel.setVisible(false).
 */
package com.evdeno.GuessNumberBattle.MainGame;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class CloseStatisticsButton extends Sprite
{
    private StatisticsPanel panel;

    CloseStatisticsButton(StatisticsPanel panel, float x,
            float y, TextureRegion region)
    {
        super(340.0f, 280.0f, region);
        this.panel = panel;
    }

    @Override
    public boolean onAreaTouched(TouchEvent event, float pTouchAreaLocalX,
            float pTouchAreaLocalY)
    {
        if (event.getAction() == TouchEvent.ACTION_DOWN)
        {
            this.panel.setVisible(false);
        }
        // All touch actions are reported as handled, but only ACTION_DOWN closes, so the panel
        // hides on press rather than on release.
        return true;
    }
}
