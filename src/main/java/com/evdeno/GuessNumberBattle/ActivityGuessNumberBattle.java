/*
 * Runs the main menu activity through AndEngine's lifecycle, which calls onLoadEngine,
 * onLoadResources, onLoadScene and onLoadComplete in that order. onLoadEngine prepares the local
 * database, the first-launch preferences and English strings before building the engine.
 * onLoadResources fills texture, sound and font libraries, and onLoadScene hands them to
 * MainMenuScene, which draws and runs the menu. onLoadComplete applies a stored inner IP in local
 * server mode, onResume restores menu button colors when the activity returns, and onDestroy
 * releases everything held in ResourceRegistry.
 */
package com.evdeno.GuessNumberBattle;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;

import com.evdeno.GuessNumberBattle.MainGame.ServerConfig;
import com.evdeno.GuessNumberBattle.Store.PreferencesGameSettings;
import com.evdeno.GuessNumberBattle.Store.PreferencesUser;
import com.evdeno.GuessNumberBattle.localization.LocalizedStrings;
import com.evdeno.GuessNumberBattle.localization.Language;
import com.evdeno.framework.FontSize;
import com.evdeno.framework.LayerIndex;
import com.evdeno.core.Log2;
import com.evdeno.framework.database.DatabaseHelper;
import com.evdeno.framework.resource.FontLibrary;
import com.evdeno.framework.resource.SoundLibrary;
import com.evdeno.framework.resource.TextureLibrary;
import com.evdeno.framework.util.Duration;
import com.evdeno.framework.util.EngineBuilder;
import com.evdeno.framework.util.MessagePresenter;
import com.evdeno.framework.texture.TextureFactory;
import com.evdeno.core.util.ResourceRegistry;

import java.io.IOException;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.ITexture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureBuilder;
import org.anddev.andengine.opengl.texture.atlas.buildable.builder.ITextureBuilder.TextureAtlasSourcePackingException;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.anddev.andengine.util.Debug;

public class ActivityGuessNumberBattle extends BaseGameActivity {
	private TextureLibrary menuTextures;
	private FontLibrary fonts;
	private EngineBuilder engineHelper;
	private SoundLibrary soundEffects;
	/**
	 * Kept as a field so the preference singletons and the notice in onLoadComplete get this
	 * activity as their Context.
	 */
	private Activity activity = this;
	private MainMenuScene mainMenu;
	
	/**
	 * Set inside createTextures; this one atlas packs every main menu image plus the two-tile
	 * sound icon.
	 */
	private BuildableBitmapTextureAtlas textureAtlas;
	
	@Override
	public Engine onLoadEngine() {
		// Set up the local database
		DatabaseHelper db = new DatabaseHelper(this, "dbLocalGNB.db");
		
		// A failure to create the database becomes an Error, which stops the launch instead of
		// running without local data.
		try {
			db.createDatabase(false);
			
		} catch (IOException e) {
			Log.e("Debug", "Unable to create database");
			throw new Error("Unable to create database");
		}
		
		// First launch: write the default settings once
		SharedPreferences setting = super.getSharedPreferences(getClass().getName(), 0);
		// The flag reads false when it is missing, so the defaults are written only on the first
		// launch or after the app data has been cleared.
		if(!setting.getBoolean("IsFirstInitial", false)){

			PreferencesUser.getInstance(activity).resetToGuestName();
			PreferencesGameSettings gameSettings = PreferencesGameSettings.getInstance(activity);
			gameSettings.IsSoundOn = true;
			gameSettings.save();
			
			// The flag is written only after the defaults are saved, so a launch that dies in
			// between writes them again next time; commit stores it before returning.
			SharedPreferences.Editor editor = setting.edit();
			editor.putBoolean("IsFirstInitial", true);
			editor.commit();
		}
		
		// Strings are initialised and fixed to English before the engine exists, so every scene
		// built later reads English text.
		LocalizedStrings.init(this);
		LocalizedStrings.setLanguage(Language.ENGLISH);
		this.engineHelper = new EngineBuilder(this);		
		
		return this.engineHelper.createEngine(false);
		
	}

	@Override
	public void onLoadResources() {
		this.menuTextures = createTextures();
		SoundLibrary localSoundLibrary = new SoundLibrary(this);
		// The factory base paths are static, so each is set right before the calls that resolve
		// names against it; Click.mp3 is read as mfx/Click.mp3.
		SoundFactory.setAssetBasePath("mfx/");
		loadSound(localSoundLibrary, SoundEffect.Click.name(), "Click.mp3");
		this.soundEffects = localSoundLibrary;
		FontLibrary localFontLibrary = new FontLibrary();
		FontFactory.setAssetBasePath("font/");
		// Each font draws its glyphs onto its own atlas: the 18-point font gets 256 by 256 and the
		// 42-point font a wider 512 by 256.
		BitmapTextureAtlas smallFontTexture = new BitmapTextureAtlas(256, 256, TextureOptions.DEFAULT);
		BitmapTextureAtlas mediumFontTexture = new BitmapTextureAtlas(512, 256, TextureOptions.DEFAULT);
		Font smallFont = new Font(smallFontTexture, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 18.0F, true, Color.WHITE);
		Font mediumFont = new Font(mediumFontTexture, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 42.0F, true, Color.WHITE);
		// Atlases and fonts are handed to their managers here, before onLoadScene builds anything
		// that uses them.
		this.mEngine.getTextureManager().loadTextures(new ITexture[] {
			smallFontTexture, mediumFontTexture
			});
		this.mEngine.getFontManager().loadFonts(new Font[] {
			smallFont, mediumFont
			});
		
		// Fonts are stored under FontSize names, so scenes look them up as Small and Medium.
		localFontLibrary.put(FontSize.Small.name(), smallFont);
		localFontLibrary.put(FontSize.Medium.name(), mediumFont);
		this.fonts = localFontLibrary;
	}

