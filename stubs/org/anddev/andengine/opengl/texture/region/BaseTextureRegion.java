// Stand-in for the game engine's BaseTextureRegion: a rectangle of a texture.
package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.Texture;

/**
 * Holds a rectangle's texture position and size; only the size is readable.
 */
public abstract class BaseTextureRegion {
	protected final Texture mTexture;
	protected final int mTexturePositionX, mTexturePositionY, mWidth, mHeight;

	public BaseTextureRegion(Texture pTexture, int pTexturePositionX, int pTexturePositionY, int pWidth, int pHeight) {
		mTexture = pTexture;
		mTexturePositionX = pTexturePositionX;
		mTexturePositionY = pTexturePositionY;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public int getWidth() {
		return mWidth;
	}

	public int getHeight() {
		return mHeight;
	}
}
