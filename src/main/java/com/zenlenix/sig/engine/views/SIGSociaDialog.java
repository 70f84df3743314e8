/*
 * Full-screen social dialog that listens for view clicks and keeps a MailMessages reference. Its
 * constructor passes the activity, parent dialog and a translucent full-screen theme to the
 * superclass.
 */
package com.zenlenix.sig.engine.views;

import android.view.View;

import com.zenlenix.social.MailMessages;

public class SIGSociaDialog extends SIGDialog implements View.OnClickListener{

	MailMessages mMailMessages;

	public SIGSociaDialog(SIGMainGameActivity pMain,
			SIGDialog pParentDialog) {
		super(pMain, pParentDialog,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
	}

	public void setBasicContents() {
	}

	@Override
	public void onClick(View v) {
	}
	
}
