/*
 * Covers Issue 14's economy jobs through the real HUD and dialogs: selling weapons, the bank's
 * deposits, withdrawals and rules, buying coins through the billing helper, the free-coins offer
 * wall and the godfather's coin offers. Each test registers a new player on the GameHost server,
 * presets the tutorial step and launches into the city. Inputs go through the engine's touch
 * dispatch (tap) or by clicking views found by id, tag or text, and results are read from the HUD,
 * the inventory manager, toasts, the open dialog and a forced sync. The helpers rushPistols and
 * collect give a test five pistols in inventory with no order left running.
 */
package com.zenlenix.sig.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.android.trivialdrivesample.util.IabHelper;
import com.radiumone.Publisher;
import com.zenlenix.sig.GameHost;
import com.zenlenix.sig.engine.constants.SIGConstants;
import com.zenlenix.sig.engine.dal.dao.SIGDBManager;
import com.zenlenix.sig.engine.dal.dao.SIGInventoryDAO;
import com.zenlenix.sig.engine.dto.ResponseData;
import com.zenlenix.sig.engine.gameobjects.SIGFactory;
import com.zenlenix.sig.engine.gl.managers.SIGHud;
import com.zenlenix.sig.engine.gl.managers.SIGScreenManager;
import com.zenlenix.sig.engine.utils.SIGMessages;
import com.zenlenix.sig.mafiaempire.R;
import com.zenlenix.sig.mafiaempire.views.MEMainGameActivity;

import java.util.List;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 14: weapons, selling them, the bank, buying coins, free coins and the godfather's offers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GameHost.SCREEN)
public class Issue14JobsTest {

	/**
	 * Counts the players this JVM has registered, so every device id and name is unique across the
	 * tests.
	 */
	private static int sPlayers;
	private MEMainGameActivity game;
	private SIGHud hud;
	private String device;

	// A new player (5000 cash, 50 coins) past the tutorial, in their city.
	@Before
	public void start() throws Exception {
		GameHost.startServer();
		// The device id and the user name both carry the counter, so each test's player is new on
		// the server.
		device = "i14-" + ++sPlayers;
		GameHost.server().register(device, "issue14p" + sPlayers, "i14@example.com", "secret12", 1);
		RuntimeEnvironment.getApplication().getSharedPreferences(SIGConstants.PREFS_NAME, Context.MODE_PRIVATE)
				.edit().putInt("TrainingStep", 10).commit();
		game = GameHost.launch(device);
		// Called right after launch, before any test input reaches the game.
		GameHost.allow();
		hud = game.getSIGHud();
	}

	@After
	public void close() {
		GameHost.close();
	}

	@Test
	public void theWeaponsListSellsAtTheItemsPriceAndLowersTheCount() throws Exception {
		// rushPistols then collect leaves 5 pistols (item 101) in the inventory with no order
		// running.
		collect(rushPistols());
		long cash = hud.getCash();
		tap(hud.getWeaponsSprite());
		List<String> shown = GameHost.texts(shownView());
		assertTrue(shown.toString(), shown.containsAll(List.of("Arsenal", "Pistol", "x 5", "You have no armour.")));
		// The pistol cell is found by its tag "101", the same id the inventory collection is keyed
		// by.
		View cell = shownView().findViewWithTag("101");

		// Quantity 0 sells nothing.
		cell.performClick();
		assertTrue(GameHost.describe(game), GameHost.texts(shownView()).containsAll(List.of("Pistol", "Sell for $", "[Sell]")));
		sell(0);
		assertEquals(cash, hud.getCash());
		assertEquals(5, game.getInventoryManager().getInventoryCollection().get(101).getCount());

		cell.performClick();
		sell(2);
		// Two pistols at 5 each bring in 10 cash and lower the count from 5 to 3, on the model and
		// on the cell's label.
		assertEquals(cash + 2 * 5, hud.getCash());
		assertEquals(3, game.getInventoryManager().getInventoryCollection().get(101).getCount());
		assertEquals("x 3", ((TextView) cell.findViewById(R.id.tv_count)).getText().toString());

		// Selling the rest empties the list.
		cell.performClick();
		sell(3);
		// Selling the last 3 hides the cell rather than removing it, and the empty-list text
		// appears.
		assertEquals(View.GONE, cell.getVisibility());
		assertTrue(GameHost.texts(shownView()).contains("You have no weapons."));
		// The server takes the sales at the next save.
		ResponseData saved = game.getSyncableUserPerformance().sync().getData();
		assertEquals(cash + 5 * 5, saved.getUserData().getCash());
		assertTrue(saved.getInventory().isEmpty());
	}

