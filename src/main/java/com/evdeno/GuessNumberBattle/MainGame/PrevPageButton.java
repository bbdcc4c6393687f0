package com.evdeno.GuessNumberBattle.MainGame;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * 点击查看前一页信息.
 *
 */
final class PrevPageButton extends Sprite {

    //B==========B/ 构造函数 /B================================================

    /**
     * @param panel  The panel.
     * @param x      宽x坐标
     * @param y      长y坐标.
     * @param region 纹理区域.
     */
    PrevPageButton(
            NotePanel panel, float x, float y, TextureRegion region) {
        // The sprite is placed at (20, 550), the same spot NotePanel passes for it.
        super(20, 550, region);
        this.panel = panel;
    }

    /**
     * 存储便签面板信息.
     */
    private NotePanel panel;

    //B==========B/ 方法 /B====================================================

    /**
     * 当该精灵被触摸时调用.
     *
     * @param e 触摸事件.
     * @param x X坐标
     * @param y Y坐标
     * @return 是否响应事件.
     */
    @Override
    public boolean onAreaTouched(TouchEvent e, float x, float y) {

        // Only the press changes the page, so one tap moves back one page.
        if (e.getAction() == TouchEvent.ACTION_DOWN) {

            // Paging back stops at the first page, index 0.
            if (this.panel.pageIndex > 0) {

                this.panel.pageIndex--;
                this.panel.refresh();

            }

        }

        // Every touch action on the button is reported as handled.
        return true;

    }
}
