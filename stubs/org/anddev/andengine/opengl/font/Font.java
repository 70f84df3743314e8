// Stand-in for the game engine's Font: measures text with an Android Paint; renders no glyphs.
package org.anddev.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

import org.anddev.andengine.opengl.texture.Texture;

public class Font {
	private final Paint mPaint = new Paint();

	/**
	 * pTexture is ignored; AndEngine's Font renders its glyphs into it.
	 */
	public Font(Texture pTexture, Typeface pTypeface, float pSize, boolean pAntiAlias, int pColor) {
		mPaint.setTypeface(pTypeface);
		mPaint.setTextSize(pSize);
		mPaint.setAntiAlias(pAntiAlias);
		mPaint.setColor(pColor);
	}

	public int getLineHeight() {
		Paint.FontMetrics metrics = mPaint.getFontMetrics();
		int height = (int) Math.ceil(metrics.descent - metrics.ascent);
		return height > 0 ? height : (int) Math.ceil(mPaint.getTextSize());
	}

	public int getStringWidth(String pText) {
		return (int) Math.ceil(mPaint.measureText(pText));
	}
}
