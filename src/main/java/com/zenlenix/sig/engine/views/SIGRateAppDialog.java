/*
 * A full-screen translucent dialog whose layout, content and click methods are all empty here.
 * setBasicContents declares IOException, though its body throws nothing.
 */
package com.zenlenix.sig.engine.views;

import android.view.View;

import java.io.IOException;

public class SIGRateAppDialog extends SIGDialog implements View.OnClickListener {

	public SIGRateAppDialog(SIGMainGameActivity pMain, SIGDialog pParentDialog) {
		super(pMain, pParentDialog,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
	}

	public void setLayout() {
	}

	public void setBasicContents() throws IOException {
	}

	@Override
	public void onClick(View v) {
	}
}
