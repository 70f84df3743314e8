/*
 * Asks the player to confirm selling one placed game object and acts on the answer. Yes hands the
 * object to the placement manager's SellGameObj and then calls dismissAll. No calls dismissAll
 * without selling. Cancel dismisses only this dialog.
 */
package com.zenlenix.sig.mafiaempire.views;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenlenix.sig.engine.exception.SIGCustomException;
import com.zenlenix.sig.engine.gameobjects.SIGGameObject;
import com.zenlenix.sig.engine.utils.SIGLogger;
import com.zenlenix.sig.engine.utils.SIGPopUps;
import com.zenlenix.sig.engine.views.SIGDialog;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;
import com.zenlenix.sig.engine.views.SIGSellDialog;
import com.zenlenix.sig.mafiaempire.R;

public class MESIGSellDialog extends SIGSellDialog implements
		android.view.View.OnClickListener {
	/**
	 * Kept so the Yes handler can pass this exact object to the placement manager.
	 */
	SIGGameObject mSelectedGameObject;

	public MESIGSellDialog(SIGMainGameActivity pMain,
			SIGDialog pParentDialog, String pMsg,
			SIGGameObject pSelectedGameObject) {
		super(pMain, pParentDialog, pMsg, pSelectedGameObject);
		// The layout has to be set before the findViewById lookups that follow, or they find no
		// views.
		setContentView(R.layout.dialog_sell);
		mSelectedGameObject = pSelectedGameObject;
		((TextView) findViewById(R.id.tview_msg)).setText(pMsg);
		setBasicContents();
	}

	public void setBasicContents() {
		((Button) findViewById(R.id.btn_cancel)).setOnClickListener(this);
		((Button) findViewById(R.id.btnYes)).setOnClickListener(this);
		((Button) findViewById(R.id.btnNo)).setOnClickListener(this);
	}

	public void onClick(View v) {
		if (v.getId() == R.id.btn_cancel)
			dismiss();
		else if (v.getId() == R.id.btnNo)
			dismissAll();
		else if (v.getId() == R.id.btnYes) {
			// A failed sale is logged and reported in an error popup, and the dismissAll after the
			// catch still runs, so the dialog closes whether or not the sale went through.
			try {
				mMain.getSIGPlacementManager()
						.SellGameObj(mSelectedGameObject);
			} catch (SIGCustomException e) {
				SIGLogger.e(e);
				SIGPopUps.showErrorDialog(mMain,
						"Some error occured, unable to sell building");
			}
			dismissAll();
		}
		return;
	}
}
