// Stand-in for AndEngine GLES1 (no registry serves it): keeps state, draws nothing.
package org.anddev.andengine.entity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.anddev.andengine.engine.handler.IUpdateHandler;

/**
 * Keeps an entity's position, colour, scale and child tree as plain state, updates handlers and
 * children on each tick, and draws nothing.
 */
public class Entity {
	private float mX;
	private float mY;
	private boolean mVisible = true;
	private float mRed = 1;
	private float mGreen = 1;
	private float mBlue = 1;
	private float mAlpha = 1;
	private float mScaleX = 1;
	private float mScaleY = 1;
	private float mScaleCenterX;
	private float mScaleCenterY;
	private Entity mParent;
	private final List<Entity> mChildren = new CopyOnWriteArrayList<>();
	private final List<IUpdateHandler> mUpdateHandlers = new CopyOnWriteArrayList<>();

	public Entity() {
		this(0, 0);
	}

	public Entity(float x, float y) {
		mX = x;
		mY = y;
	}

	public float getX() {
		return mX;
	}

	public float getY() {
		return mY;
	}

	public void setPosition(float x, float y) {
		mX = x;
		mY = y;
	}

	public boolean isVisible() {
		return mVisible;
	}

	public void setVisible(boolean visible) {
		mVisible = visible;
	}

	public void setColor(float r, float g, float b) {
		mRed = r;
		mGreen = g;
		mBlue = b;
	}

	public void setColor(float r, float g, float b, float a) {
		setColor(r, g, b);
		mAlpha = a;
	}

	public void setAlpha(float alpha) {
		mAlpha = alpha;
	}

	public float getRed() {
		return mRed;
	}

	public void setScale(float scale) {
		setScale(scale, scale);
	}

	public void setScale(float scaleX, float scaleY) {
		mScaleX = scaleX;
		mScaleY = scaleY;
	}

	public void setScaleY(float scaleY) {
		mScaleY = scaleY;
	}

	public float getScaleX() {
		return mScaleX;
	}

	public float getScaleY() {
		return mScaleY;
	}

	public void setScaleCenter(float x, float y) {
		mScaleCenterX = x;
		mScaleCenterY = y;
	}

	public float getScaleCenterX() {
		return mScaleCenterX;
	}

	public float getScaleCenterY() {
		return mScaleCenterY;
	}

	public void attachChild(Entity child) {
		child.mParent = this;
		mChildren.add(child);
	}

	public boolean detachChild(Entity child) {
		final boolean removed = mChildren.remove(child);
		if (removed) {
			child.mParent = null;
		}
		return removed;
	}

	public Entity getChild(int index) {
		return mChildren.get(index);
	}

	public int getChildCount() {
		return mChildren.size();
	}

	public Entity getParent() {
		return mParent;
	}

	public void registerUpdateHandler(IUpdateHandler handler) {
		mUpdateHandlers.add(handler);
	}

	public void unregisterUpdateHandler(IUpdateHandler handler) {
		mUpdateHandlers.remove(handler);
	}

	// Own handlers, then the hook, then the children (invisible entities update too).
	public void onUpdate(float seconds) {
		for (IUpdateHandler handler : mUpdateHandlers) {
			handler.onUpdate(seconds);
		}
		// In AndEngine, onManagedUpdate runs the update handlers and children itself. This stub's
		// hook is empty, so an override that skips super still has its handlers and children
		// updated here.
		onManagedUpdate(seconds);
		for (Entity child : mChildren) {
			child.onUpdate(seconds);
		}
	}

	protected void onManagedUpdate(float seconds) {
	}

	// Adds the positions of this entity and its parents; their scale is ignored.
	public float[] convertLocalToSceneCoordinates(float x, float y) {
		float sceneX = x;
		float sceneY = y;
		for (Entity e = this; e != null; e = e.mParent) {
			sceneX += e.mX;
			sceneY += e.mY;
		}
		return new float[] { sceneX, sceneY };
	}
}
