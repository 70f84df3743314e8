/*
 * Takes a new player through the tutorial's numbered steps and checks the step counter after each
 * action. It also checks a restart in the middle of the tutorial and the referral at its end. Taps
 * reach the HUD as synthetic AndEngine touches at a button's centre, with the button found by
 * reflection on SIGHud's private fields, or reach a building through onAreaTouched. A rival
 * account is registered before each test, so the referral has a real name to accept.
 */
package com.zenlenix.sig.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zenlenix.sig.GameHost;
import com.zenlenix.sig.engine.constants.SIGConstants;
import com.zenlenix.sig.engine.gameobjects.SIGGameObject;
import com.zenlenix.sig.engine.gl.managers.SIGHud;
import com.zenlenix.sig.mafiaempire.R;
import com.zenlenix.sig.mafiaempire.views.MEMainGameActivity;

import java.lang.reflect.Field;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.input.touch.TouchEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Issue 11, jobs 6 and 7: the tutorial of a new player, and the referral at its end. */
@RunWith(RobolectricTestRunner.class)
// Instrumented, so that the game clock's System.currentTimeMillis() follows the looper's time.
@Config(qualifiers = GameHost.SCREEN, instrumentedPackages = { "com.zenlenix.sig.engine", "com.zenlenix.sig.mafiaempire" })
public class Issue11TutorialTest {

	private MEMainGameActivity game;
	private String device, rival;

	@Before
	public void aRival() throws Exception {
		GameHost.startServer();
		device = "i11-tut-" + System.nanoTime();
		rival = "i11rival" + System.nanoTime() % 100000;
		GameHost.server().register(device + "-rival", rival, "r@i11.test", "secret12", 1);
	}

	@After
	public void closeGame() {
		GameHost.close();
	}

	private int step() {
		return game.getSigTrainingManager().getUserTrainingStep();
	}

	// A tap at the centre of a HUD button, handed to the HUD as the engine hands a touch on.
	private void tapHud(String pButton) throws Exception {
		Field field = SIGHud.class.getDeclaredField(pButton);
		field.setAccessible(true);
		Shape button = (Shape) field.get(game.getSIGHud());
		// The test treats convertSceneToLocalCoordinates as an unrotated affine map: scene (0,0)
		// gives the offset and (1,1) the scale, and solving for the local centre gives scene
		// coordinates. For a 100x40 button at scene (700,20), o=(-700,-20) and u=(-699,-19), so
		// x=(50+700)/1=750 and y=(20+20)/1=40.
		float[] o = button.convertSceneToLocalCoordinates(0, 0), u = button.convertSceneToLocalCoordinates(1, 1);
		float x = (button.getWidth() / 2 - o[0]) / (u[0] - o[0]), y = (button.getHeight() / 2 - o[1]) / (u[1] - o[1]);
		for (int action : new int[] { TouchEvent.ACTION_DOWN, TouchEvent.ACTION_UP })
			game.getSIGHud().onSceneTouchEvent(new TouchEvent(action, x, y, MotionEvent.obtain(0, 0, action, x, y, 0)));
		GameHost.run(300);
	}

	private void tap(SIGGameObject pBuilding) {
		// Local point (5,5) lies inside the building. run(2000) gives its reaction and any dialog
		// time to appear.
		pBuilding.onAreaTouched(new TouchEvent(TouchEvent.ACTION_DOWN, 0, 0, null), 5, 5);
		pBuilding.onAreaTouched(new TouchEvent(TouchEvent.ACTION_UP, 0, 0, null), 5, 5);
		GameHost.run(2000);
	}

	private static void firstRow() {
		((ViewGroup) GameHost.openDialog().findViewById(R.id.lin_container)).getChildAt(0).performClick();
		GameHost.run(300);
	}

	// Menu, the store of this type, its first row, then Yes: the building placed.
	private SIGGameObject buy(int pStoreButton, int pType) throws Exception {
		tapHud("mBgMenu");
		GameHost.openDialog().findViewById(pStoreButton).performClick();
		firstRow();
		tapHud("mBgYesBtn");
		// Returns the first object of the requested type in the user's collection, or null if none
		// was placed.
		for (SIGGameObject go : game.getSIGUserGameObjectsMgr().getUserGameObjectsCollection().values())
			if (go.getSIGGameObjectInfo().getType() == pType)
				return go;
		return null;
	}

	private static boolean shows(int pView) {
		// Returns false, not an exception, when no dialog is open.
		return GameHost.openDialog() != null && GameHost.openDialog().findViewById(pView) != null;
	}

	private static boolean says(String pText) {
		return GameHost.texts(GameHost.openDialog().getWindow().getDecorView()).contains(pText);
	}

	private static void enterReferral(String pName) {
		((EditText) GameHost.openDialog().findViewById(R.id.et_amount)).setText(pName);
		GameHost.openDialog().findViewById(R.id.btn_Enter).performClick();
		GameHost.run(300);
	}

