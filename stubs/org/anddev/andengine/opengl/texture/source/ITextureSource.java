// Stand-in for the game engine's ITextureSource: an image whose size is known.
package org.anddev.andengine.opengl.texture.source;

public interface ITextureSource extends Cloneable {
	public int getWidth();

	public int getHeight();
}