	@Test
	public void theBankTakesDepositsAndPaysWithdrawals() throws Exception {
		// Something to save first: opening the bank syncs it.
		game.createAndPlaceSIGObject(21, false);
		hud.getmBgYesBtn().onAreaTouched(new TouchEvent(TouchEvent.ACTION_UP, 0, 0, null), 0, 0);
		tap(hud.getCashSprite());

		// Depositing 1000 takes 10% tax, so 900 goes into the bank; the expected hand cash is the
		// 5000 start less 10 spent on the placement, less 1000.
		bank(R.id.btn_Deposite, "1000");
		assertEquals("Deposited $900 (tax $100)", ShadowToast.getTextOfLatestToast());
		assertEquals(4990 - 1000, hud.getCash());
		bank(R.id.btn_Withdraw, "600");
		assertEquals(3990 + 600, hud.getCash());
		// 900 deposited minus 600 withdrawn leaves 300 in the bank, which the dialog also shows.
		assertEquals(300, hud.getUserInfo().getCashInBank());
		assertTrue(GameHost.texts(shownView()).contains("$300"));
	}

	// A failed save offers Retry, which saves and leaves the bank open.
	@Test
	public void theBankRetriesAFailedSave() throws Exception {
		game.createAndPlaceSIGObject(21, false);
		hud.getmBgYesBtn().onAreaTouched(new TouchEvent(TouchEvent.ACTION_UP, 0, 0, null), 0, 0);
		// Makes the next sync request fail, so opening the bank shows an error whose positive
		// button retries.
		GameHost.server().failNextForTest(SIGConstants.SYNC_PAGE);
		tap(hud.getCashSprite());
		GameHost.settle();
		((AlertDialog) shown()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		GameHost.settle();
		// After the retry the bank dialog, with its amount field, is the dialog left open.
		assertTrue(GameHost.describe(game), shown().findViewById(R.id.et_amount) != null);
	}

	@Test
	public void theBankRefusesWhatItsRulesForbid() throws Exception {
		// Two Cash offers raise hand cash from 5000 to 15000; closing the offers dialog leaves the
		// bank free to open.
		godfather();
		avail("Cash");
		avail("Cash");
		shown().dismiss();
		tap(hud.getCashSprite());

		// Empty text, a number too large to be an amount and a fraction are all refused as
		// invalid.
		assertEquals("Please, enter some valid amount", bank(R.id.btn_Deposite, ""));
		assertEquals("Please, enter some valid amount", bank(R.id.btn_Deposite, "99999999999"));
		assertEquals("Please, enter some valid amount", bank(R.id.btn_Withdraw, "1.5"));
		// 15001 is one more than the 15000 in hand.
		assertEquals(SIGMessages.DEPOSIT_MORE_THAN_CASH_IN_HANDS, bank(R.id.btn_Deposite, "15001"));
		// After the 10% tax, 11200 would put 10080 in the bank, over the 10000 cap.
		assertEquals("You cannot have cash in bank more than $ 10000.", bank(R.id.btn_Deposite, "11200"));
		assertEquals("Cannot deposit cash less than $ 500.", bank(R.id.btn_Deposite, "499"));
		// The balance is still 0, so any withdrawal is more than the bank holds.
		assertEquals(SIGMessages.WITHDRAW_MORE_THAN_BALANCE, bank(R.id.btn_Withdraw, "1"));
		assertEquals(15000, hud.getCash());
		// 11100 less 10% tax is 9990, just under the cap, so it is accepted.
		bank(R.id.btn_Deposite, "11100");
		assertEquals(9990, hud.getUserInfo().getCashInBank());
		assertEquals("You cannot withdraw less than $ 500", bank(R.id.btn_Withdraw, "499"));
	}

	@Test
	public void buyingCoinsUnpaidKeepsTheCoinsAndAPaidPurchaseCreditsThem() throws Exception {
		coinStore();
		// The store lists coin packs by price; each row's tag is its product id.
		assertTrue(GameHost.texts(shownView()).containsAll(List.of("15", "Coins For $0.99", "Coins For $99.99")));
		shownView().findViewWithTag("mfe15").performClick();
		GameHost.run(200);
		// Without a scripted purchase the billing helper reports the service unavailable, no
		// dialog stays open and the 50 coins are untouched.
		assertEquals("Billing service unavailable", ShadowToast.getTextOfLatestToast());
		assertNull(GameHost.openDialog());
		assertEquals(50, hud.getCoins());

		// The store says the next one is paid; the server credits it.
		IabHelper.succeedNextPurchaseForTest("mfe30");
		coinStore();
		shownView().findViewWithTag("mfe30").performClick();
		// The purchase sheet's intent is handed back with RESULT_OK, as the billing flow would do
		// after payment.
		Intent sheet = shadowOf(game).getNextStartedActivityForResult().intent;
		shadowOf(game).receiveResult(sheet, Activity.RESULT_OK, sheet);
		GameHost.run(200);
		assertEquals("Your coins purchased succesfuly!", ShadowToast.getTextOfLatestToast());
		// The 30-coin pack is credited: 50 + 30 = 80.
		assertEquals(80, hud.getCoins());
	}

	@Test
	public void freeCoinsOpensTheOfferWall() throws Exception {
		godfather();
		click("Free coins");
		// The offer wall opens as a Publisher activity and no game dialog stays open.
		assertEquals(Publisher.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		assertNull(GameHost.openDialog());
	}

	@Test
	public void godfatherOffersSpendCoinsOnWhatTheyGrant() throws Exception {
		godfather();
		List<String> shown = GameHost.texts(shownView());
		assertTrue(shown.toString(), shown.containsAll(List.of("[Cash]", "Strength Boost", "[Attack boost]", "Golden revolver")));

		avail("Cash");
		assertEquals("Cash given", ShadowToast.getTextOfLatestToast());
		// The Cash offer adds 5000 to the starting 5000.
		assertEquals(10000, hud.getCash());
		avail("Golden revolver");
		assertEquals("Promotional item is provided", ShadowToast.getTextOfLatestToast());
		// The two offers together leave 15 of the 50 coins, and the revolver arrives as inventory
		// item 131.
		assertEquals(15, hud.getCoins());
		assertEquals(1, game.getInventoryManager().getInventoryCollection().get(131).getCount());

		// 15 coins do not buy the 20-coin offer; the dialog offers coins to buy.
		click("Max energy");
		assertEquals("You do not have enough coins...", ShadowToast.getTextOfLatestToast());
		assertEquals(10, hud.getUserInfo().getMaxEnergy());
		click("Buy coins");
		assertTrue(awaitStore());
		// Two dismissals close the coin store and then the offers dialog.
		shown().dismiss();
		shown().dismiss();

		// The promotional item is listed, and can't be sold.
		tap(hud.getWeaponsSprite());
		assertTrue(GameHost.texts(shownView()).contains("Golden Revolver"));
		shownView().findViewWithTag("131").performClick();
		assertEquals("You can't sell promotional items", ShadowToast.getTextOfLatestToast());
		// It stays promotional at the next login.
		assertEquals(4, GameHost.launch(device).getInventoryManager().getInventoryCollection().get(131).getType());
	}

	// An offer whose item the game's data lacks is refused before the server charges for it.
	@Test
	public void anOfferOfAnItemMissingFromTheGameDataCostsNothing() throws Exception {
		// Deletes item 131 from the game's local database before the offers load.
		SIGDBManager data = new SIGDBManager(game);
		data.openDataBase();
		data.deleteRecordsFromDB(SIGInventoryDAO.TABLE_NAME, "id = ?", new String[] { "131" });
		data.close();
		godfather();
		avail("Golden revolver");
		// The refusal happens before any charge, so all 50 coins remain.
		assertEquals(50, hud.getUserInfo().getCoins());
	}

	@Test
	public void aRushSavedBeforeItsCollectionIsChargedOnce() throws Exception {
		SIGFactory shop = rushPistols();
		// The rush cost one coin.
		assertEquals(49, hud.getCoins());
		// The bank saves the game first, and shows the server's coins.
		tap(hud.getCashSprite());
		GameHost.settle();
		assertEquals(49, hud.getCoins());
		shown().dismiss();
		collect(shop);
		// Collecting after that sync must not charge the rush again, so the server also holds 49.
		assertEquals(49, game.getSyncableUserPerformance().sync().getData().getUserData().getCoins());
	}

	// ---- the player's moves ----

	// A finger on the HUD button, through the engine's touch dispatch.
	private void tap(Sprite pButton) {
		// Aims at the sprite's centre in scene coordinates.
		tap(pButton.getX() + pButton.getWidth() / 2, pButton.getY() + pButton.getHeight() / 2);
	}

	private void tap(float pX, float pY) {
		// Sends a down and then an up at the same point through the engine's touch handler, so the
		// HUD reacts as it would to a finger.
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			game.getEngine().onTouch(new View(game), MotionEvent.obtain(0, 0, action, pX, pY, 0));
		}
		GameHost.run(200);
	}

	/** Builds a gun shop, orders pistols and rushes the order with a coin. */
	private SIGFactory rushPistols() throws Exception {
		// Object 11 is placed as the selected object, then confirmed with Yes.
		game.createAndPlaceSIGObject(11, false);
		SIGFactory shop = (SIGFactory) game.getSIGPlacementManager().getmSelectedGameObject();
		hud.getmBgYesBtn().onAreaTouched(new TouchEvent(TouchEvent.ACTION_UP, 0, 0, null), 0, 0);
		shop.onClick();
		// The first production row is tagged "0"; the second onClick opens the running order's
		// details, whose Rush button finishes it for one coin.
		shownView().findViewWithTag("0").performClick();
		shop.onClick();
		shown().findViewById(R.id.btn_rush).performClick();
		return shop;
	}

	/** Collects the 5 pistols and orders no more. */
	private void collect(SIGFactory pShop) {
		pShop.onClick();
		// The 3000 ms let the collection finish; the negative answer to the follow-up dialog
		// declines a new order.
		GameHost.run(3000);
		((AlertDialog) shown()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		GameHost.run(200);
	}

	private void sell(int pCount) {
		((SeekBar) shown().findViewById(R.id.seekbar)).setProgress(pCount);
		shown().findViewById(R.id.btn_sell).performClick();
		GameHost.run(200);
	}

	/** Types the amount and presses the button; returns the refusal shown, or null. */
	private String bank(int pButton, String pAmount) throws Exception {
		// Settling first lets any earlier sync or refusal finish, so the bank dialog is the one
		// shown.
		GameHost.settle();
		Dialog bank = shown();
		((EditText) bank.findViewById(R.id.et_amount)).setText(pAmount);
		bank.findViewById(pButton).performClick();
		GameHost.settle();
		// The bank staying on top means the amount was accepted; otherwise the refusal box is
		// dismissed and its message returned from the latest alert dialog.
		if (shown() == bank) {
			return null;
		}
		shown().dismiss();
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	// The HUD's coins button.
	private void coinStore() throws Exception {
		// A fixed screen point, placed through the camera conversion, where the HUD draws the
		// coins button.
		tap(SIGScreenManager.getCameraX(25.4f) + 10, 15);
		awaitStore();
	}

	private static boolean awaitStore() throws Exception {
		// The store counts as loaded once the left list has at least one row, checked for up to
		// 30000 ms.
		return GameHost.runUntil(() -> shown().findViewById(R.id.ll_inapp_list_left) != null
				&& ((ViewGroup) shown().findViewById(R.id.ll_inapp_list_left)).getChildCount() > 0, 30000);
	}

	/** Menu, then God Father: the offers load. */
	private void godfather() throws Exception {
		hud.showMenu();
		GameHost.run(200);
		shown().findViewById(R.id.btn_god_father).performClick();
		// Waits up to 30000 ms for the offers container to hold at least one offer.
		GameHost.runUntil(() -> shown().findViewById(R.id.ll_offers_main) != null
				&& ((ViewGroup) shown().findViewById(R.id.ll_offers_main)).getChildCount() > 0, 30000);
	}

	/** Takes the offer with this text and waits for the answer's toast. */
	private void avail(String pOffer) throws Exception {
		click(pOffer);
		// Waits until the toast is no longer the "Wait......" placeholder, that is until the
		// server's answer has been shown.
		GameHost.runUntil(() -> !"Wait......".equals(ShadowToast.getTextOfLatestToast()), 30000);
	}

	/** Clicks the button or row that shows this text in the open dialog. */
	private void click(String pText) {
		// The matching text is often a plain label, so the search climbs to the nearest ancestor
		// that has a click listener.
		View view = find(shownView(), pText);
		while (!view.hasOnClickListeners()) {
			view = (View) view.getParent();
		}
		view.performClick();
		GameHost.run(200);
	}

	/**
	 * Depth-first search for a TextView whose text equals pText exactly; returns the first match,
	 * or null.
	 */
	private static View find(View pView, String pText) {
		if (pView instanceof TextView && pText.equals(((TextView) pView).getText().toString())) {
			return pView;
		}
		for (int i = 0; pView instanceof ViewGroup && i < ((ViewGroup) pView).getChildCount(); i++) {
			View found = find(((ViewGroup) pView).getChildAt(i), pText);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static Dialog shown() {
		return GameHost.openDialog();
	}

	private static View shownView() {
		return shown().getWindow().getDecorView();
	}
}
