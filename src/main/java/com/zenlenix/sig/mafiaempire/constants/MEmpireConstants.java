/*
 * Game-level tuning values layered on the engine's constants: starting map grid size, level count,
 * camera zoom bounds and analytics key pairs.
 */
package com.zenlenix.sig.mafiaempire.constants;

import com.zenlenix.sig.engine.constants.SIGConstants;

public class MEmpireConstants extends SIGConstants {	

	/**
	 * These fields are static but not final, so any code can reassign them at runtime and readers
	 * see the current value.
	 */
	public static int INITIAL_MAP_COLUMNS = 15;
	public static int INITIAL_MAP_ROWS  = 15;
	
	public static final String GAME_ANALYTICS_GAME_KEY_DEV = "YOUR_GAME_ANALYTICS_GAME_KEY";
	public static final String GAME_ANALYTICS_SECRET_KEY_DEV = "YOUR_GAME_ANALYTICS_SECRET_KEY";
	
	public static final String GAME_ANALYTICS_GAME_KEY = "YOUR_GAME_ANALYTICS_GAME_KEY";
	public static final String GAME_ANALYTICS_SECRET_KEY = "YOUR_GAME_ANALYTICS_SECRET_KEY";
	
	public static int TOTAL_GAME_LVLS = 70;
	
	public static float ZOOM_OUT_LIMIT = 2f;
	public static float ZOOM_IN_LIMIT = 0.5f;
}
