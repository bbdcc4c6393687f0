/*
 * Shows a link hint on the popup layer: a full-screen touch-absorbing backdrop, an animated arrow
 * and a scaled text label. The constructor builds all three and then hides them. setText changes
 * the message, and setLinkVisible shows or hides all three together, so the text can be set before
 * the panel is made visible.
 */
package com.evdeno.GuessNumberBattle.MainGame;

import com.evdeno.framework.ScreenSize;
import com.evdeno.framework.FontSize;
import com.evdeno.framework.LayerIndex;
import com.evdeno.framework.util.ColorPalette;
import com.evdeno.framework.util.Duration;
import com.evdeno.framework.text.TextLabel;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.HorizontalAlign;

/****************************************************************
 * HintPanel for showing a link hint over a touch-blocking backdrop.
 * 
 */
public final class HintPanel {

	private MainGameScene owner;

	private Rectangle backdrop;

	private AnimatedSprite linkArrow;
	
	private TextLabel linkText;

	public HintPanel(MainGameScene scene) {
		this.owner = scene;

		// backdrop
		// Spans the whole screen and is a touch area, so nothing under the hint can be pressed.
		backdrop = new BackdropRectangle(this, 0, 0, ScreenSize.WIDTH, ScreenSize.HEIGHT);
		owner.scene.getChild(LayerIndex.POPUP).attachChild(backdrop);
		owner.scene.registerTouchArea(backdrop, LayerIndex.POPUP);
		// The OVERLAY color tints the screen behind the hint.
		Duration.setColor(backdrop, ColorPalette.OVERLAY);

		// link arrow
		TiledTextureRegion region = owner.textures.getTiledRegion(HintType.aLink.name());
		// The x of -1 is replaced by the centerHorizontally call below.
		linkArrow = new AnimatedSprite(-1, 360, region);
		owner.scene.getChild(LayerIndex.POPUP).attachChild(linkArrow);
		// Frames advance every 400 ms.
		linkArrow.animate(400);
		linkArrow.setVisible(false);

		Duration.centerHorizontally(linkArrow);

		// link text
		linkText = new TextLabel(195, 470,
				owner.fonts.getFont(FontSize.Small.name()), "", 10,
				HorizontalAlign.LEFT, 2, owner.scene, LayerIndex.POPUP);
		// Scaling from the top-left corner keeps the label anchored at (195, 470) while it doubles
		// in size.
		linkText.setScaleCenter(0, 0);
		linkText.setScale(2f);
		linkText.setColors(ColorPalette.LINK_TEXT, ColorPalette.TEXT_SHADOW);

		setLinkVisible(false);
	}

	public void setText(String text) {
		linkText.setText(text);
	}

	void setLinkVisible(boolean visible) {
		linkArrow.setVisible(visible);
		Duration.setVisible(backdrop, visible);
		Duration.setVisible(linkText, visible);
	}
}
