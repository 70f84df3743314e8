// Stand-in for the game engine's Texture: a power-of-two size; holds no pixels.
package org.anddev.andengine.opengl.texture;

import org.anddev.andengine.util.MathUtils;

public class Texture {
	public Texture(int pWidth, int pHeight, TextureOptions pTextureOptions) throws IllegalArgumentException {
		if (!MathUtils.isPowerOfTwo(pWidth) || !MathUtils.isPowerOfTwo(pHeight))
			throw new IllegalArgumentException("Texture sizes must be powers of two");
	}
}
