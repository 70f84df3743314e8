/*
 * Both methods have empty bodies, so calling them does nothing.
 */
package com.zenlenix.sig.engine.utils;

import com.zenlenix.sig.engine.views.SIGMainGameActivity;

public class ShowDataDownloaderWaitBar {

	public void showWaitBar(SIGMainGameActivity mMain) {
	}

	public void closeWaitBar(SIGMainGameActivity mMain) {
	}
}
