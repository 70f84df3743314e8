// Stand-in for the game engine's FontManager: nothing to upload.
package org.anddev.andengine.opengl.font;

public class FontManager {
	public void loadFont(Font pFont) {
	}
}
