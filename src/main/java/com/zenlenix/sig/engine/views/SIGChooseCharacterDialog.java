/*
 * Full-screen translucent dialog that can be opened from either a registration dialog or a user
 * profile dialog and passes a chosen profile picture id back to whichever one opened it. Each
 * constructor stores its opener in the matching field and also passes it to the base class as
 * parent, so dismissAll closes the opener too.
 */
package com.zenlenix.sig.engine.views;

import android.view.View;

public class SIGChooseCharacterDialog extends SIGDialog implements
		View.OnClickListener {

	SIGRegistrationDialog mRegDialog;
	SIGUserProfileDialog mProfileDialog;

	public SIGChooseCharacterDialog(SIGMainGameActivity pMain,
			final SIGRegistrationDialog pRegDialog) {
		super(pMain, pRegDialog,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		mRegDialog = pRegDialog;
	}

	public SIGChooseCharacterDialog(SIGMainGameActivity pMain,
			final SIGUserProfileDialog profileDialog) {

		super(pMain, profileDialog,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		mProfileDialog = profileDialog;
	}
	/*
	 * This method is used to initilise the UI elements
	 */
	public void setBasicContents() {

	}

	/*
	 * This method is used to handle the UI click events
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View pView) {


	}

	/**
	 * Each constructor sets only one of the two fields, so this forwards the id to that one opener
	 * and does nothing when neither is set.
	 */
	public void refreshProfilePic(int profilePicID) {

		if (null != mRegDialog)
			mRegDialog.refreshProfilePic(profilePicID);


		if (null != mProfileDialog)

			mProfileDialog.refreshProfilePic(profilePicID);

	}

}
