package com.zenlenix.sig.engine.views;

import android.app.Dialog;
import android.view.View;

/**
 * This class is used to declare the parent for all the dialogs
 */
public class SIGDialog extends Dialog {

	protected SIGDialog mParentDialog;
	protected SIGMainGameActivity mMain;

	/**
	 * create dialog with the given dialog as parent
	 * 
	 * @param pMain
	 * @param pParentDialog
	 */
	public SIGDialog(SIGMainGameActivity pMain, SIGDialog pParentDialog) {
		super(pMain);
		mMain = pMain;
		mParentDialog = pParentDialog;
		// Only this constructor raises the flag. The themed constructor leaves it as it was.
		mMain.isDialogShowing = true;
	}

	public SIGDialog(SIGMainGameActivity pMain, SIGDialog pParentDialog, int theme){
		super(pMain, theme);
		mMain = pMain;
		mParentDialog = pParentDialog;
	}
	@Override
	public void setContentView(View view) {

		
		super.setContentView(view);

	}

	/**
	 * dismiss this and its parent dialog
	 */
	public void dismissAll() {

		// This dialog closes before its parent. The recursion then dismisses every ancestor up to
		// the root.
		dismiss();

		if (mParentDialog != null) {
			mParentDialog.dismissAll();
		}
				
	}

	/**
	 * dismiss this only
	 */
	@Override
	public void dismiss() {

		// Only a root dialog, one with no parent, clears the activity flag. Closing a child leaves
		// it raised.
		if (mParentDialog == null) {
			mMain.isDialogShowing = false;
		}
		// This runs on every dismiss, so dismissAll calls it once for each dialog in the chain.
		mMain.unbindDrawables();
		System.gc();
		super.dismiss();
	}
}
