package com.zenlenix.sig.engine.views;

import android.view.View;

import com.zenlenix.sig.engine.gameobjects.SIGGameObject;

/**
 * Confirmation step for a map expansion, opened by SIGMapExpand with itself as the parent.
 */
public class SIGConfirmMapExpand extends SIGDialog implements View.OnClickListener {

	int rows;
	int cols;
	int deltaCoins;
	SIGGameObject mSelectedGameObject;

	public SIGConfirmMapExpand(SIGMainGameActivity pMain,
			SIGDialog pParentDialog,int pRows,int pCols,int pDeltaCoins) {
		// The themed base constructor does not touch isDialogShowing.
		super(pMain, pParentDialog,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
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
}
