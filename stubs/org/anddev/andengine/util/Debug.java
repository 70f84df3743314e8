// Stand-in for the game engine's Debug: writes to the Android log.
package org.anddev.andengine.util;

import android.util.Log;

public class Debug {
	private static final String TAG = "Engine";

	public static void d(String pMessage) {
		Log.d(TAG, pMessage);
	}

	public static void w(String pMessage) {
		Log.w(TAG, pMessage);
	}
}
