package com.evdeno.GuessNumberBattle.MainGame;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.KeyEvent;

import com.evdeno.GuessNumberBattle.AppConstants;
import com.evdeno.GuessNumberBattle.localization.LocalizedStrings;
import com.evdeno.core.Log2;
import com.evdeno.framework.FontSize;
import com.evdeno.framework.LayerIndex;
import com.evdeno.framework.resource.FontLibrary;
import com.evdeno.framework.resource.SoundLibrary;
import com.evdeno.framework.resource.TextureLibrary;
import com.evdeno.framework.texture.TextureFactory;
import com.evdeno.framework.util.EngineBuilder;

import java.io.IOException;

import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.ITexture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureBuilder;
import org.anddev.andengine.opengl.texture.atlas.buildable.builder.ITextureBuilder.TextureAtlasSourcePackingException;
import org.anddev.andengine.ui.activity.BaseGameActivity;

import standin.ads.AdService;

/**
 * The match screen. It loads every UiElement and HintType image, the fonts and the sounds, and
 * builds the MainGameScene for the mode in the "enumGameMode" extra.
 */
public class ActivityMainGame extends BaseGameActivity {
	/**
	 * Columns of each HintType's tiled image, in HintType order; each has one row. aNumber has a
	 * tile per digit and an empty tile, 10.
	 */
	private static final int[] HINT_COLUMNS = { 11, 2, 2, 2 };

	/**
	 * Set when the game itself leaves the screen.
	 */
	public boolean exitAllowed = false;
	final AdService ads = new AdService();
	private TextureLibrary textures;
	private FontLibrary fonts;
	private SoundLibrary sounds;
	MainGameScene game;

	/**
	 * Makes the next ad ready for the end of the coming game.
	 */
	static void resetGame(ActivityMainGame activity) {
		activity.ads.load();
	}

	@Override
	public Engine onLoadEngine() {
		// The strings are read once per process; the menu normally did it already.
		LocalizedStrings.init(this);
		return new EngineBuilder(this).createEngine(false);
	}

	@Override
	public void onLoadResources() {
		textures = new TextureLibrary();
		TextureFactory.setAssetBasePath("gfx/MainGame/");
		TextureFactory.setBuffersManaged(AppConstants.flagEnabled);
		BuildableBitmapTextureAtlas atlas = new BuildableBitmapTextureAtlas(2048, 2048, TextureOptions.DEFAULT);
		for (UiElement element : UiElement.values()) {
			String file = element.name() + (element == UiElement.Background ? ".jpg" : ".png");
			textures.put(element.name(), TextureFactory.createRegion(atlas, this, file));
		}
		for (HintType hint : HintType.values()) {
			textures.put(hint.name(), TextureFactory.createTiledRegion(atlas, this, hint.name() + ".png",
					HINT_COLUMNS[hint.ordinal()], 1));
		}
		try {
			atlas.build(new BlackPawnTextureBuilder(1));
		} catch (TextureAtlasSourcePackingException e) {
			Log2.logError(e);
		}
		mEngine.getTextureManager().loadTextures(new ITexture[] { atlas });
		textures.finishLoading();

		fonts = new FontLibrary();
		BitmapTextureAtlas smallFontTexture = new BitmapTextureAtlas(256, 256, TextureOptions.DEFAULT);
		BitmapTextureAtlas mediumFontTexture = new BitmapTextureAtlas(512, 256, TextureOptions.DEFAULT);
		Font smallFont = new Font(smallFontTexture, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 18.0F, true, Color.WHITE);
		Font mediumFont = new Font(mediumFontTexture, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 42.0F, true, Color.WHITE);
		mEngine.getTextureManager().loadTextures(new ITexture[] { smallFontTexture, mediumFontTexture });
		mEngine.getFontManager().loadFonts(new Font[] { smallFont, mediumFont });
		fonts.put(FontSize.Small.name(), smallFont);
		fonts.put(FontSize.Medium.name(), mediumFont);

		sounds = new SoundLibrary(this);
		SoundFactory.setAssetBasePath("mfx/");
		for (SoundEffect effect : SoundEffect.values()) {
			try {
				sounds.put(effect.name(), SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, effect.name() + ".mp3"));
			} catch (IOException e) {
				Log2.logError(e);
			}
		}
	}

	@Override
	public Scene onLoadScene() {
		mEngine.registerUpdateHandler(new FPSLogger());
		Scene scene = new Scene(LayerIndex.layers().length);
		scene.setOnAreaTouchTraversalFrontToBack();
		game = new MainGameScene(this, this, scene, textures, fonts, sounds);
		scene.setTouchAreaBindingEnabled(true);
		return scene;
	}

	@Override
	public void onLoadComplete() {
		resetGame(this);
	}

	/**
	 * Back leaves the way the Return sprite does, until the game itself is leaving.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && !exitAllowed) {
			game.requestExit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
