/*
 * Full-screen tool dialog that listens for clicks. Its constructor takes a Dialog argument but
 * forwards only the activity, parent dialog and translucent theme to the superclass.
 */
package com.zenlenix.sig.engine.views;

import android.app.Dialog;
import android.view.View;

public class SIGToolDialog extends SIGDialog implements View.OnClickListener{

	public SIGToolDialog(SIGMainGameActivity pMain,
			SIGDialog pParentDialog,Dialog pDialog) {
		super(pMain, pParentDialog,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);		
	}

	public void setBasicContents() {
	}

	@Override
	public void onClick(View v) {
	}

}
