// Stand-in for the game engine's FontFactory: fonts from typeface assets under a static base path
// (the default typeface if the asset cannot be read).
package org.anddev.andengine.opengl.font;

import android.content.Context;
import android.graphics.Typeface;

import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.util.Debug;

public class FontFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static Font createFromAsset(Texture pTexture, Context pContext, String pAssetPath, float pSize, boolean pAntiAlias, int pColor) {
		Typeface typeface;
		try {
			typeface = Typeface.createFromAsset(pContext.getAssets(), sAssetBasePath + pAssetPath);
		} catch (RuntimeException e) {
			Debug.w("Font not readable, using the default: " + sAssetBasePath + pAssetPath);
			typeface = Typeface.DEFAULT;
		}
		return new Font(pTexture, typeface, pSize, pAntiAlias, pColor);
	}
}
