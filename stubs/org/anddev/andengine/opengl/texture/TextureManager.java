// Stand-in for the game engine's TextureManager: remembers the textures it was given; uploads
// nothing.
package org.anddev.andengine.opengl.texture;

import java.util.HashSet;

public class TextureManager {
	private final HashSet<Texture> mTextures = new HashSet<Texture>();

	public boolean loadTexture(Texture pTexture) {
		return mTextures.add(pTexture);
	}

	public void loadTextures(Texture... pTextures) {
		for (Texture t : pTextures)
			loadTexture(t);
	}
}
