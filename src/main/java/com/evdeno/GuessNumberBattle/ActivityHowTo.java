/*
 * Shows nine instruction images in portrait through a PageViewer, with a return button and a
 * tap-to-continue hint on layer 2 above the pages. onLoadResources packs the three small button
 * images into one atlas and also loads a 512 by 1024 atlas with nothing added to it, which
 * onLoadScene gives to PageViewer together with the page file names. Scene touches reach
 * onSceneTouchEvent, which advances the pager, while the return button handles its own touches and
 * closes the screen.
 */
package com.evdeno.GuessNumberBattle;

import com.evdeno.framework.texture.TextureFactory;
import com.evdeno.framework.resource.TextureLibrary;
import com.evdeno.framework.LayerIndex;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.Scene.IOnSceneTouchListener;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.ITexture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureBuilder;
import org.anddev.andengine.opengl.texture.atlas.buildable.builder.ITextureBuilder.TextureAtlasSourcePackingException;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.anddev.andengine.util.Debug;

import com.evdeno.framework.util.EngineBuilder;
import com.evdeno.framework.scene.PageViewer;

/**
 * Full-screen instruction pager. Each touch advances a page, and touching on the last page closes
 * the screen.
 */
public class ActivityHowTo extends BaseGameActivity implements IOnSceneTouchListener {
	private TextureLibrary textures;
	private EngineBuilder engineHelper;
	
	/**
	 * Sizes the array of page file names in onLoadScene, so it must match the number of names
	 * filled in there.
	 */
	private int pageCount = 9;
	private Sprite tapContinueSprite;
	private PageViewer pager;
	private BitmapTextureAtlas bitmapAtlas;
	private BuildableBitmapTextureAtlas menuAtlas;
	
	@Override
	public Engine onLoadEngine() {
		this.engineHelper = new EngineBuilder(this);
		// Unlike the main menu, this engine is created in portrait orientation.
		return this.engineHelper.createEngine(false, EngineOptions.ScreenOrientation.PORTRAIT);
	}

	@Override
	public void onLoadResources() {
		textures = createTextures();
	}
	
	private TextureLibrary createTextures() {
		TextureLibrary localTextureLibrary = new TextureLibrary();
		
		TextureFactory.setAssetBasePath("gfx/");
		TextureFactory.setBuffersManaged(AppConstants.flagEnabled);
		
		// The 256 by 256 atlas is packed from the three images below; the 512 by 1024 atlas gets
		// nothing here and is passed to PageViewer later.
		menuAtlas = new BuildableBitmapTextureAtlas(256, 256, TextureOptions.DEFAULT);
		bitmapAtlas = new BitmapTextureAtlas(512, 1024, TextureOptions.DEFAULT);

		addTexture(menuAtlas, localTextureLibrary, "Return", "Return.png");
		addTexture(menuAtlas, localTextureLibrary, "NextPage", "HowTo/NextPage.png");
		addTexture(menuAtlas, localTextureLibrary, "TapContinue", "HowTo/Continue.png");
		
		try {
			// Build must follow the addTexture calls and precede loadTextures; a packing failure
			// is only logged.
			menuAtlas.build(new BlackPawnTextureBuilder(1));
		} catch (final TextureAtlasSourcePackingException e) {
			Debug.e(e);
		}

		this.mEngine.getTextureManager().loadTextures(new ITexture[] {menuAtlas, bitmapAtlas});
		return localTextureLibrary;
	}
	
	
	@Override
	public Scene onLoadScene() {
		this.mEngine.registerUpdateHandler(new FPSLogger());
		Scene localScene = new Scene(LayerIndex.layers().length);
		localScene.setOnAreaTouchTraversalFrontToBack();
		
		// Index i holds HowTo/HowTo0i.jpg, so index 0 is HowTo00.jpg and index 8 is HowTo08.jpg.
		String[] instructionTextures = new String[this.pageCount];
		instructionTextures[0] = ("HowTo/HowTo00.jpg");
		instructionTextures[1] = ("HowTo/HowTo01.jpg");
		instructionTextures[2] = ("HowTo/HowTo02.jpg");
		instructionTextures[3] = ("HowTo/HowTo03.jpg");
		instructionTextures[4] = ("HowTo/HowTo04.jpg");
		instructionTextures[5] = ("HowTo/HowTo05.jpg");
		instructionTextures[6] = ("HowTo/HowTo06.jpg");
		instructionTextures[7] = ("HowTo/HowTo07.jpg");
		instructionTextures[8] = ("HowTo/HowTo08.jpg");
		this.pager = new PageViewer(this, localScene, bitmapAtlas, instructionTextures, true, false, 0, AppConstants.flagEnabled);
		
		// Scaling around the top-left corner keeps the button pinned to the corner. Like the
		// continue sprite it sits on layer 2, above the pages, and takes touches there.
		Sprite returnButton = new ReturnButton(this, 4, 4, 60, 60, this.textures.getRegion("Return"));
		returnButton.setScaleCenter(0.0F, 0.0F);
		localScene.getChild(2).attachChild(returnButton);
		localScene.registerTouchArea(returnButton, 2);
		
		// The start position is replaced after attaching: x becomes 460 minus the scaled width and
		// y 780 minus the scaled height, so the hint's bottom-right corner sits at (460, 780)
		// whatever the image size.
		this.tapContinueSprite = new Sprite(320, 630, this.textures.getRegion("TapContinue"));
		localScene.getChild(2).attachChild(this.tapContinueSprite);	
		this.tapContinueSprite.setPosition((460 - this.tapContinueSprite.getWidthScaled()), this.tapContinueSprite.getY());
		this.tapContinueSprite.setPosition(this.tapContinueSprite.getX(), 780 - this.tapContinueSprite.getHeightScaled());

		// This activity receives scene touches through onSceneTouchEvent.
		localScene.setOnSceneTouchListener(this);
		localScene.setTouchAreaBindingEnabled(true);		
		return localScene;
	}
	
	@Override
	public void onLoadComplete() {
		
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// A press turns the page; past the last page it closes the screen. Move and release
		// events of the same touch are left alone.
		if(!pSceneTouchEvent.isActionDown())
			return false;
		// A press on the last page calls finish, so the pager is never asked for a page beyond it.
		if(pager.hasNextPage())
			pager.nextPage();
		else
			finish();
			
		return false;
	}
	
	/**
	 * Adds one image to the atlas under key; it is packed only when build runs.
	 */
	private void addTexture(BuildableBitmapTextureAtlas atlas,
			TextureLibrary textureLibrary, String key, String filename) {
		TextureRegion tempTexture = TextureFactory.createRegion(atlas,
				this, filename);
		textureLibrary.put(key, tempTexture);
	}
}
