/*
 * Shows a full-screen translucent consent dialog with allow and deny buttons. Allow closes only
 * this dialog, while deny finishes the main activity and so closes the whole screen behind it.
 */
package com.zenlenix.sig.mafiaempire.views;

import android.view.View;
import android.widget.Button;

import com.zenlenix.sig.engine.utils.SIGLogger;
import com.zenlenix.sig.engine.views.SIGDialog;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;
import com.zenlenix.sig.mafiaempire.R;

import java.io.IOException;

public class oldMESIGUserConsentDialog extends SIGDialog implements View.OnClickListener {

	public oldMESIGUserConsentDialog(SIGMainGameActivity pMain, SIGDialog pParentDialog) {
		super(pMain, pParentDialog, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		// setBasicContents sets the layout before init wires the buttons. In the other order,
		// findViewById would find nothing. Any failure is only logged.
		try {
			this.setBasicContents();
		} catch (Exception e) {
			SIGLogger.e(e);
		}
	}

	public void setBasicContents() throws IOException {
		setContentView(R.layout.dialog_user_consent);
		init();

	}

	public void init() {
		((Button) findViewById(R.id.btn_deny)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_allow)).setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_allow) {
			acceptAccess();
		} else if (v.getId() == R.id.btn_deny) {
			denyAccess();
		}

	}

	private void acceptAccess() {
		this.dismiss();

	}

	private void denyAccess() {
		mMain.finish();
	}
}
