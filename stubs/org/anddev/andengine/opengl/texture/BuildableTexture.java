// Stand-in for the game engine's BuildableTexture: a Texture (nothing is packed into it).
package org.anddev.andengine.opengl.texture;

public class BuildableTexture extends Texture {
	public BuildableTexture(int pWidth, int pHeight, TextureOptions pTextureOptions) throws IllegalArgumentException {
		super(pWidth, pHeight, pTextureOptions);
	}
}
