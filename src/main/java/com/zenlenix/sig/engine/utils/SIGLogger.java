/*
 * Static logging wrapper that writes under the tag "SIGEngine" only after setDebuggingMode(true);
 * until then every call is dropped.
 */
package com.zenlenix.sig.engine.utils;

import android.util.Log;

public class SIGLogger {

	private static final String TAG = "SIGEngine";
	private static boolean isDebuggingMode = false;

	public static void setDebuggingMode(boolean debuggingMode) {
		isDebuggingMode = debuggingMode;
	}

	public static void e(String msg) {
		if (isDebuggingMode && (msg != null)) {
			Log.e(TAG, msg);
		}
	}

	/**
	 * If logging the exception's message itself throws, the nested catches fall back to fixed text
	 * instead of passing the failure on.
	 */
	public static void e(Exception e) {
		if (isDebuggingMode) {
			try {
				Log.e(TAG, e.getMessage());
			} catch (Exception e1) {
				try {
					Log.e(TAG, "Some Exception occured and unable to print Exception Message");
					Log.e(TAG, "Cause = " + e1.getStackTrace());
				} catch (Exception e2) {
					Log.e(TAG, "Some Exception occured and unable to print Exception Cause");
				}
			}
		}
	}

	public static void i(String msg) {
		if (isDebuggingMode && (msg != null)) {
			Log.i(TAG, msg);
		}
	}
	
	/**
	 * Unlike i, this writes under the "Test" tag and does no null check on msg.
	 */
	public static void test(String msg) {
		if (isDebuggingMode ) {
			Log.i("Test", msg);
		}
	}
}
