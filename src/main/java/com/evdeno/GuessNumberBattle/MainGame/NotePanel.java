package com.evdeno.GuessNumberBattle.MainGame;

import com.evdeno.framework.FontSize;
import com.evdeno.framework.LayerIndex;
import com.evdeno.framework.text.TextLabel;
import com.evdeno.framework.util.ColorPalette;
import com.evdeno.framework.util.Duration;

import java.util.ArrayList;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.HorizontalAlign;

/**
 * A scrollable note panel.
 *
 */
public final class NotePanel {
    /**
     * Create a note panel.
     *
     * @param context   The world of the scene.
     * @param isPlayer1 Indicates whether this panel belongs to player1 or player2.
     * @param scale     Indicates the scale of the panel.
     */
    public NotePanel(MainGameScene context,
                     boolean isPlayer1,
                     float scale) {
        this.context = context;
        this.isPlayer1 = isPlayer1;
        this.scale = scale;

        // Set the location of the panel.
        if (!this.isPlayer1) {
            this.yTop = 610.0f;
            this.linesPerPage = 5;
        }

        // Create the panel [Note].
        TextureRegion region = context.textures.getRegion(
                isPlayer1 ? UiElement.Note.name() : UiElement.SmallNote.name());
        // The player2 note sits at y 610 and shows five lines per page, while player1's sits at y
        // 54 with ten. getPageCount divides by this value.
        this.noteSprite = new Sprite(8, this.yTop, region);
        context.scene.getChild(LayerIndex.layerBack).
                attachChild(this.noteSprite);

        // Scale the small panel.
        if (!this.isPlayer1) {
            // Scaling from the top-left corner keeps the top edge at yTop while only the height
            // shrinks.
            this.noteSprite.setScaleCenter(0.0f, 0.0f);
            this.noteSprite.setScaleY(scale);
        }

        // Create text labels on the panel.
        float y0 = this.yTop + 68;
        if (!this.isPlayer1) {
            // Lines on the small note start 30 pixels higher, at yTop + 38 instead of yTop + 68.
            y0 -= 30;
        }
        // Row spacing follows the scale. At scale 1 the rows are 44 apart, so player1's ten rows
        // run from y0 to y0 + 396.
        float gap = 44 * scale;
        // The title sits one gap above the first row, moved down by 5.
        this.titleText = new TextLabel(37, y0 - gap + 5,
                context.fonts.getFont(FontSize.Small.name()),
                "", 10, HorizontalAlign.LEFT, 2.0f,
                context.scene, LayerIndex.layerMid);
        this.titleText.setOffset(0, 0);
        this.titleText.setScale(1.2f);
        this.titleText.setColors(
                ColorPalette.TITLE_COLOR, ColorPalette.SHADOW_COLOR);

        // Rows are created top to bottom, so index 0 in noteLines is the top row, and refresh
        // fills the rows in this order.
        this.addLine(37, y0 + 0 * gap);
        this.addLine(37, y0 + 1 * gap);
        this.addLine(37, y0 + 2 * gap);
        this.addLine(37, y0 + 3 * gap);
        this.addLine(37, y0 + 4 * gap);

        // Only player1's panel has more lines and next/previous page buttons.
        if (this.isPlayer1) {
            // Only player1 gets rows 5 to 9 and the page controls. For player2, prevButton,
            // nextButton and pageText stay null, so every use of them checks isPlayer1 first.
            this.addLine(37, y0 + 5 * gap);
            this.addLine(37, y0 + 6 * gap);
            this.addLine(37, y0 + 7 * gap);
            this.addLine(37, y0 + 8 * gap);
            this.addLine(37, y0 + 9 * gap);

            // Create the 'Prev Page' button.
            region = context.textures.getRegion(UiElement.LastPage.name());
            this.prevButton = new PrevPageButton(this, 20, 550, region);
            context.scene.getChild(LayerIndex.layerMid).
                    attachChild(this.prevButton);
            context.scene.registerTouchArea(this.prevButton,
                    LayerIndex.layerMid);
            this.prevButton.setScaleCenter(0.0f, 0.0f);
            this.prevButton.setScale(1, 0.7f);

            // Create the 'Next Page' button.
            region = context.textures.getRegion(UiElement.NextPage.name());
            this.nextButton = new NextPageButton(this, 105, 550, region);
            context.scene.getChild(LayerIndex.layerMid).
                    attachChild(this.nextButton);
            context.scene.registerTouchArea(this.nextButton, LayerIndex.layerMid);
            this.nextButton.setScaleCenter(0.0f, 0.0f);
            this.nextButton.setScale(1, 0.7f);

            // Create the page number label.
            this.pageText = new TextLabel(70, 553,
                    context.fonts.getFont(FontSize.Small.name()),
                    "", 10, HorizontalAlign.LEFT, 2.0f,
                    context.scene, LayerIndex.layerMid);
            this.pageText.setColors(
                    ColorPalette.PAGE_COLOR, ColorPalette.SHADOW_COLOR);
        }

        // The note panel is initially hidden.
        this.hide();
    }
    private MainGameScene context;
    /**
     * Indicates whether this panel belongs to player1 or player2.
     */
    boolean isPlayer1;
    private float scale;
    /**
     * Note background sprite.
     */
    Sprite noteSprite;

