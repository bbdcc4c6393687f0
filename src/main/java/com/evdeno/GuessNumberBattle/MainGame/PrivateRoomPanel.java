/*
 * Builds every entity of the private room panel once in the constructor, attaches each to the
 * PANEL or PANEL_CONTENT layer, registers the touchable ones, and then hides them all. The touch
 * classes hold this panel as their owner: the mode areas and radios call setState unless locked is
 * set, and the code box reuses inputDialog, whose callback writes codeText. codeText is the
 * panel's shared value: setState fills or clears it, and buildRoomCode and getCodeValue read it.
 * showMessage changes only statusText, and hideAll hides everything again.
 */
package com.evdeno.GuessNumberBattle.MainGame;

import com.evdeno.GuessNumberBattle.data.friend.FriendTable;
import com.evdeno.GuessNumberBattle.localization.LocalizedStrings;
import com.evdeno.GuessNumberBattle.localization.TextKey;
import com.evdeno.framework.FontSize;
import com.evdeno.framework.LayerIndex;
import com.evdeno.framework.ScreenSize;
import com.evdeno.framework.text.TextLabel;
import com.evdeno.framework.util.ColorPalette;
import com.evdeno.framework.util.Duration;

import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.HorizontalAlign;

/**
 * Builds and switches the private room panel. Mode OPEN_ROOM shows the player's own code with the
 * open button. Mode ENTER_ROOM shows an empty code box with the enter button. Both buttons share
 * one spot, so only one is visible at a time.
 */
public final class PrivateRoomPanel {
	
	/**
	 * Source of the scene, textures, fonts, activity and preferences. The child touch classes
	 * reach the activity through it.
	 */
	MainGameScene context;
	/**
	 * Both captions are read once when the panel is built, and setState swaps codeInputText
	 * between them.
	 */
	private String yourCodeLabel = LocalizedStrings.getString(TextKey.Your_Private_Room_code); 
	private String enterCodeLabel = LocalizedStrings.getString(TextKey.Enter_Friends_Private_Room_code);
	
	Sprite background;
	/**
	 * Vertical origin of the panel, added to every y in the constructor. With 150, the title sits
	 * at 228 and the status line at 545.
	 */
	private float baseY = 150;
	TextLabel titleText;
	
	Rectangle openRoomButton;
	AnimatedSprite openRadio;
	Line openDivider;
	TextLabel openRoomText;
	
	Rectangle enterRoomButton;
	AnimatedSprite enterRadio;
	Line enterDivider;
	TextLabel enterRoomText;
	
	private TextLabel codeInputText;
	private Sprite codeInputBox;
	/**
	 * Holds the room code: the player's padded PrivateID in mode OPEN_ROOM, or the typed or chosen
	 * code in mode ENTER_ROOM.
	 */
	TextLabel codeText;
	private Sprite codeListButton;
	
	Sprite confirmButton;
	private TextLabel confirmText;
	Sprite enterButton;
	private TextLabel enterText;
	
	private TextLabel statusText;
	/**
	 * Starts as RoomPanelMode.NONE, so the first setState call to OPEN_ROOM or ENTER_ROOM is never
	 * skipped by the same-state check.
	 */
	private int state;
	
	/**
	 * One dialog serves the whole panel, and CodeInputBox sets its callback before each show.
	 */
	PrivateCodeDialog inputDialog;
	
	/**
	 * Read by the mode areas and radios; while it is true, they consume presses without calling
	 * setState. It starts false.
	 */
	boolean locked;
	
