/*
 * Covers Issue 15's fights from the HUD against a rival registered on the GameHost server: the
 * fight result and its booster, map and comment buttons, the hit list's bounty, and the error
 * messages from failed lists and fights. Before each test a rival and the player are registered
 * under a counter-based name, the tutorial and consent are preset, and the player's game is
 * launched. openFight taps the HUD fight button by reflection and waits for the rival's row, row
 * finds a row by name, and fight presses that row's button and waits for a result or a message
 * box. waitFor asserts that each awaited condition comes true within 15000 ms.
 */
package com.zenlenix.sig.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenlenix.sig.GameHost;
import com.zenlenix.sig.engine.R;
import com.zenlenix.sig.engine.constants.SIGConstants;
import com.zenlenix.sig.engine.gl.managers.SIGHud;
import com.zenlenix.sig.engine.utils.SIGSettings;
import com.zenlenix.sig.engine.views.FightDialog;
import com.zenlenix.sig.engine.views.NeighbourView;
import com.zenlenix.sig.engine.views.SIGAddHitListDialog;
import com.zenlenix.sig.mafiaempire.views.MEMainGameActivity;
import com.zenlenix.sig.mafiaempire.views.MESIGFightCommentDialog;
import com.zenlenix.sig.mafiaempire.views.MESIGFightResultDialog;

import java.util.function.BooleanSupplier;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Issue 15: fight from the HUD, the fight result and its follow-ups, the hit list, comments. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GameHost.SCREEN)
public class Issue15FightTest {
	/**
	 * Ids from the game's own R class, kept apart from the engine R that this file imports.
	 */
	private static final int ME_R_COMMENT = com.zenlenix.sig.mafiaempire.R.id.btn_fight_comment;
	private static final int ME_R_MAP = com.zenlenix.sig.mafiaempire.R.id.btn_view_map;
	private static final int ME_R_BOOST = com.zenlenix.sig.mafiaempire.R.id.btn_boost_offer;
	/**
	 * Counts test runs in this JVM, so every rival and player name is new on the server.
	 */
	private static int sCount;
	private MEMainGameActivity mGame;
	private String mRival, mRivalDevice;
	/**
	 * The fight dialog opened by openFight; row searches within it.
	 */
	private Dialog mFight;

	// A player past the tutorial (consent given) and a new rival of the same strength.
	@Before
	public void start() throws Exception {
		GameHost.startServer();
		// The counter is read before it is incremented, so this test's names carry n and
		// commentReachesTheRivalsMessages finds it again as sCount - 1.
		int n = sCount++;
		mRival = "Rival15r" + n;
		mRivalDevice = "dev15r" + n;
		GameHost.server().register(mRivalDevice, mRival, "r" + n + "@i15.x", "secret12", 2);
		GameHost.server().register("dev15p" + n, "Boss15p" + n, "p" + n + "@i15.x", "secret12", 1);
		RuntimeEnvironment.getApplication().getSharedPreferences(SIGConstants.PREFS_NAME, Context.MODE_PRIVATE)
				.edit().putInt("TrainingStep", 10).putInt("PRIVACY_ACCESS_ALLOWED", 1).commit();
		mGame = GameHost.launch("dev15p" + n);
	}

	private static void waitFor(BooleanSupplier pCondition) throws Exception {
		assertTrue(GameHost.runUntil(pCondition, 15000));
		// The extra 300 ms lets the UI settle after the condition holds.
		GameHost.run(300);
	}

	// Taps a HUD button the way the engine's touch dispatch does.
	private void tapHud(String pField) throws Exception {
		// Reads the private Sprite field named pField from the HUD and sends it only an
		// ACTION_DOWN, which the tests rely on to open the view.
		java.lang.reflect.Field f = SIGHud.class.getDeclaredField(pField);
		f.setAccessible(true);
		((Sprite) f.get(mGame.getSIGHud())).onAreaTouched(new TouchEvent(TouchEvent.ACTION_DOWN, 0, 0, null), 0, 0);
	}

	// The HUD fight button, then the rivals list.
	private void openFight() throws Exception {
		tapHud("mBgFight");
		waitFor(() -> GameHost.openDialog() instanceof FightDialog);
		mFight = GameHost.openDialog();
		waitFor(() -> row(mRival) != null);
	}

	// The shown row of the fight dialog with this name.
	private View row(String pName) {
		// Rows are found through their touchable children; a row is the parent that also holds a
		// tv_TargetName with this exact name.
		for (View v : mFight.findViewById(R.id.lin_container).getTouchables()) {
			TextView name = ((View) v.getParent()).findViewById(R.id.tv_TargetName);
			if (name != null && name.getText().toString().equals(pName)) {
				return (View) v.getParent();
			}
		}
		return null;
	}

	// A message box is up (not a progress spinner).
	private static boolean message() {
		// A ProgressDialog is an AlertDialog too, so it is excluded to avoid taking a loading
		// spinner for a message.
		return GameHost.openDialog() instanceof AlertDialog && !(GameHost.openDialog() instanceof ProgressDialog);
	}

	private static void click(int pId) {
		GameHost.openDialog().findViewById(pId).performClick();
	}

	private String shown() {
		return GameHost.describe(mGame);
	}

	// Taps the row's Fight button and waits for the result or the message.
	private void fight() throws Exception {
		row(mRival).findViewById(R.id.btn_View).performClick();
		// Returns on either outcome, so callers check which one by what is shown.
		waitFor(() -> GameHost.openDialog() instanceof MESIGFightResultDialog || message());
	}