	@Test
	public void aNewPlayerFollowsTheTutorialToTheEnd() throws Exception {
		game = GameHost.launch(device);
		assertTrue(GameHost.register("i11t" + System.nanoTime() % 100000, "secret12", "t@i11.test"));
		// Step 0 after registration. OK moves to 1, the business purchase to 2 and the factory
		// purchase to 3.
		assertEquals(0, step());
		tapHud("mBgOkButton");
		assertEquals(1, step());
		SIGGameObject pizza = buy(R.id.btn_business, 1);
		assertEquals(2, step());
		// Shifts the view 160 to the right before the second purchase, so the new building does
		// not start on the first one's tiles.
		game.getCamera().setCenter(game.getCamera().getCenterX() + 160, game.getCamera().getCenterY());
		SIGGameObject gunShop = buy(R.id.btn_factory, 2);
		assertEquals(3, step());
		// The tutorial keeps the player on its path: no bank, menu or fight yet.
		for (String button : new String[] { "mBgCash", "mBgMenu", "mBgFight" }) {
			tapHud(button);
			assertNull(button, GameHost.openDialog());
		}
		// Tapping the gun shop and its first row starts production (step 4). run(5000) lets time
		// pass before collecting from the pizza parlour (step 5) and the gun shop (step 6).
		tap(gunShop);
		firstRow();
		assertEquals(4, step());
		GameHost.run(5000);
		tap(pizza);
		assertEquals(5, step());
		tap(gunShop);
		assertEquals(6, step());
		assertEquals(4750, game.getSIGHud().getCash());

		tapHud("mBgFight");
		// runUntil polls up to 20000 for the engine's View button, then for step 9 together with
		// the fight's result text.
		assertTrue(GameHost.runUntil(() -> shows(com.zenlenix.sig.engine.R.id.btn_View), 20000));
		GameHost.openDialog().findViewById(com.zenlenix.sig.engine.R.id.btn_View).performClick();
		assertTrue(GameHost.runUntil(() -> step() == 9 && says("The fight is over."), 20000));
		// During the tutorial the fight result must hide its comment and map buttons.
		assertFalse(GameHost.openDialog().findViewById(R.id.btn_fight_comment).isShown()
				|| GameHost.openDialog().findViewById(R.id.btn_view_map).isShown());
		// Cancel on the result must open the referral form (btn_Enter) while the HUD announces the
		// end. Exit skips the referral, and OK then reaches step 10.
		GameHost.openDialog().findViewById(R.id.btn_cancel).performClick();
		assertTrue(shows(R.id.btn_Enter));
		assertTrue(GameHost.hudTexts(game.getSIGHud()).toString().contains("You have finished"));
		GameHost.openDialog().findViewById(R.id.btn_Exit).performClick();
		tapHud("mBgOkButton");
		assertEquals(10, step());

		// The bank syncs first, the coin store loads its packs: both on worker threads.
		tapHud("mBgCash");
		assertTrue(GameHost.runUntil(() -> shows(R.id.btn_Deposite), 20000));
		GameHost.openDialog().dismiss();
		tapHud("mBgCoins");
		assertTrue(GameHost.runUntil(() -> shows(R.id.ll_inapp_list_left), 20000));
		// The next login brings back the synced city: both buildings and the five pistols.
		game = GameHost.launch(device);
		// A fresh launch loads from the server, so two buildings and five of inventory item 101
		// show that the tutorial's city was synced.
		assertEquals(2, game.getSIGUserGameObjectsMgr().getUserGameObjectsCollection().size());
		assertEquals(5, game.getInventoryManager().getInventoryCollection().get(101).getCount());
	}

	// The player reopens the game between the two purchases: step 3 still points at the gun shop.
	@Test
	public void afterARestartTheTutorialPointsAtTheNewGunShop() throws Exception {
		game = GameHost.launch(device);
		assertTrue(GameHost.register("i11r" + System.nanoTime() % 100000, "secret12", "t@i11.test"));
		tapHud("mBgOkButton");
		buy(R.id.btn_business, 1);
		// Syncs explicitly, so the relaunch starts from the server's copy with the business
		// placed.
		game.getSyncableUserPerformance().sync();
		game = GameHost.launch(device);
		assertEquals(2, step());
		game.getCamera().setCenter(game.getCamera().getCenterX() + 160, game.getCamera().getCenterY());
		SIGGameObject gunShop = buy(R.id.btn_factory, 2);
		assertEquals(3, step());
		// The private training arrow must hang from the newly bought gun shop object.
		Field arrow = SIGHud.class.getDeclaredField("mBgTrainingArrow");
		arrow.setAccessible(true);
		assertEquals(gunShop, ((Shape) arrow.get(game.getSIGHud())).getParent());
	}

	@Test
	public void theReferralNeedsANameAndShowsTheServersAnswer() throws Exception {
		GameHost.server().register(device, "i11ref" + System.nanoTime() % 100000, "f@i11.test", "secret12", 1);
		// Step 9 already stored at launch makes the referral dialog the first one open.
		RuntimeEnvironment.getApplication().getSharedPreferences(SIGConstants.PREFS_NAME, Context.MODE_PRIVATE)
				.edit().putInt("TrainingStep", 9).putInt("PRIVACY_ACCESS_ALLOWED", 1).commit();
		game = GameHost.launch(device);
		Dialog referral = GameHost.openDialog();
		// An empty name and an unknown one are both refused with their own messages and leave the
		// referral dialog open. A real name closes it and shows the server's reward text.
		enterReferral("");
		assertTrue(says("Please, enter some valid name"));
		GameHost.openDialog().dismiss();
		enterReferral("nobody11");
		assertTrue(says("No player is called nobody11"));
		GameHost.openDialog().dismiss();
		assertTrue(referral.isShowing());

		enterReferral(rival);
		assertTrue(says(rival + " gets 10 coins for referring you"));
		assertFalse(referral.isShowing());
	}
}
