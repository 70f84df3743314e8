// Stand-in for the interstitial-ad SDK's entry point: no ad service, configuring does nothing.
package com.playhaven.android;

import android.content.Context;

public class PlayHaven {

	public static void configure(Context context, String token, String secret) throws PlayHavenException {
	}
}
