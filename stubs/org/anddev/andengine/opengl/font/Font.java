// Stand-in for AndEngine GLES1 (no registry serves it): keeps state, draws nothing.
package org.anddev.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

import org.anddev.andengine.opengl.texture.ITexture;

// Measures text with a Paint; no glyphs are rendered.
public class Font {
	private final ITexture mTexture;
	private final float mSize;
	private final Paint mPaint = new Paint();

	public Font(ITexture texture, Typeface typeface, float size, boolean antialias, int color) {
		mTexture = texture;
		mSize = size;
		mPaint.setTypeface(typeface);
		mPaint.setTextSize(size);
		mPaint.setAntiAlias(antialias);
		mPaint.setColor(color);
	}

	public synchronized float getStringWidth(String text) {
		return mPaint.measureText(text);
	}

	public synchronized float getLineHeight() {
		final Paint.FontMetrics metrics = mPaint.getFontMetrics();
		final float height = (float) Math.ceil(-metrics.ascent + metrics.descent);
		return height > 0 ? height : mSize;
	}

	public ITexture getTexture() {
		return mTexture;
	}
}
