// Stand-in for the studio's mail/SMS helper: hands the text to Android's mail or SMS app by Intent.
package com.zenlenix.social;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public class MailMessages {
	private final Activity mActivity;

	public MailMessages(Activity pActivity) {
		mActivity = pActivity;
	}

	public void sendSMSTo(String pPhoneNumber, String pMessage) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + pPhoneNumber));
		intent.putExtra("sms_body", pMessage);
		start(intent);
	}

	public void sendEmailTo(String pEmailAddress, String pMessage) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + pEmailAddress));
		intent.putExtra(Intent.EXTRA_TEXT, pMessage);
		start(intent);
	}

	private void start(Intent pIntent) {
		try {
			mActivity.startActivity(pIntent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(mActivity, "No app can send this message.", Toast.LENGTH_SHORT).show();
		}
	}
}
