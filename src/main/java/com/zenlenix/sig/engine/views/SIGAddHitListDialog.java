package com.zenlenix.sig.engine.views;

import android.view.View;

public class SIGAddHitListDialog extends SIGDialog implements View.OnClickListener {

	/**
	 * Bounty, user id and user name are accepted but not kept by this constructor.
	 */
	public SIGAddHitListDialog(SIGMainGameActivity pMain,
			SIGDialog pParentDialog, long pBountyAmount, long pUserID,
			String pUserName) {
		super(pMain, pParentDialog,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
	}

	@Override
	public void onClick(View v) {
	}
}
