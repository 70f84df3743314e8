/*
 * Drives a logged-in player through Issue 13's city jobs: collecting business revenue, ordering
 * and collecting factory goods, rushing with coins, the game clock and levelling up. Before each
 * test, openCity registers a fresh player on the GameHost server, skips the tutorial through
 * shared preferences, launches the game and buys a business and a factory through the real menu.
 * The helpers tap, shown, press and hudTexts act through the engine's touch handlers and the open
 * dialog. GameHost.run advances the looper, and the class config instruments the game packages so
 * their clock follows it.
 */
package com.zenlenix.sig.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Instrumentation;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.view.ViewGroup;

import com.zenlenix.sig.GameHost;
import com.zenlenix.sig.engine.constants.SIGConstants;
import com.zenlenix.sig.engine.gameobjects.SIGGameObject;
import com.zenlenix.sig.engine.gl.managers.SIGHud;
import com.zenlenix.sig.engine.utils.OutputFormatter;
import com.zenlenix.sig.engine.utils.SIGLogger;
import com.zenlenix.sig.engine.utils.SIGMessages;
import com.zenlenix.sig.mafiaempire.R;
import com.zenlenix.sig.mafiaempire.gameobjects.MEBusiness;
import com.zenlenix.sig.mafiaempire.gameobjects.MEFactory;
import com.zenlenix.sig.mafiaempire.views.MEMainGameActivity;
import com.zenlenix.sig.mafiaempire.views.MESIGCancelOrderDialog;
import com.zenlenix.sig.mafiaempire.views.MESIGGameInventoryDialog;

import org.anddev.andengine.input.touch.TouchEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Issue 13: a player past the tutorial collects, orders, rushes and levels up. */
@RunWith(RobolectricTestRunner.class)
// Instrumented, so that the game clock's System.currentTimeMillis() follows the looper's time.
@Config(qualifiers = GameHost.SCREEN, instrumentedPackages = { "com.zenlenix.sig.engine", "com.zenlenix.sig.mafiaempire" })
public class Issue13JobsTest {

	// Set up again before every test; each test plays with the same two buildings that openCity
	// bought.
	private MEMainGameActivity game;
	private SIGHud hud;
	private MEBusiness business;
	private MEFactory factory;

	/** A registered player who finished the tutorial buys a Pizza Parlour and a Gun Shop from the store. */
	@Before
	public void openCity() throws Exception {
		GameHost.startServer();
		// nanoTime makes every device id, and so every registered player, new for each test.
		String device = "i13-" + System.nanoTime();
		GameHost.server().register(device, device, "p@i13.test", "secret12", 1);
		// TrainingStep 10 and the privacy flag are written before launch, so the player starts
		// past the tutorial with consent already given.
		RuntimeEnvironment.getApplication().getSharedPreferences(SIGConstants.PREFS_NAME, Activity.MODE_PRIVATE)
				.edit().putInt("TrainingStep", 10).putInt("PRIVACY_ACCESS_ALLOWED", 1).commit();
		game = GameHost.launch(device);
		hud = game.getSIGHud();
		business = (MEBusiness) buy(R.id.btn_business);
		// Moves the camera centre 160 units along x between the two purchases, so the second
		// building is not placed where the first one stands.
		game.getCamera().setCenter(game.getCamera().getCenterX() + 160, game.getCamera().getCenterY());
		factory = (MEFactory) buy(R.id.btn_factory);
	}

	@After
	public void closeGame() {
		// Shuts the game and the server down after each test, so the next openCity starts clean.
		GameHost.close();
	}

