/*
 * Public, non-final statics: any code may reassign them, and the new value then holds for every
 * reader for the rest of the process.
 */
package com.zenlenix.sig.engine.utils;

/**
 * Settings shared by the games on this engine: which game runs (1 zoo, 2 this game, 3 other),
 * whether one map object stands for several bought ones, and the game server's address.
 */
public class SIGSettings {

	public static int SELECTED_GAME = 2;

	public static boolean ALLOW_MULTIPLE_OBJECTS = false;

	// The game's own server; the start command and the tests point this at the stand-in on 127.0.0.1.
	public static String SERVER_URL = "https://203.0.113.10:1098/client/ControllerPage.aspx";
}
