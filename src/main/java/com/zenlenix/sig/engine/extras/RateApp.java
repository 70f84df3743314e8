/*
 * Decides from the player's level and two stored flags whether to open the rate-app dialog,
 * fetched afresh through getRateAppDialog on each prompt.
 */
package com.zenlenix.sig.engine.extras;

import com.zenlenix.sig.engine.gl.managers.SIGPreferenceManager;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;

/**
 * Asks the player to rate the app at levels 3-14 and again from level 15, until the rate dialog
 * records that it was done (RateStatusLevel1 / RateStatusLevel2).
 */
public class RateApp {

	private SIGMainGameActivity mMain;

	public RateApp(SIGMainGameActivity pMain) {
		mMain = pMain;
	}

	public void rateApplication() {
		int level = mMain.getSIGHud().getUserInfo().getLevel();
		SIGPreferenceManager prefs = mMain.getPreferenceManager();
		// Levels 0-2 never prompt; level 14 checks only RateStatusLevel1 and level 15 only
		// RateStatusLevel2, so each range prompts until its own flag is no longer 0.
		if ((level >= 3 && level < 15 && prefs.getSharedPrefernce("RateStatusLevel1") == 0)
				|| (level >= 15 && prefs.getSharedPrefernce("RateStatusLevel2") == 0)) {
			mMain.getRateAppDialog().show();
		}
	}
}