	// Menu, store, first row, then Yes where the building stands.
	private SIGGameObject buy(int pStoreButton) {
		// The count is taken first so the assertion below can prove that exactly one object was
		// added.
		int count = game.getSIGUserGameObjectsMgr().getUserGameObjectsCollection().size();
		hud.showMenu();
		GameHost.run(100);
		GameHost.openDialog().findViewById(pStoreButton).performClick();
		GameHost.run(100);
		((ViewGroup) GameHost.openDialog().findViewById(R.id.lin_container)).getChildAt(0).performClick();
		GameHost.run(100);
		// An ACTION_UP on the HUD's Yes button confirms the placement.
		hud.getmBgYesBtn().onAreaTouched(new TouchEvent(TouchEvent.ACTION_UP, 0, 0, null), 0, 0);
		GameHost.run(100);
		assertEquals(count + 1, game.getSIGUserGameObjectsMgr().getUserGameObjectsCollection().size());
		// The newest object is taken to be the one with the highest game object id, which assumes
		// ids grow with each purchase.
		SIGGameObject last = null;
		for (SIGGameObject go : game.getSIGUserGameObjectsMgr().getUserGameObjectsCollection().values())
			if (last == null || go.getSigGameObjectPerformanceInfo().getGameObjID() > last.getSigGameObjectPerformanceInfo().getGameObjID())
				last = go;
		return last;
	}

	// The finger moves only 1 unit between down and up, so it counts as a tap;
	// collectBusinessRevenue shows that a 10-unit move counts as a drag.
	private static void tap(SIGGameObject pBuilding) {
		pBuilding.onAreaTouched(new TouchEvent(TouchEvent.ACTION_DOWN, 0, 0, null), 20, 20);
		pBuilding.onAreaTouched(new TouchEvent(TouchEvent.ACTION_UP, 0, 0, null), 21, 20);
		GameHost.run(100);
	}

	// Returns an empty string when no dialog is open, so a contains check fails its assertion
	// instead of throwing.
	private static String shown() {
		Dialog dialog = GameHost.openDialog();
		return dialog == null ? "" : String.join(" | ", GameHost.texts(dialog.getWindow().getDecorView()));
	}

	// Expects the open dialog to be an AlertDialog; pWhich is a DialogInterface.BUTTON_* constant.
	private static void press(int pWhich) {
		((AlertDialog) GameHost.openDialog()).getButton(pWhich).performClick();
		GameHost.run(100);
	}

	private String hudTexts() {
		return String.join(" | ", GameHost.hudTexts(hud));
	}

	@Test
	public void collectBusinessRevenue() {
		// Tapping an idle business opens its order dialog, which names the one-minute cycle; OK
		// starts it.
		tap(business);
		assertTrue(GameHost.openDialog() instanceof MESIGCancelOrderDialog);
		assertTrue(shown(), shown().contains("Pizza Parlour") && shown().contains("1 Min"));
		GameHost.openDialog().findViewById(R.id.btn_ok).performClick();

		// 60000 ms covers the one-minute cycle, so the coin entity must now be visible.
		GameHost.run(60000);
		assertTrue(business.getSigGameObjectPerformanceInfo().isReadyToCollect());
		assertTrue(business.getSIGCollectionEntity().isVisible());
		long cash = hud.getCash(), xp = hud.getExperience();
		// Down at x 20 and up at x 30 is a drag, which must not collect.
		business.onAreaTouched(new TouchEvent(TouchEvent.ACTION_DOWN, 0, 0, null), 20, 20);
		business.onAreaTouched(new TouchEvent(TouchEvent.ACTION_UP, 0, 0, null), 30, 20);
		assertTrue("a drag is no tap", business.getSigGameObjectPerformanceInfo().isReadyToCollect());
		tap(business);
		// The tap collects, but cash only changes after the coin animation, which the 1500 ms run
		// lets finish.
		assertEquals("paid when the coin lands", cash, hud.getCash());
		GameHost.run(1500);
		assertEquals(cash + 50, hud.getCash());
		assertEquals(xp + 5, hud.getExperience());
		assertFalse(business.getSigGameObjectPerformanceInfo().isReadyToCollect());
		// A new 60-second cycle started at collection; about 1.5 s have passed since, so 59 is
		// expected with a tolerance of 1.
		assertEquals(59, business.getSigGameObjectPerformanceInfo().getRemainingTime(), 1);
		assertTrue(hudTexts(), hudTexts().contains("Collected 50"));
	}

