// Stand-in for AndEngine GLES1 (no registry serves it): keeps state, draws nothing.
package org.anddev.andengine.entity.shape;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public abstract class Shape extends Entity implements Scene.ITouchArea {
	public Shape(float x, float y) {
		super(x, y);
	}

	public abstract float getWidth();

	public abstract float getHeight();

	public float getWidthScaled() {
		return getWidth() * getScaleX();
	}

	public float getHeightScaled() {
		return getHeight() * getScaleY();
	}

	// The rectangle scaled around the scale centre, in scene coordinates.
	@Override
	public boolean contains(float sceneX, float sceneY) {
		final float[] origin = convertLocalToSceneCoordinates(0, 0);
		final float left = origin[0] + getScaleCenterX() * (1 - getScaleX());
		final float top = origin[1] + getScaleCenterY() * (1 - getScaleY());
		final float right = left + getWidthScaled();
		final float bottom = top + getHeightScaled();
		// Axis-aligned box: rotation never enters it, while AndEngine tests the shape's
		// transformed corners.
		return sceneX >= Math.min(left, right) && sceneX <= Math.max(left, right)
				&& sceneY >= Math.min(top, bottom) && sceneY <= Math.max(top, bottom);
	}

	@Override
	public boolean onAreaTouched(TouchEvent e, float localX, float localY) {
		return false;
	}

	// Undoes the position and the scale used by contains().
	@Override
	public float[] convertSceneToLocalCoordinates(float x, float y) {
		final float[] origin = convertLocalToSceneCoordinates(0, 0);
		final float cx = getScaleCenterX();
		final float cy = getScaleCenterY();
		final float localX = getScaleX() == 0 ? cx : cx + (x - origin[0] - cx) / getScaleX();
		final float localY = getScaleY() == 0 ? cy : cy + (y - origin[1] - cy) / getScaleY();
		return new float[] { localX, localY };
	}
}
