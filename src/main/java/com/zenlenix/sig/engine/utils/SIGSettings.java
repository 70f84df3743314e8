package com.zenlenix.sig.engine.utils;

/**
 * Settings shared by the games on this engine: which game runs (1 zoo, 2 this game, 3 other),
 * whether one map object stands for several bought ones, and the game server's address.
 */
public class SIGSettings {

	public static int SELECTED_GAME = 2;

	public static boolean ALLOW_MULTIPLE_OBJECTS = false;

	// Runs and tests point this at their local server.
	public static String SERVER_URL = "https://127.0.0.1:1098/client/ControllerPage.aspx";
}
