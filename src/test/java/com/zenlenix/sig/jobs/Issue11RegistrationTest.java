/*
 * Takes a brand-new device through privacy consent, the registration form and the choice of
 * avatar. Each test launches with a fresh device id, so the consent dialog comes first, and
 * GameHost.allow accepts it and leaves the form open. Helpers fill and submit the form, pick a
 * picture through the character picker, and read integers from the game's shared preferences.
 * SERVER_URL is restored after every test because one of them points it at an unreachable address.
 */
package com.zenlenix.sig.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.zenlenix.sig.GameHost;
import com.zenlenix.sig.engine.constants.SIGConstants;
import com.zenlenix.sig.engine.utils.SIGSettings;
import com.zenlenix.sig.mafiaempire.R;
import com.zenlenix.sig.mafiaempire.views.MEMainGameActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Issue 11, jobs 3-5: privacy consent, registration and the avatar. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GameHost.SCREEN)
public class Issue11RegistrationTest {

	private String device;
	private MEMainGameActivity game;

	@Before
	public void newDevice() throws Exception {
		GameHost.startServer();
		device = "i11-reg-" + System.nanoTime();
		game = GameHost.launch(device);
	}

	@After
	public void closeGame() {
		GameHost.close();
		SIGSettings.SERVER_URL = GameHost.server().url();
	}

	private static List<String> dialogTexts() {
		return GameHost.texts(GameHost.openDialog().getWindow().getDecorView());
	}

	/**
	 * -1 marks a key that was never written, which keeps it apart from the 0 and 1 values the game
	 * stores.
	 */
	private static int prefs(String pKey) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(SIGConstants.PREFS_NAME,
				Context.MODE_PRIVATE).getInt(pKey, -1);
	}

	// Taps the avatar's picture in the picker that the button opens.
	private static void pickAvatar(Dialog pParent, int pButton, int pPicture) {
		pParent.findViewById(pButton).performClick();
		Dialog picker = GameHost.openDialog();
		// Switches the picker to its female set first. The picture tap must then close the picker.
		picker.findViewById(R.id.btn_menu_female).performClick();
		picker.findViewById(pPicture).performClick();
		assertFalse(picker.isShowing());
	}

	private static void submit(Dialog pForm, String pName, String pPassword, String pEmail) {
		((EditText) pForm.findViewById(R.id.et_name)).setText(pName);
		((EditText) pForm.findViewById(R.id.et_password)).setText(pPassword);
		((EditText) pForm.findViewById(R.id.et_email)).setText(pEmail);
		pForm.findViewById(R.id.btn_register).performClick();
	}

	private static void assertShows(View pView, int pDrawable) {
		// Compares the resource id the background drawable was created from, read through
		// Robolectric's shadow, so the test sees which picture is shown.
		assertEquals(pDrawable, shadowOf(pView.getBackground()).getCreatedFromResId());
	}

	@Test
	public void allowOpensTheFormAndDenyClosesTheGame() throws Exception {
		// The shadow AccountManager gets one account of type com.google. The form must show the
		// address and, as the name, the part of the address before the @.
		shadowOf(AccountManager.get(game)).addAccount(new Account("vito@example.com", "com.google"));
		GameHost.allow();
		assertEquals(1, prefs("PRIVACY_ACCESS_ALLOWED"));
		// The form is filled from the phone's Google account.
		assertTrue(dialogTexts().containsAll(List.of("[Register]", "{vito}", "{vito@example.com}", "{Password?}")));

		// A second device gets the consent dialog again. btn_deny comes from the engine's R, not
		// the game's, and tapping it must finish the activity.
		game = GameHost.launch(device + "-deny");
		GameHost.openDialog().findViewById(com.zenlenix.sig.engine.R.id.btn_deny).performClick();
		assertTrue(game.isFinishing());
	}

	@Test
	public void theFormRefusesBadFieldsAndAGoodOneStartsTheTutorial() throws Exception {
		GameHost.allow();
		Dialog form = GameHost.openDialog();
		// Each row holds a name, a password, an email and the message they must produce. A
		// two-letter name, a five-character password and an email with no dot in its domain each
		// break one rule while the other fields are valid.
		String[][] refused = { { "ab", "secret12", "ab@i11.test", "Invalid Name" },
				{ "i11reg", "12345", "ab@i11.test", "Invalid Password" },
				{ "i11reg", "secret12", "i11reg@example", "Invalid Email Address" } };
		for (String[] f : refused) {
			submit(form, f[0], f[1], f[2]);
			GameHost.run(50);
			assertTrue(dialogTexts().contains(f[3]));
			// Dismissing the error must leave the form itself open for the next attempt.
			GameHost.openDialog().dismiss();
			assertTrue(form.isShowing());
		}
		String name = "i11r" + System.nanoTime() % 100000;
		// Another device takes the name first, so the server refuses it. runUntil waits up to
		// 20000 for the reply.
		GameHost.server().register(device + "-other", name, "o@i11.test", "secret12", 1);
		submit(form, name, "secret12", name + "@i11.test");
		assertTrue(GameHost.runUntil(() -> dialogTexts().contains("The name " + name + " is taken"), 20000));
		GameHost.openDialog().dismiss();
		// The unreachable address makes the client report a connection failure. The URL is
		// restored straight afterwards so the final registration can reach the server.
		SIGSettings.SERVER_URL = "https://127.0.0.1:1/client/ControllerPage.aspx";
		submit(form, name + "x", "secret12", name + "@i11.test");
		assertTrue(GameHost.runUntil(() -> dialogTexts().contains("Unable to register. Check your internet connection."), 20000));
		GameHost.openDialog().dismiss();
		SIGSettings.SERVER_URL = GameHost.server().url();

		// Picture iv_pic5 must show img5 on the form and become profile id 5 after registration.
		pickAvatar(form, R.id.btn_customize, R.id.iv_pic5);
		assertShows(form.findViewById(R.id.iv_profile_pic), R.drawable.img5);
		// A successful registration leaves no dialog, stores the name and picture, and sets
		// TrainingStep to 0 with the tutorial's welcome in the HUD.
		assertTrue(GameHost.register(name + "x", "secret12", name + "@i11.test"));

		assertNull(GameHost.describe(game), GameHost.openDialog());
		assertEquals(name + "x", game.getSIGHud().getUserInfo().getName());
		assertEquals(5, game.getSIGHud().getUserInfo().getProfileId());
		assertEquals(0, prefs("TrainingStep"));
		assertTrue(GameHost.hudTexts(game.getSIGHud()).toString().contains("Welcome to Mafia Empire!"));
	}
}
