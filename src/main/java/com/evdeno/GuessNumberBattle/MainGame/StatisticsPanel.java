/*
 * Builds the statistics popup: a backing block on the popup-background layer, and a close button,
 * title and detail label on the popup layer, with the sprites registered for touch. It starts
 * hidden, and setVisible shows or hides the four pieces together. detailText is package-visible so
 * other classes can write into it.
 */
package com.evdeno.GuessNumberBattle.MainGame;

import com.evdeno.GuessNumberBattle.localization.Language;
import com.evdeno.GuessNumberBattle.localization.LocalizedStrings;
import com.evdeno.GuessNumberBattle.localization.TextKey;
import com.evdeno.framework.FontSize;
import com.evdeno.framework.LayerIndex;
import com.evdeno.framework.text.TextLabel;
import com.evdeno.framework.util.ColorPalette;
import com.evdeno.framework.util.Duration;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.HorizontalAlign;

public final class StatisticsPanel
{
    MainGameScene screen;

    private Sprite backgroundSprite;
    private Sprite closeSprite;
    private TextLabel titleText;
    TextLabel detailText;

    public StatisticsPanel(MainGameScene mainGameScene)
    {
        this.screen = mainGameScene;

        TextureRegion region = this.screen.textures.getRegion(UiElement.Block01.name());
        // The background ignores its position arguments, and centerHorizontally repositions it.
        backgroundSprite = new StatisticsBackground(this, -1, 250.0f, region);
        this.screen.scene.getChild(LayerIndex.POPUP_BACKGROUND).attachChild(backgroundSprite);
        this.screen.scene.registerTouchArea(backgroundSprite, LayerIndex.POPUP_BACKGROUND);
        // Sized 440 by 350 before centering so the block is centered by its final width.
        backgroundSprite.setSize(440.0F, 350.0F);
        Duration.centerHorizontally(backgroundSprite);

        region = this.screen.textures.getRegion(UiElement.WinClose.name());
        closeSprite = new CloseStatisticsButton(this, 340.0F, 280.0F, region);
        this.screen.scene.getChild(LayerIndex.POPUP).attachChild(closeSprite);
        this.screen.scene.registerTouchArea(closeSprite, LayerIndex.POPUP);
        closeSprite.setScale(0.8F);

        // Middle of the centered block, where the CENTER-aligned title is anchored at y 328.
        float x = backgroundSprite.getX() + backgroundSprite.getWidth() / 2.0F;
        float y = 328.0F;
        Font font = this.screen.fonts.getFont(FontSize.Medium.name());
        titleText = new TextLabel(x, y, font, "", 20, HorizontalAlign.CENTER, 4.0F, this.screen.scene, LayerIndex.POPUP);
        titleText.setColors(ColorPalette.PANEL_TEXT, ColorPalette.TEXT_SHADOW);
        titleText.setText(LocalizedStrings.getString(TextKey.Statistics));
        titleText.setScale(0.8F);

        // Starting point (90, 409); setPosition below moves the label to (0, 0) right after it is
        // built.
        float followMessageX = 64.0F + 26.0F;
        float followMessageY = 345.0F + 64.0F;
        font = this.screen.fonts.getFont(FontSize.Small.name());
        detailText = new TextLabel(followMessageX, followMessageY, font, "", 120, HorizontalAlign.LEFT, 2.0F,
                this.screen.scene, LayerIndex.POPUP);
        detailText.setColors(ColorPalette.PANEL_TEXT, ColorPalette.TEXT_SHADOW);
        detailText.setPosition(0f, 0f);
        // Holds the localized Statistics text until other code replaces it.
        detailText.setText(LocalizedStrings.getString(TextKey.Statistics));
        // English text is stretched by 1.35 only vertically; other languages scale by 1.35 on both
        // axes.
        if (LocalizedStrings.getLanguage() == Language.ENGLISH)
            detailText.setScale(1.0f, 1.35f);
        else
            detailText.setScale(1.35f);
        // Hidden until setVisible(true) is called.
        setVisible(false);
    }

    /**
     * Switches visibility only; touch areas stay registered.
     */
    final void setVisible(boolean visible)
    {
        Duration.setVisible(backgroundSprite, visible);
        Duration.setVisible(titleText, visible);
        Duration.setVisible(detailText, visible);
        Duration.setVisible(closeSprite, visible);
    }
}
