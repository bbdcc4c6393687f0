// Stand-in for AndEngine GLES1 (no registry serves it): keeps state, draws nothing.
package org.anddev.andengine.entity.primitive;

import org.anddev.andengine.entity.shape.RectangularShape;

public class Rectangle extends RectangularShape {
	public Rectangle(float x, float y, float width, float height) {
		super(x, y, width, height);
	}
}
