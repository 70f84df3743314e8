/*
 * Splash screen that draws gfx/splash.png from the assets and then hands over to
 * MEMainGameActivity.
 */
package com.zenlenix.sig.mafiaempire.views;

import android.app.Activity;

import com.zenlenix.sig.engine.views.SIGSplash;

import org.anddev.andengine.opengl.texture.source.AssetTextureSource;
import org.anddev.andengine.opengl.texture.source.ITextureSource;

public class MESplash extends SIGSplash {
	@Override
	protected Class<? extends Activity> getFollowUpActivity() {
		return MEMainGameActivity.class;
	}

	@Override
	protected ITextureSource onGetSplashTextureSource() {
		return new AssetTextureSource(this, "gfx/splash.png");
	}

}
