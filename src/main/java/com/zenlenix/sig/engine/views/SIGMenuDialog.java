/*
 * Menu dialog shown with the animated dialog style and chained to a parent, so dismissAll also
 * closes that parent.
 */
package com.zenlenix.sig.engine.views;

import android.view.View;

import com.zenlenix.sig.engine.R;

import java.io.IOException;

public class SIGMenuDialog extends SIGDialog implements View.OnClickListener {
	public SIGMenuDialog(SIGMainGameActivity pMain, SIGDialog pParentDialog) {
		super(pMain, pParentDialog, R.style.dialogs_animation);

	}

	public void setBasicContents() throws IOException {

	}

	@Override
	public void onClick(View pView) {

		
	}

}
