/*
 * Drives the game activity (MEMainGameActivity) through GameHost to check the rating prompt, the
 * sound button, the HUD taps, the exit dialog, the cheat-tool check and the coin store, each time
 * for a newly registered player. setUp starts the host's server and registers a new device id.
 * Each test builds its player with playerWithXp, which launches, allows, earns XP, syncs and
 * relaunches. The test then acts through tap, press and back, each of which runs the host for 300
 * ms, and reads the result through shown and GameHost.openDialog. tearDown closes the host after
 * every test.
 */
package com.zenlenix.sig.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityThread;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Process;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.zenlenix.sig.GameHost;
import com.zenlenix.sig.engine.constants.SIGConstants;
import com.zenlenix.sig.engine.gl.managers.SIGHud;
import com.zenlenix.sig.engine.gl.managers.SIGPreferenceManager;
import com.zenlenix.sig.engine.gl.managers.SIGScreenManager;
import com.zenlenix.sig.engine.utils.SIGLogger;
import com.zenlenix.sig.engine.utils.SIGSettings;
import com.zenlenix.sig.mafiaempire.views.MEMainGameActivity;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** Issue 17: rate the app, music, HUD information, exit, anti-cheat, ads, from the game's start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GameHost.SCREEN)
public class Issue17JobsTest {

	// HUD buttons' x in percent of the camera width (SIGHud.SetBg); all sit at y = 5.
	private static final float CASH = 0.36f, COINS = 25.4f, ENERGY = 42.1f, LEVEL = 55.3f,
			SOUND = 81.8f;
	/**
	 * Counts tests across the class and is static because JUnit builds a new instance for each
	 * test, so every setUp gets its own device and player; the third test, for example, uses
	 * dev17-3 and a name starting issue17p3x.
	 */
	private static int sCount;
	private String mDevice;

	@Before
	public void setUp() throws Exception {
		GameHost.startServer();
		// ShadowProcess remembers killed pids, and the exit tests kill Process.myPid(), so without
		// this reset a later wasKilled check would still see an earlier test's kill.
		ShadowProcess.clearKilledProcesses();
		mDevice = "dev17-" + ++sCount;
		GameHost.server().register(mDevice, "issue17p" + sCount + "x" + System.nanoTime() % 10000,
				"p17@example.com", "secret12", 1);
	}

	@After
	public void tearDown() {
		GameHost.close();
	}

	/** The player back at the start after earning this XP (recorded as a collection records it, then synced). */
	private MEMainGameActivity playerWithXp(int pXp) throws Exception {
		GameHost.launch(mDevice);
		GameHost.allow();
		earn(pXp);
		// The sync must answer status 11 before the second launch, so the relaunched game starts
		// from a state that already holds the XP; a failed sync stops the test here rather than at
		// a later, less clear assertion.
		assertEquals(11, GameHost.game().getSyncableUserPerformance().sync().getStatusCode());
		return GameHost.launch(mDevice);
	}

	private static void earn(int pXp) {
		GameHost.game().getSyncableUserPerformance().SIGGameObjectCollected(1, 0, 0, pXp, 1, false);
	}

	/** A finger down and up on a HUD button, through the engine's touch dispatch. */
	private static void tap(float pXPercent) {
		MEMainGameActivity game = GameHost.game();
		float x = SIGScreenManager.getCameraX(pXPercent) + 8;
		// ACTION_DOWN is 0 and ACTION_UP is 1, so the loop sends exactly one down and then one up
		// at the same point.
		for (int action = MotionEvent.ACTION_DOWN; action <= MotionEvent.ACTION_UP; action++) {
			game.getEngine().onTouch(new View(game), MotionEvent.obtain(0, 0, action, x, 15, 0));
		}
		GameHost.run(300);
	}

	private static void press(String pButton) {
		// Looks only at the touchable views of the dialog GameHost reports as open, and clicks the
		// first Button whose text equals pButton exactly; contentEquals is used because the Button
		// text is a CharSequence.
		for (View v : GameHost.openDialog().getWindow().getDecorView().getTouchables()) {
			if (v instanceof Button && pButton.contentEquals(((Button) v).getText())) {
				v.performClick();
				GameHost.run(300);
				return;
			}
		}
		fail("No [" + pButton + "] in " + GameHost.describe(GameHost.game()));
	}

