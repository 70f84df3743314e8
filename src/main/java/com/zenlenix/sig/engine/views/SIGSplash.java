/*
 * Abstract base that each game extends with its own splash image and next activity; it fixes
 * landscape orientation and a two-second display.
 */
package com.zenlenix.sig.engine.views;

import org.anddev.andengine.engine.options.EngineOptions.ScreenOrientation;
import org.anddev.andengine.ui.activity.BaseSplashActivity;

/**
 * The games' launcher: shows the game's splash image in landscape, then starts its follow-up
 * activity.
 */
public abstract class SIGSplash extends BaseSplashActivity {

	/**
	 * Seconds, the unit getSplashDuration reports.
	 */
	private static final float SPLASH_DURATION = 2;

	@Override
	protected ScreenOrientation getScreenOrientation() {
		return ScreenOrientation.LANDSCAPE;
	}

	@Override
	protected float getSplashDuration() {
		return SPLASH_DURATION;
	}

}