	@Test
	public void orderProductionAtFactory() {
		// Three production rows are listed; row 1 needs level 2 and row 0 is Pistol, which costs
		// 50.
		tap(factory);
		Dialog list = GameHost.openDialog();
		assertTrue(list instanceof MESIGGameInventoryDialog);
		assertTrue(shown(), shown().contains("Pistol | Collect 5 weapon in") && shown().contains("You need level 2"));
		ViewGroup rows = list.findViewById(R.id.lin_container);
		assertEquals(3, rows.getChildCount());
		long cash = hud.getCash();
		rows.getChildAt(1).performClick();
		GameHost.run(100);
		assertTrue(shown(), shown().contains(game.getString(R.string.NOT_ENOUGH_LEVEL)));
		press(DialogInterface.BUTTON_POSITIVE);
		// 49 cash is one short of the Pistol's 50, so the order is refused and nothing is produced
		// or charged.
		hud.setCash(49);
		rows.getChildAt(0).performClick();
		GameHost.run(100);
		assertTrue(shown(), shown().contains(SIGMessages.NOT_ENOUGH_CASH));
		press(DialogInterface.BUTTON_POSITIVE);
		assertNull(factory.getSigFactoryObjInfo().getProducedItem());
		assertEquals(49, hud.getCash());
		// Restores the real balance so the accepted order can be checked as cash - 50.
		hud.setCash(cash);

		rows.getChildAt(0).performClick();
		GameHost.run(100);
		assertFalse(list.isShowing());
		assertEquals(cash - 50, hud.getCash());
		assertEquals("Pistol", factory.getSigFactoryObjInfo().getProducedItem().getName());
		// The order runs 300 seconds; after 10000 ms it reads 290, within 1.
		assertEquals(300, factory.getSigGameObjectPerformanceInfo().getRemainingTime());
		GameHost.run(10000);
		assertEquals(290, factory.getSigGameObjectPerformanceInfo().getRemainingTime(), 1);
	}

	// Taps the factory and orders the first row, Pistol.
	private void orderPistols() {
		tap(factory);
		((ViewGroup) GameHost.openDialog().findViewById(R.id.lin_container)).getChildAt(0).performClick();
		GameHost.run(100);
	}

	@Test
	public void collectFactoryGoodsAndReorder() {
		orderPistols();
		// 300000 ms is the full 300-second order, so the goods are ready.
		GameHost.run(300000);
		assertTrue(factory.getSigGameObjectPerformanceInfo().isReadyToCollect());
		long cash = hud.getCash();
		tap(factory);
		// Collecting adds the 5 pistols to inventory entry 101 at once and then offers to reorder.
		assertEquals(5, game.getInventoryManager().getInventoryCollection().get(101).getCount());
		assertTrue(hudTexts(), hudTexts().contains("5 Pistol added to your inventory from Gun Shop"));
		GameHost.run(1500);
		assertTrue(shown(), shown().contains(game.getString(R.string.Regenerate_Order)));
		// Accepting the reorder charges another 50 and restarts the 300-second timer.
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(cash - 50, hud.getCash());
		assertEquals(300, factory.getSigGameObjectPerformanceInfo().getRemainingTime());

		// The running order's details: Cancel closes them and the order runs on.
		tap(factory);
		assertTrue(shown(), shown().contains("Pistol"));
		GameHost.openDialog().findViewById(R.id.btn_cancel).performClick();
		GameHost.run(2000);
		assertNull(GameHost.openDialog());
		assertEquals("Pistol", factory.getSigFactoryObjInfo().getProducedItem().getName());
		// 2000 ms after cancelling the details, the order is still running at about 298 seconds.
		assertEquals(298, factory.getSigGameObjectPerformanceInfo().getRemainingTime(), 1);
	}