	private static void back() {
		// Activity acts on back only at the up event of a tracked down, so both events are sent,
		// in this order.
		GameHost.game().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		GameHost.game().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		GameHost.run(300);
	}

	private static String shown() {
		return GameHost.describe(GameHost.game());
	}

	private static SIGPreferenceManager prefs() {
		return GameHost.game().getPreferenceManager();
	}

	@Test
	public void aLevel3PlayerIsAskedToRateTheAppUntilRatedAndAgainFromLevel15() throws Exception {
		playerWithXp(300);
		assertTrue(shown(), shown().contains("You have successfully reached the level 3"));
		press("Later");
		assertNull(shown(), GameHost.openDialog());
		// Later leaves RateStatusLevel1 at 0, which is why the next launch shows the prompt again
		// and Rate now can be pressed there.
		assertEquals(0, prefs().getSharedPrefernce("RateStatusLevel1"));
		MEMainGameActivity game = GameHost.launch(mDevice);
		press("Rate now");
		Intent store = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(SIGConstants.RATE_APP_URL, store.getDataString());
		assertEquals(1, prefs().getSharedPrefernce("RateStatusLevel1"));
		GameHost.launch(mDevice);
		assertNull(shown(), GameHost.openDialog());

		// Level 15 asks once more although the level 3-14 request was answered.
		earn(10500);
		GameHost.game().getSyncableUserPerformance().sync();
		GameHost.launch(mDevice);
		assertTrue(shown(), shown().contains("reached the level 15"));
		press("Rate now");
		assertEquals(1, prefs().getSharedPrefernce("RateStatusLevel2"));
		GameHost.launch(mDevice);
		assertNull(shown(), GameHost.openDialog());
	}

	@Test
	public void theSoundButtonTurnsTheMusicOffUntilTurnedOnAgain() throws Exception {
		MEMainGameActivity game = playerWithXp(50);
		assertTrue(game.getSIGSoundManager().getBackgrondMusic().isPlaying());

		tap(SOUND);
		assertFalse(game.getSIGSoundManager().getBackgrondMusic().isPlaying());
		assertFalse(prefs().getBackGroundMusicStatus());
		assertFalse(game.getSIGHud().isSoundOnTexture());
		// Robolectric's ActivityThread supplies the Instrumentation that runs the real pause and
		// resume callbacks; the check after them shows that resuming keeps the music off once the
		// player has turned it off.
		Instrumentation system = ((ActivityThread) RuntimeEnvironment.getActivityThread())
				.getInstrumentation();
		system.callActivityOnPause(game);
		system.callActivityOnResume(game);
		assertFalse(game.getSIGSoundManager().getBackgrondMusic().isPlaying());

		game = GameHost.launch(mDevice);
		assertFalse(game.getSIGSoundManager().getBackgrondMusic().isPlaying());
		assertFalse(game.getSIGHud().isSoundOnTexture());
		tap(SOUND);
		assertTrue(prefs().getBackGroundMusicStatus());
		system.callActivityOnPause(game);
		assertFalse(game.getSIGSoundManager().getBackgrondMusic().isPlaying());
		system.callActivityOnResume(game);
		assertTrue(game.getSIGSoundManager().getBackgrondMusic().isPlaying());
	}

	@Test
	public void hudTapsShowCashXpAndNothingForEnergy() throws Exception {
		MEMainGameActivity game = playerWithXp(50);
		assertNull("no rating below level 3: " + shown(), GameHost.openDialog());
		SIGHud hud = game.getSIGHud();
		// The HUD texts before any tap. The energy tap must leave them unchanged and open no
		// dialog.
		List<String> before = GameHost.hudTexts(hud);

		tap(ENERGY);
		assertEquals(before, GameHost.hudTexts(hud));
		assertNull(shown(), GameHost.openDialog());

		tap(LEVEL);
		// The level button puts the missing XP into the live message; a player with 50 XP is 50
		// short here.
		assertEquals(Arrays.asList("50 experience points needed for the next level."),
				GameHost.hudTexts(game.getSIGLiveMessages().getLiveMsgBg()));

		tap(CASH);
		assertEquals(Arrays.asList("You have 5000 Cash in your assets"),
				GameHost.hudTexts(game.getSIGLiveMessages().getLiveMsgBg()));
		assertTrue(shown(), shown().startsWith("Dialog: Bank"));
	}

