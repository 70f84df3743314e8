/*
 * A full-screen translucent dialog opened under a parent SIGDialog, whose content setup and click
 * handling are both empty in this class.
 */
package com.zenlenix.sig.engine.views;

import android.view.View;

public class SIGOthersDialog extends SIGDialog implements View.OnClickListener {

	public SIGOthersDialog(SIGMainGameActivity pMain, SIGDialog pParentDialog) {
    	super(pMain, pParentDialog, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
	}

    public void setBasicContents() {
    }
    
	@Override
	public void onClick(View v) {
    }
	
}
