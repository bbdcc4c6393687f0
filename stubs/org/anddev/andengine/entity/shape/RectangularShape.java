// Stand-in for AndEngine GLES1 (no registry serves it): keeps state, draws nothing.
package org.anddev.andengine.entity.shape;

public abstract class RectangularShape extends Shape {
	private float mWidth;
	private float mHeight;

	public RectangularShape(float x, float y, float width, float height) {
		super(x, y);
		mWidth = width;
		mHeight = height;
		setScaleCenter(width / 2, height / 2);
	}

	@Override
	public float getWidth() {
		return mWidth;
	}

	@Override
	public float getHeight() {
		return mHeight;
	}

	// Size changes leave the scale centre where it is.
	public void setHeight(float height) {
		mHeight = height;
	}

	public void setSize(float width, float height) {
		mWidth = width;
		mHeight = height;
	}
}