	public PrivateRoomPanel(MainGameScene mainScene) {
		this.context = mainScene;
		state = RoomPanelMode.NONE;
		
		TextureRegion textureRegion = this.context.textures.getRegion(UiElement.Block01.name());
		background = new PrivateRoomBackground(this, -1, baseY, textureRegion);
		
		this.context.scene.getChild(LayerIndex.PANEL).attachChild(this.background);
		this.context.scene.registerTouchArea(this.background, LayerIndex.PANEL);
		// The size is set before centering, so it is the 450-wide box that gets centered.
		this.background.setSize(450, 500);
		this.background.setVisible(false);
		Duration.centerHorizontally(this.background);
		
		// Taken after centering, so this is the real middle of the background, and the title is
		// placed on it.
		float centerX = this.background.getX() +  this.background.getWidth() / 2;
		
		Font titleFont = this.context.fonts.getFont(FontSize.Medium.name());
		titleText = new TextLabel(
				centerX, baseY + 78, titleFont, "", 20, HorizontalAlign.CENTER, 4,
				this.context.scene, LayerIndex.PANEL_CONTENT);
		titleText.setColors(ColorPalette.PRIMARY, ColorPalette.SECONDARY);
		titleText.setText(LocalizedStrings.getString(TextKey.Private_Room));
		titleText.setScale(0.8f);
		titleText.setVisible(false);
		
		Font labelFont = this.context.fonts.getFont(FontSize.Small.name());
		// The label x of 128 is 58 px right of the radio at 70, the same gap of 14 + 30 + 14 the
		// enter label keeps from its radio.
		openRoomText = new TextLabel(128, baseY + 151 + 8, labelFont, "", 20, HorizontalAlign.LEFT, 2, this.context.scene, LayerIndex.PANEL_CONTENT);
		openRoomText.setColors(ColorPalette.PRIMARY, ColorPalette.SECONDARY);
		openRoomText.setScale(1.35f);
		openRoomText.setText(LocalizedStrings.getString(TextKey.Open_Room));
		// Built after setText because the area takes the label's width and height, so the touch
		// region follows the length of the localized text.
		openRoomButton = new OpenRoomArea(this, 70, 151 + baseY, openRoomText.getWidth(), openRoomText.getHeight());
		openRoomButton.setColor(1, 0, 0);
		openRoomButton.setScale(1.3f);
		this.context.scene.registerTouchArea(this.openRoomButton, LayerIndex.PANEL_CONTENT);
		
		// setState puts tile 1 on the radio of the selected mode and tile 0 on the other.
		final TiledTextureRegion radioTops = this.context.textures.getTiledRegion(HintType.aRadio.name());
		openRadio = new OpenRoomRadio(this, 70, baseY + 151, radioTops);
		this.context.scene.getChild(LayerIndex.PANEL_CONTENT).attachChild(this.openRadio);
		this.context.scene.registerTouchArea(this.openRadio, LayerIndex.PANEL_CONTENT);
		
		// The divider runs 170 px, from x 70 to 240, at baseY + 171, just under the label row, and
		// starts hidden.
		openDivider = new Line(70, baseY + 151 + 20, 240, baseY + 151 + 20, 4);
		openDivider.setColor(0.3f, 0.3f, 0.3f);
		this.context.scene.getChild(LayerIndex.PANEL_CONTENT).attachChild(this.openDivider);
		openDivider.setVisible(false);
		
		int screenCenter = ScreenSize.WIDTH / 2;
		// The x is screenCenter + 58, so the enter label sits 58 px right of its radio at
		// screenCenter.
		enterRoomText = new TextLabel(
				screenCenter + 14 + 30 + 14, baseY + 151 + 8, labelFont, "", 20, HorizontalAlign.LEFT, 2, this.context.scene, LayerIndex.PANEL_CONTENT);
		enterRoomText.setColors(ColorPalette.PRIMARY, ColorPalette.SECONDARY);
		enterRoomText.setScale(1.35f);
		enterRoomText.setText(LocalizedStrings.getString(TextKey.Enter_Room));
		// Sized the same way as openRoomButton: the label text is set first, then the area takes
		// the label's size.
		enterRoomButton = new EnterRoomArea(this, screenCenter, baseY + 151, enterRoomText.getWidth(), enterRoomText.getHeight());
		enterRoomButton.setColor(1, 0, 0);
		enterRoomButton.setScale(1.3f);
		this.context.scene.registerTouchArea(this.enterRoomButton, LayerIndex.PANEL_CONTENT);
		TiledTextureRegion radioTops2 = this.context.textures.getTiledRegion(HintType.aRadio.name());
		enterRadio = new EnterRoomRadio(this, screenCenter, baseY + 151, radioTops2);
		this.context.scene.getChild(LayerIndex.PANEL_CONTENT).attachChild(this.enterRadio);
		this.context.scene.registerTouchArea(this.enterRadio, LayerIndex.PANEL_CONTENT);
		// Same 170 px length as the open divider, starting at the enter radio's x.
		enterDivider = new Line(screenCenter, baseY + 151 + 20, screenCenter + 170, baseY + 151 + 20, 4);
		enterDivider.setColor(0.3f, 0.3f, 0.3f);
		this.context.scene.getChild(LayerIndex.PANEL_CONTENT).attachChild(this.enterDivider);
		enterDivider.setVisible(false);
		
		float centerXInput = ScreenSize.WIDTH / 2;
		// Caption above the code box. It starts with the own-code text, and setState switches it
		// for each mode.
		codeInputText = new TextLabel(
				centerXInput, baseY + 234, labelFont, "", 40, HorizontalAlign.CENTER, 2, this.context.scene, LayerIndex.PANEL_CONTENT);
		codeInputText.setColors(ColorPalette.PRIMARY, ColorPalette.SECONDARY);
		codeInputText.setScale(1.2f, 1.4f);
		codeInputText.setText(yourCodeLabel);
		
		TextureRegion inputRegion = this.context.textures.getRegion(UiElement.InputBox.name());
		// Scaled by 1.2 from its top-left corner, then centered like the background.
		codeInputBox = new CodeInputBox(this, -1, baseY + 265, inputRegion);
		codeInputBox.setScaleCenter(0, 0);
		codeInputBox.setScale(1.2f);
		this.context.scene.getChild(LayerIndex.PANEL_CONTENT).attachChild(this.codeInputBox);
		this.context.scene.registerTouchArea(this.codeInputBox, LayerIndex.PANEL_CONTENT);
		Duration.centerHorizontally(this.codeInputBox);
		
		float centerXCode = ScreenSize.WIDTH / 2;
		// Placed 10 px below the box's top at baseY + 265, so the code text sits inside the input
		// box.
		codeText = new TextLabel(
				centerXCode, baseY + 265 + 10, labelFont, "", 20, HorizontalAlign.CENTER, 2, this.context.scene, LayerIndex.PANEL_CONTENT);
		codeText.setColors(ColorPalette.ACCENT, ColorPalette.SECONDARY);
		codeText.setScaleCenter(0, 0);
		codeText.setScale(1.8f);
		codeText.setText("");
		
		TextureRegion listRegion = this.context.textures.getRegion(UiElement.List.name());
		// Placed at baseY + 264, level with the input box. setState shows it only in mode
		// ENTER_ROOM and only when a friend is stored.
		codeListButton = new CodeListButton(this, 368, baseY + 264, listRegion);
		this.context.scene.getChild(LayerIndex.PANEL_CONTENT).attachChild(this.codeListButton);
		this.context.scene.registerTouchArea(this.codeListButton, LayerIndex.PANEL_CONTENT);
		codeListButton.setScaleCenter(0, 0);
		codeListButton.setScale(0.65f);
		
		TextureRegion textureRegion2 = this.context.textures.getRegion(UiElement.Button.name());
		// The open and enter buttons both sit at baseY + 330 and are centered, and setState shows
		// one of them.
		confirmButton = new OpenPrivateRoomButton(this, -1, baseY + 330, textureRegion2);
		this.context.scene.getChild(LayerIndex.PANEL_CONTENT).attachChild(this.confirmButton);
		this.context.scene.registerTouchArea(this.confirmButton, LayerIndex.PANEL_CONTENT);
		confirmButton.setScaleCenter(0, 0);
		confirmButton.setHeight(48);
		Duration.centerHorizontally(this.confirmButton);
		
		// Computed after resizing and centering, so the label lands at the button's middle, 9 px
		// below its top. Moving or resizing the button after this point would leave the label
		// behind.
		float confirmTextX = confirmButton.getX() +  confirmButton.getWidth() / 2;
		float confirmTextY = confirmButton.getY() +  9;
		Font smallBackgroundFont = this.context.fonts.getFont(FontSize.Small.name());
		confirmText = new TextLabel(confirmTextX, confirmTextY, smallBackgroundFont, "", 20, HorizontalAlign.CENTER, 2, this.context.scene, LayerIndex.PANEL_CONTENT);
		confirmText.setColors(ColorPalette.ACCENT, ColorPalette.SECONDARY);
		confirmText.setText(LocalizedStrings.getString(TextKey.Open_Room));
		
		TextureRegion textureRegion3 = this.context.textures.getRegion(UiElement.Button.name());
		enterButton = new EnterPrivateRoomButton(this, -1, baseY + 330, textureRegion3);
		this.context.scene.getChild(LayerIndex.PANEL_CONTENT).attachChild(this.enterButton);
		this.context.scene.registerTouchArea(this.enterButton, LayerIndex.PANEL_CONTENT);
		// Centering comes before setHeight here. Height does not change the horizontal position,
		// so the label position below still uses the final x.
		Duration.centerHorizontally(this.enterButton);
		enterButton.setScaleCenter(0, 0);
		enterButton.setHeight(48);
		float enterTextX = enterButton.getX() +  enterButton.getWidth() / 2;
		float enterTextY = enterButton.getY() +  9;
		Font smallBackgroundFont2 = this.context.fonts.getFont(FontSize.Small.name());
		enterText = new TextLabel(enterTextX, enterTextY, smallBackgroundFont2, "", 20, HorizontalAlign.CENTER, 2, this.context.scene, LayerIndex.PANEL_CONTENT);
		enterText.setColors(ColorPalette.ACCENT, ColorPalette.SECONDARY);
		enterText.setText(LocalizedStrings.getString(TextKey.Enter));
		
		
		int statusCenterX = ScreenSize.WIDTH / 2;
		Font statusFont = this.context.fonts.getFont(FontSize.Small.name());
		// Status line at baseY + 395, under the buttons. showMessage sets its text, and setState
		// shows it.
		statusText = new TextLabel(
				statusCenterX, baseY + 395, statusFont, "", 120, HorizontalAlign.CENTER, 2, this.context.scene, LayerIndex.PANEL_CONTENT);
		statusText.setColors(ColorPalette.SECONDARY, ColorPalette.PRIMARY);
		
		// Created after the scene entities; CodeInputBox supplies its callback later.
		inputDialog = new PrivateCodeDialog(this.context);
		
		// Every entity starts hidden and state stays NONE, so none of the panel is visible right
		// after construction.
		hideAll();
	}
	
