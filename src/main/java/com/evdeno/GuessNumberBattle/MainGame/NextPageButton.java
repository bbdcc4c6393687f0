package com.evdeno.GuessNumberBattle.MainGame;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * Creates a responsive button which allows view next page's info.
 * 
 */
final class NextPageButton extends Sprite {

    //B==========B/ Constructor /B==============================================

    /**
     * @param panel  The panel.
     * @param x      The x coordinate.
     * @param y      The y coordinate.
     * @param region The texture region.
     */
    NextPageButton(
        NotePanel panel, float x, float y, TextureRegion region) {
        // The sprite is placed at (105, 550), the same spot NotePanel passes for it.
        super(105, 550, region);
        this.panel = panel;
    }

    /**
     * Note panel. 
     */
    private NotePanel panel;

    //B==========B/ Public Functions /B=========================================

    /**
     * Called when this sprite is touched. 
     *
     * @param e  The touch event.
     * @param x  The x coordinate.
     * @param y  The y coordinate.
     *
     * @return Indicates whether the event is handled.
     */
    @Override
    public boolean onAreaTouched(TouchEvent e, float x, float y) {

        if (e.getAction() == TouchEvent.ACTION_DOWN) {

            // The last valid index is getPageCount() - 1. With no texts the count is 0, so the
            // button does nothing.
            if (this.panel.pageIndex < 
                    this.panel.getPageCount() - 1) {

                // The change only reaches the screen through refresh.
                this.panel.pageIndex++;
                this.panel.refresh();

            }

        }

        // Every touch action on the button is reported as handled, including moves and releases.
        return true;

    }
}
