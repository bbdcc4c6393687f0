/*
 * End-of-game popup with a background panel on POPUP_BACKGROUND and, on POPUP, a close button,
 * title, invite hint, and invite and quit buttons with their labels. The constructor builds and
 * registers everything, then hides it; setDialogVisible shows or hides all eight elements as one.
 * The buttons call back into this object. CloseButton calls setDialogVisible, and InviteButton
 * reads and clears inviteEnabled. InviteButton and QuitButton go through owner for networking,
 * messages and exit.
 */
package com.evdeno.GuessNumberBattle.MainGame;

import com.evdeno.GuessNumberBattle.localization.LocalizedStrings;
import com.evdeno.GuessNumberBattle.localization.TextKey;
import com.evdeno.framework.FontSize;
import com.evdeno.framework.LayerIndex;
import com.evdeno.framework.util.ColorPalette;
import com.evdeno.framework.util.Duration;
import com.evdeno.framework.text.TextLabel;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.HorizontalAlign;

/****************************************************************
 * ResultDialog
 * 
 */
public final class ResultDialog {
	/**
	 * Package-visible so the dialog's buttons can reach the scene's network handler, messenger and
	 * requestExit.
	 */
	MainGameScene owner;
	
	/**
	 * Starts true; InviteButton clears it on its first press, and nothing in this class sets it
	 * back.
	 */
	boolean inviteEnabled = true;

	private Sprite panelBackground;
	private Sprite closeButton;
	private TextLabel titleText;
	private TextLabel hintText;
	Sprite inviteButton;
	private TextLabel inviteLabel;
	Sprite quitButton;
	private TextLabel quitLabel;

	public ResultDialog(MainGameScene scene) {
		this.owner = scene;

		TextureRegion texture = owner.textures.getRegion(UiElement.Block01.name());
		panelBackground = new BlockerSprite(this, -1, 500, texture);
		owner.scene.getChild(LayerIndex.POPUP_BACKGROUND).attachChild(panelBackground);
		// Registered as a touch area so that BlockerSprite can absorb touches on the panel.
		owner.scene.registerTouchArea(panelBackground, LayerIndex.POPUP_BACKGROUND);
		panelBackground.setSize(450, 250);
		Duration.centerHorizontally(panelBackground);

		texture = owner.textures.getRegion(UiElement.WinClose.name());
		closeButton = new CloseButton(this, 350, 520, texture);
		owner.scene.getChild(LayerIndex.POPUP).attachChild(closeButton);
		owner.scene.registerTouchArea(closeButton, LayerIndex.POPUP);
		closeButton.setScale(0.8f);

		// The title's x is the panel's horizontal center, and with center alignment the title sits
		// centered over the panel; it starts empty.
		titleText = new TextLabel(
				(panelBackground.getX() + panelBackground.getWidth() / 2),
				578, 
				owner.fonts.getFont(FontSize.Medium.name()), 
				"", 
				20,
				HorizontalAlign.CENTER, 
				4, 
				owner.scene,
				LayerIndex.POPUP);
		titleText.setColors(ColorPalette.TEXT, ColorPalette.TEXT_SHADOW);
		titleText.setText("");
		titleText.setScale(0.8f);

		hintText = new TextLabel(
				134, 
				590, 
				owner.fonts.getFont(FontSize.Small.name()), 
				"", 
				120,
				HorizontalAlign.LEFT, 
				2, 
				owner.scene,
				LayerIndex.POPUP);
		hintText.setColors(ColorPalette.TEXT, ColorPalette.TEXT_SHADOW);
		hintText.setScale(1.35f);
		// The invite question is set once here; only the title starts blank.
		hintText.setText(LocalizedStrings.getString(TextKey.Do_you_invite_you_match_to_play_again));

		texture = owner.textures.getRegion(UiElement.Button.name());
		inviteButton = new InviteButton(this, 100, 650, texture);
		owner.scene.getChild(LayerIndex.POPUP).attachChild(inviteButton);
		owner.scene.registerTouchArea(inviteButton, LayerIndex.POPUP);
		// Scaling from (0, 0) keeps the button's top-left corner fixed, and the height is forced
		// to 48.
		inviteButton.setScaleCenter(0, 0);
		inviteButton.setHeight(48);

		// The label's x is the button's horizontal center and its y is 9 below the button's top,
		// so center-aligned text lands in the middle of the 48-high button.
		float x = (inviteButton.getX() + inviteButton.getWidth() / 2);
		float y = (inviteButton.getY() + 9);
		inviteLabel = new TextLabel(
				x, 
				y, 
				owner.fonts.getFont(FontSize.Small.name()), 
				"", 
				20,
				HorizontalAlign.CENTER, 
				2, 
				owner.scene,
				LayerIndex.POPUP);
		inviteLabel.setColors(ColorPalette.BUTTON_TEXT, ColorPalette.TEXT_SHADOW);
		inviteLabel.setText(LocalizedStrings.getString(TextKey.Invite_play_again));

		texture = owner.textures.getRegion(UiElement.Button.name());
		quitButton = new QuitButton(this, 260, 650, texture);
		owner.scene.getChild(LayerIndex.POPUP).attachChild(quitButton);
		owner.scene.registerTouchArea(quitButton, LayerIndex.POPUP);
		quitButton.setScaleCenter(0, 0);
		quitButton.setHeight(48);

		x = (quitButton.getX() + quitButton.getWidth() / 2);
		y = (quitButton.getY() + 9);
		quitLabel = new TextLabel(
				x, 
				y, 
				owner.fonts.getFont(FontSize.Small.name()), 
				"", 
				20,
				HorizontalAlign.CENTER, 
				2, 
				owner.scene,
				LayerIndex.POPUP);
		quitLabel.setColors(ColorPalette.BUTTON_TEXT, ColorPalette.TEXT_SHADOW);
		quitLabel.setText(LocalizedStrings.getString(TextKey.No_quit));

		// Everything starts hidden until the dialog is shown.
		setDialogVisible(false);
	}

	void setDialogVisible(boolean visible) {
		Duration.setVisible(panelBackground, visible);
		Duration.setVisible(closeButton, visible);
		Duration.setVisible(titleText, visible);
		Duration.setVisible(hintText, visible);
		Duration.setVisible(inviteButton, visible);
		Duration.setVisible(quitButton, visible);
		Duration.setVisible(inviteLabel, visible);
		Duration.setVisible(quitLabel, visible);
	}
}