	/**
	 * The label text is used as it is, so in mode OPEN_ROOM the 9-character padding from setState
	 * becomes part of the name.
	 */
	public final String buildRoomCode() {
		// For example, codeText "42" gives GAME_CODE + "_Private_42", while an empty code gives a
		// name ending in "_Private_".
		return ServerConfig.GAME_CODE + "_Private_" + this.codeText.getText();
	}
	
	/**
	 * Returns early for the same mode. A repeated tap in mode ENTER_ROOM therefore does not clear a
	 * code already entered.
	 */
	final void setState(final int newState) {	
		
		if (this.state == newState) {
			return;
		}
		
		this.state = newState;
		// Mode OPEN_ROOM hides the input box and list button so the code cannot be edited, and
		// shows the player's own code with the open button. A state other than the two handled
		// here is stored but changes nothing on screen.
		if (this.state == RoomPanelMode.OPEN_ROOM) {
			Duration.setVisible(this.codeListButton, false);
			Duration.setVisible(this.codeInputBox, false);
			
			Duration.setVisible(this.enterButton, false);
			this.enterText.setVisible(false);
			
			this.openRadio.setCurrentTileIndex(1);
			this.enterRadio.setCurrentTileIndex(0);
			
			// PrivateID is turned into a string, with "" as the default, and padded to 9
			// characters before it is shown.
			String privateIdString = 
				Duration.padLeft(Duration.toStringOrDefault(this.context.preferences.PrivateID, ""), 9);
			
			codeText.setVisible(true);
			codeText.setText(privateIdString);
			codeInputText.setText(yourCodeLabel);
			codeInputText.setVisible(true);
			statusText.setVisible(true);
			
			Duration.setVisible(this.confirmButton, true);
			confirmText.setVisible(true);
		}
		else if (this.state == RoomPanelMode.ENTER_ROOM) {
			// Mode ENTER_ROOM hides the open button, marks the enter radio and clears codeText, so
			// getCodeValue returns 0 until a code is typed or picked.
			Duration.setVisible(this.confirmButton, false);
			confirmText.setVisible(false);
			
			this.openRadio.setCurrentTileIndex(0);
			this.enterRadio.setCurrentTileIndex(1);
			
			codeInputText.setText(enterCodeLabel);
			codeInputText.setVisible(true);
			Duration.setVisible(this.codeInputBox, true);
			codeText.setVisible(true);
			codeText.setText("");
			statusText.setVisible(true);
			Duration.setVisible(this.enterButton, true);
			enterText.setVisible(true);
			
			// The list button appears only when at least one friend is stored. Otherwise it stays
			// hidden from mode OPEN_ROOM or from hideAll.
			final FriendTable db = new FriendTable(this.context.activity);			
			// The table is opened on every switch to this mode, so friends saved since the last
			// switch are counted.
			if (db.count() >= 1) {
				Duration.setVisible(this.codeListButton, true);
			}
		}
	}
	
