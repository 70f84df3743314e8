/*
 * Checks that SIGChooseCharacterDialog passes refreshProfilePic on to the dialog that built it,
 * for both a registration dialog and a profile dialog. Each parent is an anonymous subclass that
 * records the picture number it receives.
 */
package com.zenlenix.sig.engine.views;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The picker reports the chosen picture to the dialog that opened it. */
@RunWith(RobolectricTestRunner.class)
public class SIGChooseCharacterDialogTest {

	@Test
	public void aChosenCharacterReachesTheDialogThatAsked() {
		// get() without create() gives an activity instance that serves only as the context for
		// the two dialogs.
		SIGMainGameActivity main = Robolectric.buildActivity(SIGMainGameActivity.class).get();
		// There is one slot per parent, so a call routed to the wrong dialog leaves its own slot
		// at 0 and fails the matching assertion.
		final int[] shown = { 0, 0 };
		new SIGChooseCharacterDialog(main, new SIGRegistrationDialog(main, null) {
			@Override
			public void refreshProfilePic(int pPic) {
				shown[0] = pPic;
			}
		}).refreshProfilePic(3);
		new SIGChooseCharacterDialog(main, new SIGUserProfileDialog(main, null) {
			@Override
			public void refreshProfilePic(int pPic) {
				shown[1] = pPic;
			}
		}).refreshProfilePic(4);
		assertEquals(3, shown[0]);
		assertEquals(4, shown[1]);
	}
}