	@Test
	public void backAsksThenSavesAndCloses() throws Exception {
		playerWithXp(50);
		earn(20);
		back();
		assertEquals("Dialog: Do you want to exit the game? | [Yes] | [No]", shown());
		press("No");
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));

		back();
		press("Yes");
		// Yes saves and then kills the process, and runUntil polls for up to 20000 ms. The
		// relaunch shows 70: the 50 synced XP plus the 20 saved on exit.
		assertTrue(GameHost.runUntil(() -> ShadowProcess.wasKilled(Process.myPid()), 20000));
		assertEquals(70, GameHost.launch(mDevice).getSIGHud().getExperience());
	}

	@Test
	public void exitWaitsForARunningSyncAndOffersToKeepTheGameWhenTheServerFails() throws Exception {
		MEMainGameActivity game = playerWithXp(50);
		// While a sync runs, back only shows the saving toast and no exit dialog; the flag is
		// cleared by hand afterwards.
		game.getSyncableUserPerformance().setSyncInProgress(true);
		back();
		assertEquals("Saving your game, please wait!", ShadowToast.getTextOfLatestToast());
		assertNull(shown(), GameHost.openDialog());
		game.getSyncableUserPerformance().setSyncInProgress(false);

		earn(20);
		SIGSettings.SERVER_URL = "https://127.0.0.1:1/client/ControllerPage.aspx";
		back();
		press("Yes");
		assertTrue(GameHost.runUntil(() -> shown().contains("Continue may cause you loose your game progress"), 20000));
		press("Continue");
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		// Continue still leaves GameData.dat in the app's files folder, and it holds the 20 XP
		// that the server never received.
		assertTrue(new File(game.getFilesDir(), "GameData.dat").exists());

		// The saved game reaches the server at the next start.
		GameHost.startServer();
		assertEquals(70, GameHost.launch(mDevice).getSIGHud().getExperience());
	}

	@Test
	public void aListedCheatToolIsCheckedAndOnlyLoggedAnUnlistedLoginCannotPlay() throws Exception {
		// Registers a launcher activity of the package org.example.cheattool with Robolectric's
		// package manager, so a query for launcher apps finds the tool.
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		ResolveInfo tool = new ResolveInfo();
		tool.activityInfo = new ActivityInfo();
		tool.activityInfo.packageName = "org.example.cheattool";
		tool.activityInfo.name = "org.example.cheattool.Main";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(launcher, tool);
		// The server lists that package for this device. SIGLogger's debugging mode is turned on
		// before the launch, and cheatMatches counts the log lines the check leaves.
		GameHost.server().setHackSoftwareForTest(mDevice, Arrays.asList("org.example.cheattool"));
		SIGLogger.setDebuggingMode(true);
		MEMainGameActivity game = GameHost.launch(mDevice);
		GameHost.allow();
		assertNotNull(shown(), game.getSIGHud());
		// A match is only logged (SIGLogin.checkGameCIH), at login and in the 5-minute check.
		long matches = cheatMatches();
		assertTrue(matches > 0);
		// With one listed tool installed, one more check adds exactly one match line, and the game
		// carries on without a dialog.
		game.gameCIHCheck();
		assertEquals(matches + 1, cheatMatches());
		GameHost.run(300);
		assertNull(shown(), GameHost.openDialog());

		GameHost.server().setHackSoftwareForTest(mDevice, null);
		game = GameHost.launch(mDevice);
		assertEquals("Dialog: Hacking software is installed on this device. | [Exit]", shown());
		press("Exit");
		assertTrue(game.isFinishing());
	}

	private static long cheatMatches() {
		// ShadowLog keeps every line logged under SIGEngine during the test; only lines whose
		// message is exactly the loop text are counted.
		return ShadowLog.getLogsForTag("SIGEngine").stream()
				.filter(log -> log.msg.equals("checkGameCIH Loop 5")).count();
	}

	@Test
	public void theStoreAdHasNothingToShowAndTheStoreOpens() throws Exception {
		MEMainGameActivity game = playerWithXp(50);
		// The coins tap opens Buy coins, whose first pack is 15 coins for $0.99. runUntil waits up
		// to 20000 ms for it, and no store or ad activity may be started.
		tap(COINS);
		assertTrue(shown(), GameHost.runUntil(() -> shown().startsWith("Dialog: Buy coins | [Close] | 15 | Coins For $0.99"), 20000));
		assertNull(shadowOf(game).getNextStartedActivity());
		press("Close");
		assertNull(shown(), GameHost.openDialog());
	}
}