	/**
	 * Returns 0 when the label holds no number, for example the empty code right after switching
	 * to mode ENTER_ROOM.
	 */
	public final int getCodeValue() {
		return Duration.toIntOrDefault(this.codeText.getText(), 0);
	}
	
	/**
	 * Maps a GameStage value to the status line. A type with no case leaves msg empty, which
	 * clears the line.
	 */
	final void showMessage(final int type) {
		String msg = "";
		
		switch(type) {
		case GameStage.OPENING:
			msg = LocalizedStrings.getString(TextKey.Opening_Private_Room);
			break;
		case GameStage.ENTERING:
			msg = LocalizedStrings.getString(TextKey.Entering_Private_Room);
			break;
		// The connecting stages reuse the opening text with trailing dots: stages 1 and 5 add one
		// dot, stages 2 and 3 add two, and stage 4 adds three.
		case GameStage.CONNECTING_1:
		case GameStage.CONNECTING_5:
			msg = LocalizedStrings.getString(TextKey.Opening_Private_Room) + ".";
			break;
		case GameStage.CONNECTING_2:
		case GameStage.CONNECTING_3:
			msg = LocalizedStrings.getString(TextKey.Opening_Private_Room) + "..";
			break;
		case GameStage.CONNECTING_4:
			msg = LocalizedStrings.getString(TextKey.Opening_Private_Room) + "...";
			break;
		case GameStage.CONNECT_FAILED:
			msg = LocalizedStrings.getString(TextKey.Unable_to_connect);
			break;
		case GameStage.OPENED:
			msg = LocalizedStrings.getString(TextKey.Private_Room_is_opened_Waiting_for_the_other_to_enter);
			// break the message into lines of 32 characters
			if (msg != null && msg.length() != 0) {
				// max counts the full 32-character blocks. Newline i goes at (i+1)*32 + i because
				// i newlines are already in the text. For a 70-character message, max is 2 and
				// newlines go at 32 and 65, giving lines of 32, 32 and 6 characters; a length that
				// is an exact multiple of 32 ends in a newline.
				int max = msg.length() / 32;
				StringBuilder intermediate = new StringBuilder(msg);
				for (int i = 0; i < max; i++) {
					intermediate.insert((i+1) * 32 + i, "\n");
				}
				msg = intermediate.toString();
			}
			break;
		case GameStage.ENTER_FAILED:
			msg = LocalizedStrings.getString(TextKey.Unable_to_enter_this_Private_Room);
			break;
		}
		
		// Runs for every type, so each call replaces the previous status.
		statusText.setText(msg);
	}
	
	/**
	 * Hides each of the entities the constructor created. state, codeText and locked are left as
	 * they are.
	 */
	public final void hideAll() {
		Duration.setVisible(this.background, false);
		titleText.setVisible(false);
		
		openRoomText.setVisible(false);		
		enterRoomText.setVisible(false);
		codeInputText.setVisible(false);
		codeText.setVisible(false);		
		Duration.setVisible(this.codeInputBox, false);
		
		statusText.setVisible(false);
		
		Duration.setVisible(this.openRadio, false);
		Duration.setVisible(this.enterRadio, false);
		Duration.setVisible(this.openRoomButton, false);
		Duration.setVisible(this.enterRoomButton, false);
		
		Duration.setVisible(this.confirmButton, false);
		Duration.setVisible(this.enterButton, false);
		confirmText.setVisible(false);
		enterText.setVisible(false);
		Duration.setVisible(this.codeListButton, false);
		
		this.openDivider.setVisible(false);
		this.enterDivider.setVisible(false);
	}
}