	@Test
	public void fightARivalFromTheHud() throws Exception {
		openFight();
		assertTrue(shown(), shown().contains(mRival + " | Mafia size 1, bounty $0 | [Bounty] | [Fight]"));
		fight();
		assertTrue(shown(), shown().contains("Winner | Boss15p") && shown().contains("Loser | " + mRival
				+ " | Mafia: | 1 | Cash received | 500 | Energy: | 1 | Experience: | 5"));
		// Winning brings in 500 cash on the 5000 start, costs one of the 10 energy and gives 5
		// experience.
		assertEquals(5500, mGame.getSIGHud().getCash());
		assertEquals(9, mGame.getSIGHud().getEnergy());
		assertEquals(5, mGame.getSIGHud().getExperience());
	}

	@Test
	public void fightResultOffersTheBoosterOnceAndShowsTheRivalsCity() throws Exception {
		openFight();
		fight();
		click(ME_R_BOOST);
		GameHost.run(300);
		((AlertDialog) GameHost.openDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> mGame.getSIGHud().getUserInfo().getAttackBoosterRemainingTime() > 0);
		assertEquals("the 15 coins the offer names", 50 - 15, mGame.getSIGHud().getCoins());
		click(R.id.btn_cancel);
		fight();
		// After one purchase, the next fight's result no longer shows the booster button.
		assertFalse(GameHost.openDialog().findViewById(ME_R_BOOST).isShown());
		click(ME_R_MAP);
		// View map loads the rival's city as a NeighbourView scene, in friend view.
		waitFor(() -> mGame.getEngine().getScene() instanceof NeighbourView);
		assertTrue(mGame.isFriendView());
	}

	@Test
	public void hitListBountyIsPaidOnce() throws Exception {
		openFight();
		// The right title button opens the hit list, which is empty for a new player.
		click(R.id.iv_title_right);
		waitFor(() -> message());
		assertTrue(shown(), shown().contains("The hit list is empty."));
		GameHost.openDialog().dismiss();
		click(R.id.iv_title_left);
		row(mRival).findViewById(R.id.btn_send).performClick();
		assertTrue(shown(), GameHost.openDialog() instanceof SIGAddHitListDialog && shown().contains("Bounty on " + mRival + ": $0"));
		View form = GameHost.openDialog().getWindow().getDecorView();
		((EditText) form.getFocusables(View.FOCUS_DOWN).get(0)).setText("300");
		for (View v : form.getTouchables()) {
			if (v instanceof Button && ((Button) v).getText().toString().equals("Add to hit list")) {
				v.performClick();
			}
		}
		waitFor(() -> message());
		assertTrue(shown(), shown().contains(mRival + " is on the hit list"));
		// Placing a 300 bounty takes it from the 5000 in hand.
		assertEquals(4700, mGame.getSIGHud().getCash());
		GameHost.openDialog().dismiss();
		click(R.id.iv_title_right);
		click(R.id.btn_Refresh);
		waitFor(() -> row(mRival) != null);
		fight();
		// Beating a rival on the hit list pays the bounty; the second win shows that the rival was
		// taken off the list and is not paid again.
		assertTrue(shown(), shown().contains("Congrats, You have won bounty $300"));
		GameHost.openDialog().dismiss();
		click(R.id.btn_cancel);
		fight();
		assertTrue(shown(), shown().contains(mRival + " is not on the hit list"));
	}

	@Test
	public void listsAndFightsShowTheCodesMessages() throws Exception {
		openFight();
		String url = SIGSettings.SERVER_URL;
		// An unreachable local port makes the refresh fail with the no-internet message; the real
		// URL is restored before the next request.
		SIGSettings.SERVER_URL = "https://127.0.0.1:1/client/ControllerPage.aspx";
		click(R.id.btn_Refresh);
		waitFor(() -> message());
		assertTrue(shown(), shown().contains("No internet connection. Please try again."));
		GameHost.openDialog().dismiss();
		SIGSettings.SERVER_URL = url;
		String device = SIGConstants.DEVICE_IDENTIFIER;
		// An unknown device identifier makes the hit list fail to load; the real identifier is
		// restored so the fights below reach the server.
		SIGConstants.DEVICE_IDENTIFIER = "dev15-unknown";
		click(R.id.iv_title_right);
		waitFor(() -> message());
		assertTrue(shown(), shown().contains("Could not load the hit list."));
		GameHost.openDialog().dismiss();
		SIGConstants.DEVICE_IDENTIFIER = device;
		click(R.id.iv_title_left);
		// Ten fights use up the 10 energy, so the eleventh is refused.
		for (int i = 0; i < 10; i++) {
			fight();
			click(R.id.btn_cancel);
		}
		fight();
		assertTrue(shown(), shown().contains("You need energy to fight"));
	}

	@Test
	public void commentReachesTheRivalsMessages() throws Exception {
		openFight();
		fight();
		click(ME_R_COMMENT);
		Dialog comment = GameHost.openDialog();
		click(com.zenlenix.sig.mafiaempire.R.id.btn_Comment);
		GameHost.run(100);
		// An empty comment is refused with a toast and the comment dialog stays open.
		assertEquals("Must write comment", ShadowToast.getTextOfLatestToast());
		assertTrue(comment instanceof MESIGFightCommentDialog && comment.isShowing());
		((EditText) comment.findViewById(com.zenlenix.sig.mafiaempire.R.id.tv_Comment)).setText("Good fight");
		click(com.zenlenix.sig.mafiaempire.R.id.btn_Comment);
		waitFor(() -> !comment.isShowing());
		// Relaunches as the rival and opens their messages to find the comment under this test's
		// player name.
		mGame = GameHost.launch(mRivalDevice);
		tapHud("mBgMessages");
		waitFor(() -> shown().contains("Good fight"));
		assertTrue(shown(), shown().contains("Boss15p" + (sCount - 1) + " | Good fight"));
	}
}