	@Test
	public void rushTimerWithCoins() {
		orderPistols();
		// Removing all coins makes the first rush fail with a toast and leaves the order running.
		hud.addCoins(-hud.getCoins());
		tap(factory);
		assertTrue(shown(), shown().contains("Pistol") && shown().contains("5"));
		GameHost.openDialog().findViewById(R.id.btn_rush).performClick();
		GameHost.run(100);
		assertEquals("NOT ENOUGH COINS", ShadowToast.getTextOfLatestToast());
		assertFalse(factory.getSigGameObjectPerformanceInfo().isReadyToCollect());

		// Ten coins are enough; the rush costs one, so 9 remain on the HUD and in the user info.
		hud.addCoins(10);
		tap(factory);
		GameHost.openDialog().findViewById(R.id.btn_rush).performClick();
		GameHost.run(100);
		assertTrue(factory.getSigGameObjectPerformanceInfo().isReadyToCollect());
		assertEquals(9, hud.getCoins());
		assertEquals(9, hud.getUserInfo().getCoins());
		tap(factory);
		assertEquals(5, game.getInventoryManager().getInventoryCollection().get(101).getCount());
	}

	@Test
	public void gameClock() {
		orderPistols();
		// Two energy are spent, which starts the energy timer that the HUD must show.
		hud.addEnergy(-2);
		hud.getUserInfo().setAttackBoosterRemainingTime(100);
		GameHost.run(10000);
		assertTrue(hudTexts(), hudTexts().contains(OutputFormatter.convertSecondsToTimerFormat(SIGConstants.ENERGY_REMAINING_TIME_SECONDS)));
		// The booster was set to 100 seconds; after 10000 ms it reads 90, within 1.
		assertEquals(90, hud.getUserInfo().getAttackBoosterRemainingTime(), 1);
		// The business's first 60-second cycle, started at purchase, has 50 seconds left after 10
		// s.
		assertEquals(50, business.getSigGameObjectPerformanceInfo().getRemainingTime(), 1);
		// 170 s more makes 180 s in all, well past the business cycle, so the HUD reports one
		// business ready.
		GameHost.run(170000);
		assertTrue(hudTexts(), hudTexts().contains("1 business ready to collect"));

		// In the background, with a business and a factory ready, the 15-minute tick notifies
		// and picks the day or night background again (it logs the hour).
		new Instrumentation().callActivityOnStop(game);
		SIGLogger.setDebuggingMode(true);
		// 10 s + 170 s + 720 s = 900 s, which reaches the 15-minute tick while the activity is
		// stopped; debugging mode lets the "hour of day" log line be recorded.
		GameHost.run(720000);
		SIGLogger.setDebuggingMode(false);
		assertEquals(1, shadowOf(game.getSystemService(NotificationManager.class)).size());
		// By the 900-second mark the two spent energy have been restored to 10.
		assertEquals(10, hud.getEnergy());
		assertTrue(ShadowLog.getLogsForTag("SIGEngine").stream().anyMatch(l -> l.msg.startsWith("hour of day")));
	}

	@Test
	public void levelUp() throws Exception {
		// Each pass rushes the business, collects it, lets the coin land and waits for any sync to
		// finish before the next pass, until experience reaches the level's maximum.
		while (hud.getExperience() < hud.getUserInfo().getMaxXP()) {
			tap(business);
			GameHost.openDialog().findViewById(R.id.btn_rush).performClick();
			tap(business);
			GameHost.run(1000);
			GameHost.runUntil(() -> !game.getSyncableUserPerformance().isSyncInProgress(), 10000);
		}
		// The level change can come after a sync, so it is awaited for up to 10000 ms.
		assertTrue(GameHost.runUntil(() -> hud.getCurrentLevel() == 2, 10000));
		GameHost.run(100);
		assertTrue(hudTexts(), GameHost.hudTexts(hud).contains("2"));
		assertTrue(shown(), shown().contains(game.getString(R.string.LEVEL_INCREASED_SUCCESSFULLY)));
		// The syncs (at the 30th action and at the level's bound) charged the 18 rushes, a coin each.
		assertEquals(32, hud.getCoins());
	}
}
