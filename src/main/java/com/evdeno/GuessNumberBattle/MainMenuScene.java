/*
 * Builds the main menu on a scene created by the activity: a background on layer 0 and eight
 * button sprites on layer 2, each registered as a touch area. Starting a game runs through
 * checkNetworkAndStart, which needs a live network and a chosen user name before startGame opens
 * ActivityMainGame with the requested GameMode. updateSoundIcon mirrors the stored sound setting
 * on the toggle, and resetButtonColors undoes pressed tints after a failed start or a return to
 * the menu.
 */
package com.evdeno.GuessNumberBattle;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.evdeno.GuessNumberBattle.MainGame.ActivityMainGame;
import com.evdeno.GuessNumberBattle.MainGame.GameMode;
import com.evdeno.GuessNumberBattle.Store.PreferencesGameSettings;
import com.evdeno.GuessNumberBattle.Store.PreferencesUser;
import com.evdeno.GuessNumberBattle.localization.LocalizedStrings;
import com.evdeno.GuessNumberBattle.localization.TextKey;
import com.evdeno.framework.resource.FontLibrary;
import com.evdeno.framework.resource.SoundLibrary;
import com.evdeno.framework.resource.TextureLibrary;
import com.evdeno.framework.util.MessagePresenter;
import com.evdeno.framework.scene.BaseScene;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public final class MainMenuScene extends BaseScene {
	private Sprite background;
	private Sprite closeButton;
	private Sprite singlePlayerButton;
	private Sprite onlineBattleButton;
	private Sprite friendBattleButton;
	private Sprite moreGameButton;
	private Sprite howToButton;
	private Sprite setUpButton;
	private AnimatedSprite soundButton;
	
	/**
	 * The library and scene fields belong to BaseScene; they are set before any sprite is built
	 * because every sprite reads its region from textures.
	 */
	public MainMenuScene(BaseGameActivity activity, Scene scene, TextureLibrary textures,
			FontLibrary fonts, SoundLibrary sounds) {
		super(activity, scene);
		this.textures = textures;
		this.fonts = fonts;
		this.sounds = sounds;
		
		this.background = new Sprite(0.0F, 0.0F, this.textures.getRegion(MainMenuTexture.Background.name()));
		this.scene.getChild(0).attachChild(this.background);		
		
		// Scaling from its top-left corner keeps the close button pinned to the corner it is drawn
		// at.
		this.closeButton = new CloseButton(this, 0.0F, 0.0F, this.textures.getRegion(MainMenuTexture.Close.name()));
		this.scene.getChild(2).attachChild(this.closeButton);
		this.scene.registerTouchArea(this.closeButton, 2);
		this.closeButton.setScaleCenter(0.0F, 0.0F);		
		
		// The four large buttons step down 80 pixels, from y 170 to 410, and alternate between x 0
		// and 55.
		this.singlePlayerButton = new OnePlayerButton(this, 0, 170, this.textures.getRegion(MainMenuTexture.SinglePlayer.name()));
		this.scene.getChild(2).attachChild(this.singlePlayerButton);
		this.scene.registerTouchArea(this.singlePlayerButton, 2);
		
		this.onlineBattleButton = new OnlineStandardButton(this, 55, 250, this.textures.getRegion(MainMenuTexture.OnlineBattle.name()));
		this.scene.getChild(2).attachChild(this.onlineBattleButton);
		this.scene.registerTouchArea(this.onlineBattleButton, 2);
		
		this.friendBattleButton = new OnlinePrivateButton(this, 0, 330, this.textures.getRegion(MainMenuTexture.BattleWithFriend.name()));
		this.scene.getChild(2).attachChild(this.friendBattleButton);
		this.scene.registerTouchArea(this.friendBattleButton, 2);
		
		this.moreGameButton = new RateAppButton(this, 55, 410, this.textures.getRegion(MainMenuTexture.MoreGame.name()));
		this.scene.getChild(2).attachChild(this.moreGameButton);
		this.scene.registerTouchArea(this.moreGameButton, 2);
		
		this.howToButton = new HowToButton(this, 285, 625, this.textures.getRegion(MainMenuTexture.HowTo.name()));
		this.scene.getChild(2).attachChild(this.howToButton);
		this.scene.registerTouchArea(this.howToButton, 2);
		
		this.setUpButton = new SettingsButton(this, 112, 695, this.textures.getRegion(MainMenuTexture.SetUp.name()));
		this.scene.getChild(2).attachChild(this.setUpButton);
		this.scene.registerTouchArea(this.setUpButton, 2);
		
		// The toggle shares the y 695 row with the settings button, to its left.
		this.soundButton = new SoundToggleButton(this, 29, 695, this.textures.getTiledRegion(SoundToggle.aSound.name()));
		this.scene.getChild(2).attachChild(this.soundButton);
		this.scene.registerTouchArea(this.soundButton, 2);
		// Called last, once soundButton exists, so the icon already shows the stored setting.
		updateSoundIcon();
	}	
	
	/**
	 * Online counts only when an active network exists and reports itself both connected and
	 * available; no active network gives null, which is treated as offline.
	 */
	final void checkNetworkAndStart(GameMode type) {
		boolean isOnline = false;

		// check network
		ConnectivityManager manager = (ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo networkInfo = manager.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isConnected() && networkInfo.isAvailable()) {
			isOnline = true;
		} 

		if (isOnline) {
			final PreferencesUser userPref = PreferencesUser.getInstance(activity);

			// IsRename marks that the player has already chosen a name; until then the dialog is
			// passed the current name, and RenameCallback gets the presenter, the preferences and
			// the requested mode.
			if (userPref.IsRename) {
				startGame(type);
			} else {
				// First online battle: ask the player to pick a user name
				final MessagePresenter presenter = new MessagePresenter(activity);
				presenter.showInputDialog(true, LocalizedStrings.getString(TextKey.Change_user_name), 
						LocalizedStrings.getString(TextKey.The_first_time_battle_online_Please_change_your_user_name), 
						userPref.UserName,	LocalizedStrings.getString(TextKey.Commit), 
						LocalizedStrings.getString(TextKey.Cancel), 
						20, 
						new RenameCallback(this, presenter, userPref, type));
			}

		} else {
			final MessagePresenter presenter = new MessagePresenter(activity);
			presenter.showMessage(LocalizedStrings.getString(TextKey.No_Internet_please_check_your_network_connection));
			// Offline, the message is shown and the buttons get full color again, so no button is
			// left in a pressed tint.
			resetButtonColors();
		}
	}
	
	/**
	 * The mode travels as a Serializable extra under the key enumGameMode, in a Bundle added to
	 * the intent.
	 */
	final void startGame(GameMode mode) {
		final Intent intent = new Intent(this.activity, ActivityMainGame.class);
		
		Bundle bundle = new Bundle();
		bundle.putSerializable("enumGameMode", mode);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
	
	/**
	 * Reads the shared settings on each call, so it shows whatever was last saved: tile 0 when
	 * sound is on, tile 1 when it is off.
	 */
	final void updateSoundIcon() {
		PreferencesGameSettings settings = PreferencesGameSettings.getInstance(activity);
		if (settings.IsSoundOn) {
			soundButton.setCurrentTileIndex(0);
		} else {
			soundButton.setCurrentTileIndex(1);
		}
	}
	
	/**
	 * A full white tint means no darkening; every button except the close button is reset.
	 */
	final void resetButtonColors() {
		this.singlePlayerButton.setColor(1.0F, 1.0F, 1.0F);
		this.onlineBattleButton.setColor(1.0F, 1.0F, 1.0F);
		this.friendBattleButton.setColor(1.0F, 1.0F, 1.0F);
		this.moreGameButton.setColor(1.0F, 1.0F, 1.0F);
		this.howToButton.setColor(1.0F, 1.0F, 1.0F);
		this.setUpButton.setColor(1.0F, 1.0F, 1.0F);
		this.soundButton.setColor(1.0F, 1.0F, 1.0F);		
	}
}
