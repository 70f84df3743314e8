package com.zenlenix.sig.mafiaempire.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.zenlenix.sig.GameHost;
import com.zenlenix.sig.engine.R;
import com.zenlenix.sig.engine.dto.UserInfo;
import com.zenlenix.sig.engine.gl.managers.SIGHud;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Starting the game: splash, main activity, login, then the consent dialog or the city. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GameHost.SCREEN)
public class StartGameTest {

	@Before
	public void startServer() throws Exception {
		GameHost.startServer();
	}

	@After
	public void closeGame() {
		GameHost.close();
	}

	@Test
	public void aNewDeviceIsAskedForConsent() {
		MEMainGameActivity game = GameHost.launch("new-" + System.nanoTime());

		Dialog dialog = GameHost.openDialog();
		assertNotNull(GameHost.describe(game), dialog);
		assertNotNull(dialog.findViewById(R.id.btn_allow));
	}

	@Test
	public void aRegisteredPlayerStartsInTheirCity() {
		String device = "start-" + System.nanoTime();
		String name = "tony" + System.nanoTime() % 100000;
		GameHost.server().register(device, name, name + "@example.com",
				"secret12", 1);

		MEMainGameActivity game = GameHost.launch(device);
		// A fresh install asks for consent after the city has loaded.
		GameHost.allow();

		assertNull(GameHost.describe(game), GameHost.openDialog());
		assertFalse(GameHost.isLoadingOverlayShown(game));
		UserInfo player = game.getSigLogin().getServerResponse().getData()
				.getUserData();
		assertEquals(name, player.getName());
		SIGHud hud = game.getSIGHud();
		assertEquals(player.getCash(), hud.getCash());
		assertEquals(player.getCoins(), hud.getCoins());
		assertEquals(player.getLevel(), hud.getCurrentLevel());
		assertEquals(player.getXp(), hud.getExperience());
		List<String> shown = GameHost.hudTexts(hud);
		assertTrue(shown.toString(), shown.contains("" + player.getCash()));
		assertTrue(shown.toString(), shown.contains("" + player.getCoins()));
	}
}