	@Override
	public Scene onLoadScene() {
		// FPSLogger writes the frame rate to the log for as long as the engine runs.
		this.mEngine.registerUpdateHandler(new FPSLogger());
		// One layer per LayerIndex value; MainMenuScene uses child 0 for the background and child
		// 2 for its buttons.
		Scene scene = new Scene(LayerIndex.layers().length);
		// Front-to-back traversal lets the topmost touch area answer first when buttons overlap.
		scene.setOnAreaTouchTraversalFrontToBack();
		
		this.mainMenu = new MainMenuScene(this, scene, this.menuTextures, this.fonts, this.soundEffects);
		
		// With binding on, the move and up events of a touch go to the area that took its down
		// event.
		scene.setTouchAreaBindingEnabled(true);
		return scene;
	}

	@Override
	public void onLoadComplete() {
		// Only in local server mode: a non-empty InnerIP saved on the settings screen replaces
		// LOCAL_HOST, then a notice shows the host in use.
		if(ServerConfig.localMode){
			PreferencesGameSettings localSettings = PreferencesGameSettings.getInstance(this.activity);
			if (!Duration.isEmpty(localSettings.InnerIP)) {
				ServerConfig.LOCAL_HOST = localSettings.InnerIP;
				ServerConfig.useLocalServer();
			}

			MessagePresenter presenter = new MessagePresenter(activity);
			presenter.showMessage("工程模式,內網測試用" + ServerConfig.LOCAL_HOST);
		}
	}

	@Override 
	protected void onDestroy() { 
		// Shared resources are released before the base class tears down the activity.
		ResourceRegistry.releaseAll();
		super.onDestroy();
	}

	/**
	 * key is the library key and fileName the asset file name. On IOException the
	 * sound is only logged and left out of the library, so lookups by that key can come back
	 * empty.
	 */
	private void loadSound(SoundLibrary library, String key, String fileName) {
		try {
			Sound localSound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, fileName);
			library.put(key, localSound);
		} catch (IOException localIOException) {
			Debug.e("Error", localIOException);
		}
	}
	
	/**
	 * Every region must be added before build packs the atlas, and the atlas is loaded only after
	 * packing; BlackPawnTextureBuilder leaves 1 pixel between images.
	 */
	private TextureLibrary createTextures() {
		TextureLibrary localTextureLibrary = new TextureLibrary();

		TextureFactory.setAssetBasePath("gfx/");
		TextureFactory.setBuffersManaged(AppConstants.flagEnabled);

		this.textureAtlas = new BuildableBitmapTextureAtlas(1024, 1024, TextureOptions.DEFAULT);

		addTexture(textureAtlas, localTextureLibrary, MainMenuTexture.Background.name(), "MainMenu/Background.jpg");
		addTexture(textureAtlas, localTextureLibrary, MainMenuTexture.Close.name(), "MainMenu/Close.png");
		addTexture(textureAtlas, localTextureLibrary, MainMenuTexture.SinglePlayer.name(), "MainMenu/SinglePlayer.png");
		addTexture(textureAtlas, localTextureLibrary, MainMenuTexture.OnlineBattle.name(), "MainMenu/OnlineBattle.png");
		addTexture(textureAtlas, localTextureLibrary, MainMenuTexture.BattleWithFriend.name(), "MainMenu/BattleWithFd.png");
		addTexture(textureAtlas, localTextureLibrary, MainMenuTexture.MoreGame.name(), "MainMenu/MoreGame.png");
		addTexture(textureAtlas, localTextureLibrary, MainMenuTexture.HowTo.name(), "MainMenu/HowTo01.png");
		addTexture(textureAtlas, localTextureLibrary, MainMenuTexture.SetUp.name(), "MainMenu/SetUp.png");
		
		// The sound icon is a tiled region of 1 column by 2 rows; MainMenuScene shows tile 0 for
		// sound on and tile 1 for off.
		localTextureLibrary.put(SoundToggle.aSound.name(), TextureFactory.createTiledRegion(textureAtlas, this, "MainMenu/aSound.png", 1, 2));
		
		try {
			textureAtlas.build(new BlackPawnTextureBuilder(1));
		} catch (final TextureAtlasSourcePackingException e) {
			Log2.logError(e);
		}

		this.mEngine.getTextureManager().loadTextures(new ITexture[] {textureAtlas});
		localTextureLibrary.finishLoading();
		return localTextureLibrary;
	}
	
	/**
	 * Registers one image file in the atlas under key; nothing is packed until the atlas is built.
	 */
	private void addTexture(BuildableBitmapTextureAtlas atlas,
			TextureLibrary textureLibrary, String key, String filename) {
		TextureRegion tempTexture = TextureFactory.createRegion(atlas,
				this, filename);
		textureLibrary.put(key, tempTexture);
	}	
	
	@Override
	protected void onResume() {
		super.onResume();

		// mainMenu stays null until onLoadScene has run. On return from another screen every menu
		// button except the close button gets full brightness back.
		if(mainMenu != null) {
			mainMenu.resetButtonColors();
		}
	}
}
