// Stand-in for the game engine's Text: a shape sized by its font (widest line x line count).
package org.anddev.andengine.entity.text;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.opengl.font.Font;

public class Text extends Shape {
	private final Font mFont;
	private String mText;

	public Text(float pX, float pY, Font pFont, String pText) {
		super(pX, pY, 0, 0);
		mFont = pFont;
		updateText(pText);
		setScaleCenter(mWidth / 2, mHeight / 2);
	}

	public String getText() {
		return mText;
	}

	protected void updateText(String pText) {
		mText = pText;
		String[] lines = pText.split("\n", -1);
		float width = 0;
		for (String line : lines)
			width = Math.max(width, mFont.getStringWidth(line));
		mWidth = width;
		mHeight = lines.length * mFont.getLineHeight();
	}
}
