/*
 * Builds the popup that asks whether to accept the opponent's rematch invitation, and shows or
 * hides it as one unit. The constructor places a backing block on the popup-background layer. It
 * places a close button, a title, a message, and accept and quit buttons with their labels on the
 * popup layer, and registers the sprites as touch areas. The buttons keep this panel and reach the
 * scene through screen to send their reply and restart or exit. Everything starts hidden, and
 * setVisible switches all eight pieces together.
 */
package com.evdeno.GuessNumberBattle.MainGame;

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

public final class PlayAgainPanel
{
  /**
   * Package-visible so the buttons can reach the network handler and the restart and exit calls.
   */
  MainGameScene screen;
  
  private Sprite blockSprite;
  private Sprite closeSprite;
  private TextLabel titleText;
  private TextLabel messageText;
  
  Sprite agreeSprite;
  private TextLabel acceptText;
  
  Sprite disagreeSprite;
  private TextLabel quitText;
  
  public PlayAgainPanel(MainGameScene mainGameScene)
  {
    this.screen = mainGameScene;
    
    // The background ignores its position arguments, and centerHorizontally moves it afterwards
    // anyway.
    float coord = 500.0F;
    
    TextureRegion region = this.screen.textures.getRegion(UiElement.Block01.name());
    this.blockSprite = new PlayAgainBackground(this, -1, coord, region);
    this.screen.scene.getChild(LayerIndex.POPUP_BACKGROUND).attachChild(this.blockSprite);
    this.screen.scene.registerTouchArea(this.blockSprite, LayerIndex.POPUP_BACKGROUND);
    // Sized before centering so centerHorizontally works from the 450-wide block rather than the
    // region's own width.
    this.blockSprite.setSize(450.0F, 250.0F);
    Duration.centerHorizontally(this.blockSprite);
    
    region = this.screen.textures.getRegion(UiElement.WinClose.name());
    this.closeSprite = new ClosePlayAgainButton(this, 350.0F, 520.0F, region);
    this.screen.scene.getChild(LayerIndex.POPUP).attachChild(this.closeSprite);
    this.screen.scene.registerTouchArea(this.closeSprite, LayerIndex.POPUP);
    this.closeSprite.setScale(0.8F);
    
    // Horizontal middle of the centered block; the CENTER-aligned title sits on it at y 578.
    float x = this.blockSprite.getX() + this.blockSprite.getWidth() / 2.0F;
    float y = 578.0F;
    Font font = this.screen.fonts.getFont(FontSize.Medium.name());
    this.titleText = new TextLabel(x, y, font, "", 20, HorizontalAlign.CENTER, 4.0F, this.screen.scene, LayerIndex.POPUP);
    this.titleText.setColors(ColorPalette.PANEL_TEXT, ColorPalette.TEXT_SHADOW);
    // The title text stays empty; the question is carried by the message below.
    this.titleText.setText("");
    this.titleText.setScale(0.8F);
    
    // Fixed left edge of 134 for the left-aligned message, independent of where the block was
    // centered.
    x = 64.0F + 70.0F;
    y = 590.0F;
    font = this.screen.fonts.getFont(FontSize.Small.name());
    this.messageText = new TextLabel(x, y, font, "", 120, HorizontalAlign.LEFT, 2.0F, this.screen.scene, LayerIndex.POPUP);
    this.messageText.setColors(ColorPalette.PANEL_TEXT, ColorPalette.TEXT_SHADOW);
    this.messageText.setScale(1.35F);
    this.messageText.setText(LocalizedStrings.getString(TextKey.Do_you_accept_you_matchs_invitation_to_play_again));
    
    coord = 100.0F;
    y = 650.0F;
    region = this.screen.textures.getRegion(UiElement.Button.name());
    this.agreeSprite = new AgreeFightAgainButton(this, coord, y, region);
    this.screen.scene.getChild(LayerIndex.POPUP).attachChild(this.agreeSprite);
    this.screen.scene.registerTouchArea(this.agreeSprite, LayerIndex.POPUP);
    
    // Scale pivot at the top-left corner keeps the button's origin fixed, which the label
    // placement below relies on.
    this.agreeSprite.setScaleCenter(0.0F, 0.0F);
    this.agreeSprite.setHeight(48.0F);
    
    // Label centered on the button and 9 below its top; the button sits at y 650, so the label
    // lands at 659.
    x = this.agreeSprite.getX() + this.agreeSprite.getWidth() / 2.0F;
    y = this.agreeSprite.getY() + 9.0F;
    font = this.screen.fonts.getFont(FontSize.Small.name());
    this.acceptText = new TextLabel(x, y, font, "", 20, HorizontalAlign.CENTER, 2.0F, this.screen.scene, LayerIndex.POPUP);
    this.acceptText.setColors(ColorPalette.BUTTON_TEXT, ColorPalette.TEXT_SHADOW);
    this.acceptText.setText(LocalizedStrings.getString(TextKey.Accept));
    
    coord = 260.0F;
    y = 650.0F;
    region = this.screen.textures.getRegion(UiElement.Button.name());
    // Same layout as the accept button, 160 to its right.
    this.disagreeSprite = new DisagreeFightAgainButton(this, coord, y, region);
    this.screen.scene.getChild(LayerIndex.POPUP).attachChild(this.disagreeSprite);
    this.screen.scene.registerTouchArea(this.disagreeSprite, LayerIndex.POPUP);
    
    this.disagreeSprite.setScaleCenter(0.0F, 0.0F);
    this.disagreeSprite.setHeight(48.0F);
    
    x = this.disagreeSprite.getX() + this.disagreeSprite.getWidth() / 2.0F;
    y = this.disagreeSprite.getY() + 9.0F;
    font = this.screen.fonts.getFont(FontSize.Small.name());
    this.quitText = new TextLabel(x, y, font, "", 20, HorizontalAlign.CENTER, 2.0F, this.screen.scene, LayerIndex.POPUP);
    this.quitText.setColors(ColorPalette.BUTTON_TEXT, ColorPalette.TEXT_SHADOW);
    this.quitText.setText(LocalizedStrings.getString(TextKey.No_quit));
    
    // Hidden until setVisible(true) is called.
    setVisible(false);
  }
  
  /**
   * Toggles only visibility; touch areas stay registered from construction.
   */
  final void setVisible(boolean visible)
  {
    Duration.setVisible(this.blockSprite, visible);
    Duration.setVisible(this.closeSprite, visible);
    
    Duration.setVisible(this.titleText, visible);
    Duration.setVisible(this.messageText, visible);
    
    Duration.setVisible(this.agreeSprite, visible);
    Duration.setVisible(this.disagreeSprite, visible);
    
    Duration.setVisible(this.acceptText, visible);
    Duration.setVisible(this.quitText, visible);
  }
}