    /**
     * The title label.
     */
    TextLabel titleText;
    /**
     * Store note lines.
     */
    ArrayList noteLines = new ArrayList();
    /**
     * Scroll down (Prev Page) button.
     */
    Sprite prevButton;
    /**
     * Scroll up (Next Page) button.
     */
    Sprite nextButton;
    /**
     * PageText label 页数文本标签.
     */
    TextLabel pageText;
    /**
     * 本方面板的文本内容.
     */
    private ArrayList texts = new ArrayList();
    private float yTop = 54.0f;
    private int linesPerPage = 10;

    /**
     * 增加一条文本行.
     *
     * @param x 设置文本标签的x坐标.
     * @param y 设置文本标签的y坐标.
     */
    private void addLine(float x, float y) {

        TextLabel label = new TextLabel(37, y,
                this.context.fonts.getFont(FontSize.Small.name()),
                "", 10, HorizontalAlign.LEFT, 2.0f,
                this.context.scene, LayerIndex.layerMid);

        // 初始化文本标签.
        label.setOffset(0, 0);
        label.setScale(1.5f);
        label.setColors(ColorPalette.LINE_COLOR, ColorPalette.SHADOW_COLOR);

        this.noteLines.add(label);

    }

    /**
     * 设置便签的可见性.
     */
    private void setPanelVisible(boolean visible) {

        // 可见性设置.
        this.noteSprite.setVisible(visible);

        // Every row is shown or hidden, including rows with empty text.
        for (int i = 0; i < this.noteLines.size(); i++) {

            TextLabel label = (TextLabel) this.noteLines.get(i);
            label.setVisible(visible);

        }

        this.titleText.setVisible(visible);

        // 玩家1需要设置下一页面和上一页面按钮.
        if (this.isPlayer1 && (!visible || this.texts.size() > 10)) {

            // hide() hides the page controls. show() brings them back while there are more than
            // ten texts, and addNote reveals them once the eleventh text arrives.
            Duration.setVisible(this.prevButton, visible);
            Duration.setVisible(this.nextButton, visible);
            this.pageText.setVisible(visible);

        }

    }

    /**
     * 刷新便签.
     */
    public final void refresh() {

        // 根据当前页刷新文本显示.
        for (int i = 0; i < this.noteLines.size(); i++) {

            TextLabel label = (TextLabel) this.noteLines.get(i);
            // Each page starts at pageIndex * 10. For example, page index 1 fills rows from texts
            // 10 onward. Rows past the end of texts are blanked.
            int j = this.pageIndex * 10 + i;
            if (j < this.texts.size()) {

                String text = (String) this.texts.get(j);
                label.setText(text);

            } else {

                label.setText("");

            }

        }

        // The page label is only rewritten once there are more than ten texts. Otherwise it keeps
        // whatever it last showed.
        if (this.isPlayer1 && this.texts.size() > 10) {

            // The label is one-based. For example, 13 texts on page index 1 show "2/2".
            String str = (this.pageIndex + 1) + "/" + getPageCount();
            this.pageText.setText(str);

        }

    }

    /**
     * 增加一条文本.
     *
     * @param text 要显示的文本.
     */
    public final void addNote(String text) {

        // 在首行添加信息语句.
        this.texts.add(0, text);
        // The new text was put at index 0, so it appears on the top row of the first page.
        // pageIndex is not changed, so on later pages the earlier entries shift down one place.
        this.refresh();

        // The page controls appear when the eleventh text arrives, and after that on every add.
        if (this.isPlayer1 && this.texts.size() > 10) {

            Duration.setVisible(this.prevButton, true);
            Duration.setVisible(this.nextButton, true);
            this.pageText.setVisible(true);

        }

    }

    /**
     * 隐藏便签.
     */
    public final void hide() {

        setPanelVisible(false);

    }

    /**
     * 设置标题.
     *
     * @param title 要设置的标题文本.
     */
    public final void setTitle(String title) {

        this.titleText.setText(title);

    }

    /**
     * 当前页的下标.
     */
    int pageIndex = 0;

    /**
     * 获取总页数.
     *
     * @return The page count.
     */
    public final int getPageCount() {

        // This rounds up. With ten lines per page, 11 texts give 2 pages, and no texts give 0.
        return (int) Math.ceil(
                (double) this.texts.size() / this.linesPerPage);

    }

    /**
     * 显示便签.
     */
    public final void show() {

        setPanelVisible(true);

    }

    /**
     * 清除文本信息.
     */
    public final void clear() {

        // Clearing returns to the first page, so the next note shows on its top row.
        this.pageIndex = 0;
        this.texts.clear();
        this.refresh();

        // Clearing hides the page controls again, until addNote passes ten texts once more.
        if (this.isPlayer1) {

            Duration.setVisible(this.prevButton, false);
            Duration.setVisible(this.nextButton, false);
            this.pageText.setVisible(false);

        }

    }
}
