/*
 * Static hooks for starting and ending an analytics session and for logging plain or timed events
 * with optional string parameters. Every method returns without acting on its arguments, so these
 * calls have no effect.
 */
package com.zenlenix.sig.engine.utils;

import android.content.Context;

import java.util.Map;

public class SIGFlurryInteg {

	public static void startFlurrySession(Context context){
	}

	public static void terminateFlurrySession(Context context){
	}

	public static void logEvent(String eventName){
	}

	public static void logEvent(String eventName, Map<String, String> paramsMap){
	}

	public static void logTimedEvent(String eventName, Map<String, String> paramsMap){
	}

	public static void logTimedEvent(String eventName){
	}

	public static void endTimedEvent(String eventName){
	}
}
