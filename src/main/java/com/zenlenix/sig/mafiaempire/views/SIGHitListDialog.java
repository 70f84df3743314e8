/*
 * A plain dialog that implements a click listener with an empty onClick, so any click sent to it
 * does nothing.
 */
package com.zenlenix.sig.mafiaempire.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class SIGHitListDialog extends Dialog implements View.OnClickListener {

	public SIGHitListDialog(Context context) {
		super(context);

	}

	@Override
	public void onClick(View v) {
	}

}
