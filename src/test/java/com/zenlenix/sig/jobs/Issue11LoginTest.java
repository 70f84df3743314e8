/*
 * Runs the login of an already registered player against the server that GameHost starts. It
 * covers three cases: a purchase saved while offline and replayed later, a failed connection
 * answered with Retry or Exit, and the server's login notice. The setup registers a fresh device
 * and writes the tutorial and privacy preferences, so the first thing launch shows comes from
 * login itself. The teardown closes the game and restores SIGSettings.SERVER_URL, a static field
 * that the tests overwrite to make every request fail.
 */
package com.zenlenix.sig.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ViewGroup;

import com.zenlenix.sig.GameHost;
import com.zenlenix.sig.engine.constants.SIGConstants;
import com.zenlenix.sig.engine.gameobjects.SIGGameObject;
import com.zenlenix.sig.engine.gl.managers.SIGHud;
import com.zenlenix.sig.engine.utils.SIGSettings;
import com.zenlenix.sig.mafiaempire.R;
import com.zenlenix.sig.mafiaempire.gameobjects.MEBusiness;
import com.zenlenix.sig.mafiaempire.views.MEMainGameActivity;

import java.util.List;

import org.anddev.andengine.input.touch.TouchEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Issue 11, job 2: log in and load my city. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GameHost.SCREEN)
public class Issue11LoginTest {

	/**
	 * The tests assign this to the static SIGSettings.SERVER_URL to make requests fail, and put
	 * the server's url back before they need the network again.
	 */
	private static final String NO_SERVER = "https://127.0.0.1:1/client/ControllerPage.aspx";
	private String device;

	@Before
	public void registeredPlayer() throws Exception {
		GameHost.startServer();
		// nanoTime keeps device ids and player names distinct between tests that share one server.
		// The name uses nanoTime % 100000, so at most five digits follow its prefix.
		device = "i11-login-" + System.nanoTime();
		GameHost.server().register(device, "i11l" + System.nanoTime() % 100000, "l@i11.test", "secret12", 1);
		// TrainingStep 10 and PRIVACY_ACCESS_ALLOWED 1 mark the player as past the tutorial and
		// the consent step before launch reads them.
		RuntimeEnvironment.getApplication().getSharedPreferences(SIGConstants.PREFS_NAME, Context.MODE_PRIVATE)
				.edit().putInt("TrainingStep", 10).putInt("PRIVACY_ACCESS_ALLOWED", 1).commit();
	}

	@After
	public void closeGame() {
		GameHost.close();
		// The URL is restored even when a test stops midway with NO_SERVER set, because the field
		// is static and would carry over into the next test.
		SIGSettings.SERVER_URL = GameHost.server().url();
	}

	/**
	 * Texts of the open dialog's window. This throws a NullPointerException if no dialog is open.
	 */
	private static List<String> dialogTexts() {
		return GameHost.texts(GameHost.openDialog().getWindow().getDecorView());
	}

	@Test
	public void aGameLeftOfflineIsReplayedAndTheCityLoads() throws Exception {
		MEMainGameActivity game = GameHost.launch(device);
		// Menu, business store, first row, then Yes on the HUD: one business bought for 100 of the
		// starting 5000 cash.
		game.getSIGHud().showMenu();
		GameHost.run(100);
		GameHost.openDialog().findViewById(R.id.btn_business).performClick();
		GameHost.run(100);
		((ViewGroup) GameHost.openDialog().findViewById(R.id.lin_container)).getChildAt(0).performClick();
		GameHost.run(100);
		game.getSIGHud().getmBgYesBtn().onAreaTouched(new TouchEvent(TouchEvent.ACTION_UP, 0, 0, null), 0, 0);
		GameHost.run(100);
		// The network is gone when the player leaves: the unsynced purchase is kept in GameData.dat.
		SIGSettings.SERVER_URL = NO_SERVER;
		// Saving instance state writes the unsynced purchase, and the test checks below that it is
		// still in GameData.dat.
		new Instrumentation().callActivityOnSaveInstanceState(game, new Bundle());
		GameHost.close();
		assertTrue(game.getFileStreamPath("GameData.dat").exists());

		SIGSettings.SERVER_URL = GameHost.server().url();
		// The relaunch has the network back, so the file must be consumed and the replayed
		// purchase must show as 4900 cash and 5 experience.
		game = GameHost.launch(device);

		assertFalse(game.getFileStreamPath("GameData.dat").exists());
		assertNull(GameHost.describe(game), GameHost.openDialog());
		assertFalse(GameHost.isLoadingOverlayShown(game));
		SIGHud hud = game.getSIGHud();
		assertEquals(4900, hud.getCash());
		assertEquals(50, hud.getCoins());
		assertEquals(10, hud.getEnergy());
		assertEquals(1, hud.getCurrentLevel());
		assertEquals(5, hud.getExperience());
		// The same numbers must also be drawn in the HUD's texts, not only held in its getters.
		assertTrue(GameHost.hudTexts(hud).containsAll(List.of("4900", "50", "10", "1", "5")));
		// The only object in the city is the replayed business, and it must be attached to the
		// buildings layer of the scene.
		SIGGameObject pizza = game.getSIGUserGameObjectsMgr().getUserGameObjectsCollection().values().iterator().next();
		assertTrue(pizza instanceof MEBusiness);
		assertEquals(game.getScene().getChild(SIGConstants.Layers.BUILDINGS_LAYER), pizza.getParent());
	}

	@Test
	public void aNetworkFailureOffersRetryAndExit() throws Exception {
		SIGSettings.SERVER_URL = NO_SERVER;
		MEMainGameActivity game = GameHost.launch(device);
		// The first argument prints the dialog's texts if the assertion fails. Buttons appear in
		// the texts as [Label].
		assertTrue(dialogTexts().toString(), dialogTexts().containsAll(List.of("[Retry]", "[Exit]")));

		// The URL is set back before Retry is tapped, so the retried login succeeds. After
		// run(2500) the city is loaded with the untouched 5000 cash.
		SIGSettings.SERVER_URL = GameHost.server().url();
		((AlertDialog) GameHost.openDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		GameHost.run(2500);
		assertNull(GameHost.describe(game), GameHost.openDialog());
		assertEquals(5000, game.getSIGHud().getCash());
		assertFalse(GameHost.isLoadingOverlayShown(game));

		SIGSettings.SERVER_URL = NO_SERVER;
		game = GameHost.launch(device);
		((AlertDialog) GameHost.openDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		GameHost.run(100);
		assertTrue(game.isFinishing());
	}

	@Test
	public void theServersMessageIsShownAndAForcedUpdateLeadsToTheStore() throws Exception {
		// With notice code 9 the text is shown and the city still loads. With code 10 the negative
		// button must open SIGConstants.RATE_APP_URL and finish the game.
		GameHost.server().setLoginNoticeForTest(device, 9, "Double cash this weekend!");
		MEMainGameActivity game = GameHost.launch(device);
		assertTrue(dialogTexts().contains("Double cash this weekend!"));
		assertEquals(5000, game.getSIGHud().getCash());

		GameHost.server().setLoginNoticeForTest(device, 10, "Please update the game.");
		game = GameHost.launch(device);
		assertTrue(dialogTexts().contains("Please update the game."));
		((AlertDialog) GameHost.openDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		GameHost.run(100);
		assertEquals(SIGConstants.RATE_APP_URL, shadowOf(game).getNextStartedActivity().getDataString());
		assertTrue(game.isFinishing());
	}
}
