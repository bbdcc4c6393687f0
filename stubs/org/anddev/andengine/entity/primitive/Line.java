// Stand-in for AndEngine GLES1 (no registry serves it): keeps state, draws nothing.
package org.anddev.andengine.entity.primitive;

import org.anddev.andengine.entity.shape.Shape;

public class Line extends Shape {
	private final float mWidth;
	private final float mHeight;
	private final float mLineWidth;

	public Line(float x1, float y1, float x2, float y2, float lineWidth) {
		super(x1, y1);
		mWidth = Math.abs(x2 - x1);
		mHeight = Math.abs(y2 - y1);
		mLineWidth = lineWidth;
	}

	@Override
	public float getWidth() {
		return mWidth;
	}

	@Override
	public float getHeight() {
		return mHeight;
	}
}
