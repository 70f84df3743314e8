/*
 * Offers invite and feedback actions from one menu. Each invite button logs an analytics event and
 * calls dismissAll. It then sends fixed invite text, followed by a space and the player's name,
 * through Facebook, SMS or email. Cancel dismisses only this dialog.
 */
package com.zenlenix.sig.mafiaempire.views;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.zenlenix.sig.engine.constants.SIGConstants;
import com.zenlenix.sig.engine.utils.SIGFlurryInteg;
import com.zenlenix.sig.engine.utils.SIGMessages;
import com.zenlenix.sig.engine.views.SIGDialog;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;
import com.zenlenix.sig.engine.views.SIGSociaDialog;
import com.zenlenix.sig.mafiaempire.R;
import com.zenlenix.social.FaceBookManager;
import com.zenlenix.social.MailMessages;

public class MESIGSociaDialog extends SIGSociaDialog implements
		android.view.View.OnClickListener {
	/**
	 * A field initializer, so it runs after the superclass constructor and uses the mMain that
	 * constructor left.
	 */
	MailMessages mMailMessages = new MailMessages(mMain);

	public MESIGSociaDialog(SIGMainGameActivity pMain,
			SIGDialog pParentDialog) {
		super(pMain, pParentDialog);
		setContentView(R.layout.dialog_social);
		setBasicContents();
	}

	public void setBasicContents() {
		Button btnCancel = (Button) findViewById(R.id.btn_cancel);
		btnCancel.setOnClickListener(this);
		((Button) findViewById(R.id.btn_fbfriends)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_sms)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_email)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_feedback)).setOnClickListener(this);
	}

	public void onClick(View v) {
		if (v.getId() == R.id.btn_cancel)
			dismiss();

		else if (v.getId() == R.id.btn_fbfriends) {
			SIGFlurryInteg.logEvent("SOCIAL Dialog - Invite FB Freind");
			dismissAll();
			FaceBookManager fb = mMain.getFaceBookManager();
			// The Facebook and SMS invites use SMS_TO_FRIEND text, while email uses
			// EMAIL_TO_FRIEND.
			fb.sendFaceBookMessage(SIGMessages.SMS_TO_FRIEND + " "
					+ mMain.getSIGHud().getUserInfo().getName());
		}

		else if (v.getId() == R.id.btn_sms) {
			SIGFlurryInteg.logEvent("SOCIAL Dialog - SMS Invite");
			dismissAll();
			// An empty string is passed as the recipient, so no address or number is filled in
			// here.
			mMailMessages.sendSMSTo(
					"",
					SIGMessages.SMS_TO_FRIEND + " "
							+ mMain.getSIGHud().getUserInfo().getName());
		}

		else if (v.getId() == R.id.btn_email) {
			SIGFlurryInteg.logEvent("SOCIAL Dialog - Email Invite");
			dismissAll();
			mMailMessages.sendEmailTo(
					"",
					SIGMessages.EMAIL_TO_FRIEND + " "
							+ mMain.getSIGHud().getUserInfo().getName());
		}

		else if (v.getId() == R.id.btn_feedback) {
			SIGFlurryInteg.logEvent("SOCIAL Dialog - Feedback Invite");
			// Feedback only logs the event and closes the dialogs when crittercismNotSupported is
			// false. Otherwise the dialog stays open and shows a toast.
			if(!SIGConstants.crittercismNotSupported){
				dismissAll();
			}else{
				Toast.makeText(getContext(), "Device do not support this app", Toast.LENGTH_SHORT).show();
			}
		}

		return;
	}
}
