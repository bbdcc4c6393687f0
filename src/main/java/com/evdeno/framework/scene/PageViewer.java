package com.evdeno.framework.scene;

import com.evdeno.framework.ScreenSize;
import com.evdeno.framework.texture.TextureFactory;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * Shows a row of full images one at a time on a layer of the scene. Only the page on screen is in
 * the atlas: each page replaces the one before.
 */
public final class PageViewer {
	private final BaseGameActivity activity;
	private final BitmapTextureAtlas atlas;
	private final String[] pages;
	private final boolean fitScreen;
	private final boolean loop;
	private final Entity layer;
	private Sprite page;
	private int pageIndex;

	/**
	 * fitScreen stretches each page over the whole screen; loop goes back to the first page after
	 * the last; managed goes to TextureFactory.setBuffersManaged for the pages' regions.
	 */
	public PageViewer(BaseGameActivity activity, Scene scene, BitmapTextureAtlas atlas, String[] pages,
			boolean fitScreen, boolean loop, int layer, boolean managed) {
		this.activity = activity;
		this.atlas = atlas;
		this.pages = pages;
		this.fitScreen = fitScreen;
		this.loop = loop;
		this.layer = scene.getChild(layer);
		TextureFactory.setBuffersManaged(managed);
		showPage(0);
	}

	public boolean hasNextPage() {
		return loop || pageIndex < pages.length - 1;
	}

	public void nextPage() {
		showPage((pageIndex + 1) % pages.length);
	}

	private void showPage(int index) {
		pageIndex = index;
		atlas.clearTextureAtlasSources();
		TextureRegion region = TextureFactory.createRegion(atlas, activity, pages[index], 0, 0);
		Sprite next = fitScreen ? new Sprite(0, 0, ScreenSize.WIDTH, ScreenSize.HEIGHT, region) : new Sprite(0, 0, region);
		if (page != null) {
			layer.detachChild(page);
		}
		layer.attachChild(next);
		page = next;
	}
}
