/*
 * Runs one scripted session. A fresh device id goes through launch, consent and registration, with
 * a description and a PNG printed after each step. Then the game is launched again with the same
 * id to show that player's city. It prints only and asserts nothing.
 */
package com.zenlenix.sig;

import com.zenlenix.sig.mafiaempire.views.MEMainGameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (not part of the test run): starts the game against the stand-in server and
 * prints what the player sees, for a new device and for a registered one.
 * mvn -q test -Dtest=StartGame -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = GameHost.SCREEN)
public class StartGame {

	@Test
	public void start() throws Exception {
		GameHost.startServer();
		// The time makes the device id new on every run, so the server sees a device it has not
		// registered.
		String device = "device-" + System.currentTimeMillis();

		MEMainGameActivity game = GameHost.launch(device);
		show(game, "New device", "start-new-device");
		GameHost.allow();
		show(game, "After \"Allow\"", "start-registration");
		// The last five digits of the time give a short name that is unlikely to repeat between
		// runs.
		String name = "vito" + System.currentTimeMillis() % 100000;
		boolean registered = GameHost.register(name, "secret12",
				name + "@example.com");
		show(game, registered ? "After \"Register\"" : "Registration not done",
				"start-registered");

		// Relaunching with the same id shows what a returning device gets; launch closes the first
		// game itself.
		game = GameHost.launch(device);
		show(game, "Registered device", "start-city");
		GameHost.close();
	}

	private static void show(MEMainGameActivity pGame, String pTitle,
			String pPng) {
		System.out.println("== " + pTitle + ": " + GameHost.describe(pGame));
		// Throwable is caught so a machine that cannot draw does not end the session; the
		// description has already been printed.
		try {
			System.out.println("   picture: " + GameHost.savePng(pGame, pPng));
		} catch (Throwable e) {
			System.out.println("   no picture on this machine: " + e);
		}
	}
}
