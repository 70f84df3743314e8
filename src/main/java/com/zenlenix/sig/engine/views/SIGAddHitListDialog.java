/*
 * A bounty form for one rival, built in code as a vertical layout with a title, a numeric amount
 * field, and Add and Cancel buttons. On Add, onClick sends the player's id, the target id, the
 * amount and the hit-list page name through SIGConnectionManager on the click thread. It parses
 * the JSON reply with Gson, refreshes the HUD when the reply's status is true, and shows the
 * reply's message. Every click, on either button, dismisses the dialog.
 */
package com.zenlenix.sig.engine.views;

import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zenlenix.sig.engine.constants.SIGConstants;
import com.zenlenix.sig.engine.dto.SIGServerResponse;
import com.zenlenix.sig.engine.exception.SIGCustomException;
import com.zenlenix.sig.engine.gl.managers.SIGConnectionManager;
import com.zenlenix.sig.engine.utils.SIGLogger;
import com.zenlenix.sig.engine.utils.SIGPopUps;

import java.util.HashMap;

/**
 * Puts a bounty on a rival: the amount goes to the hit-list page, and the server's message is shown.
 */
public class SIGAddHitListDialog extends SIGDialog implements View.OnClickListener {

	/**
	 * The rival's id, sent as "targetId".
	 */
	private long mUserID;
	private EditText mAmount;
	private Button mAdd;

	/**
	 * The engine has no layout for this form, so it is built here.
	 */
	public SIGAddHitListDialog(SIGMainGameActivity pMain,
			SIGDialog pParentDialog, long pBountyAmount, long pUserID,
			String pUserName) {
		super(pMain, pParentDialog,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		mUserID = pUserID;
		LinearLayout form = new LinearLayout(pMain);
		form.setOrientation(LinearLayout.VERTICAL);
		form.setBackgroundColor(0xFF263238);
		TextView title = new TextView(pMain);
		// The title shows the current bounty passed in by the caller, so a user "Ace" with 500
		// gives "Bounty on Ace: $500".
		title.setText("Bounty on " + pUserName + ": $" + pBountyAmount);
		mAmount = new EditText(pMain);
		// The number input type brings up a numeric keyboard, but the value is still sent as
		// trimmed text.
		mAmount.setInputType(InputType.TYPE_CLASS_NUMBER);
		mAmount.setHint("Bounty to add");
		mAdd = new Button(pMain);
		mAdd.setText("Add to hit list");
		mAdd.setOnClickListener(this);
		Button cancel = new Button(pMain);
		cancel.setText("Cancel");
		cancel.setOnClickListener(this);
		form.addView(title);
		form.addView(mAmount);
		form.addView(mAdd);
		form.addView(cancel);
		setContentView(form);
	}

	/**
	 * Any click that is not on Add, which here means Cancel, goes straight to dismiss().
	 */
	@Override
	public void onClick(View v) {
		if (v == mAdd) {
			HashMap<String, String> params = new HashMap<String, String>();
			// The requesting player's id comes from the HUD's user info.
			params.put("userid", "" + mMain.getSIGHud().getUserInfo().getId());
			params.put("targetId", "" + mUserID);
			// An empty field is sent as "". No number check is made here.
			params.put("bountyAmount", mAmount.getText().toString().trim());
			params.put("pageName", SIGConstants.ADD_HITLIST_PAGE);
			try {
				// The request blocks the click thread until the server replies.
				SIGServerResponse response = new Gson().fromJson(SIGConnectionManager.sendRequest(params), SIGServerResponse.class);
				// The bounty is paid from the player's cash.
				if (response.getStatus())
					mMain.getSIGHud().updateHUDValues(response.getData().getUserData());
				// The server's message is shown whatever the status, so a refusal is reported with
				// the server's own wording.
				SIGPopUps.showMsgDialog(mMain, response.getMessage());
			} catch (SIGCustomException ex) {
				// A SIGCustomException shows the message for its error code. Any other failure is
				// logged and shows message 2017.
				SIGPopUps.showMsgDialog(mMain, mMain.getErrorMessage(ex.getErrorCode()));
			} catch (Exception e) {
				SIGLogger.e(e);
				SIGPopUps.showMsgDialog(mMain, mMain.getErrorMessage(2017));
			}
		}
		// Runs after every outcome, so the form closes even when the request failed.
		dismiss();
	}
}
