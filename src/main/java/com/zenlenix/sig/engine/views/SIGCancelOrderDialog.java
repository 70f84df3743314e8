package com.zenlenix.sig.engine.views;

import android.view.View;

import com.zenlenix.sig.engine.R;
import com.zenlenix.sig.engine.gameobjects.SIGGameObject;

public class SIGCancelOrderDialog extends SIGDialog implements View.OnClickListener {

	public SIGCancelOrderDialog(SIGMainGameActivity pMain,
			SIGDialog pParentDialog,SIGGameObject pFactory ) {
		// This uses the animated dialog style instead of the fullscreen theme. The themed base
		// constructor leaves the activity's dialog flag untouched.
		super(pMain, pParentDialog, R.style.dialogs_animation);

	}

	/*
	 * This function is used to handle all the click events
	 *
	 * @see
	 * android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View pView) {


	}
}
