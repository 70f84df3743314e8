/*
 * Lets the player type a shout-out, rejects blank text or a repeat of a recent one, and sends what
 * is left to the server. The layout and listeners are set from a runnable posted to a Handler, so
 * they exist only after that runnable runs. A valid message is first stored in the recentShoutOuts
 * array, then sent through SIGShoutOutCalls. A non-empty reply list is passed to the parent
 * dialog, which must be an MESIGMessagesDialog, so that the parent can display it.
 */
package com.zenlenix.sig.mafiaempire.views;

import android.app.ProgressDialog;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.zenlenix.sig.engine.dal.network.SIGShoutOutCalls;
import com.zenlenix.sig.engine.dto.SIGShoutOutDTO;
import com.zenlenix.sig.engine.gl.managers.SIGConnectionManager;
import com.zenlenix.sig.engine.utils.SIGLogger;
import com.zenlenix.sig.engine.views.SIGDialog;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;
import com.zenlenix.sig.engine.views.SIGShoutOutDialog;
import com.zenlenix.sig.mafiaempire.R;

import java.util.List;

public class MESIGShoutOutDialog extends SIGShoutOutDialog implements android.view.View.OnClickListener {
	private List<SIGShoutOutDTO> mShoutOutDtoList;
	SIGConnectionManager pConnectionManager;
	private SIGShoutOutCalls shoutOutCalls = new SIGShoutOutCalls(mMain);
	private ProgressDialog mProgressDialog = null;
	private final Handler handler = new Handler();
	private final Handler uiHandler = new Handler();
	private ProgressDialog progressDialog = null;
	/**
	 * The constructor replaces this three-slot array with the caller's array, so addToList writes
	 * straight into the caller's array.
	 */
	private String recentShoutOuts[] = new String[3];
  String message = null;
  MESIGMessagesDialog mMessagesDialog;
	
	public MESIGShoutOutDialog(SIGMainGameActivity pMain, SIGDialog pParentDialog, String message, String recentShoutOuts[]) {
		super(pMain, pParentDialog, message, recentShoutOuts);
		
		// Posted rather than run at once, so setContentView and the listeners take effect only
		// when the handler's looper reaches this runnable.
		uiHandler.post(new Runnable() {
			public void run() {
				setBasicContents();
			}
		});

		this.recentShoutOuts = recentShoutOuts;
		
		// Throws ClassCastException if the parent dialog is any other SIGDialog subtype.
		mMessagesDialog = (MESIGMessagesDialog)pParentDialog;
	}

	public void setBasicContents() {
		setContentView(R.layout.shoutout_message_dialog);
		findViewById(R.id.btn_shout).setOnClickListener(this);
		findViewById(R.id.btn_Cancel).setOnClickListener(this);

	}

	public void onClick(View v) {
		if (v.getId() == R.id.btn_shout) {
			EditText messageField = (EditText) findViewById(R.id.message);
			String msg = messageField.getText().toString();
			// validateShoutOut can dismiss the dialog itself (duplicate text) or queue a toast
			// (blank text). When it returns false, postShoutOut does nothing.
			boolean result = validateShoutOut(msg);
			postShoutOut(msg, result);

		} else if (v.getId() == R.id.btn_Cancel)
			dismiss();
	}

	private void postShoutOut(String msg, boolean result) {
		if (result) {
			// Stored trimmed so it matches the trimmed comparison in validateShoutOut, while the
			// untrimmed text is what goes to the server.
			addToList(msg.trim());
			sendShoutOutToServer(msg);
		}
	}

	private void addToList(String msg) {
		// Fills the first slot holding an empty string, so ["a","",""] plus "b" gives
		// ["a","b",""]. Every slot must be a non-null String for equals to be called on it.
		for (int i = 0; i < recentShoutOuts.length; i++) {
			if (recentShoutOuts[i].equals("")) {
				recentShoutOuts[i] = msg;
				return;
			}
		}

		// no free slot left, overwrite the first one
		recentShoutOuts[0] = msg;
	}

	private void sendShoutOutToServer(String msg) {
		try {
			((Button) findViewById(R.id.btn_shout)).setEnabled(false);
			mShoutOutDtoList = shoutOutCalls.sendShoutOut(
					mMain.getSIGHud().getUserInfo()
							.getId(), msg);
			// A null or empty reply is handled like a failed connection and closes the dialog. An
			// exception instead leaves the dialog open, with the button enabled for another try.
			if (mShoutOutDtoList != null && mShoutOutDtoList.size() > 0) {
				dismiss();
				mMessagesDialog.showShoutOutList(mShoutOutDtoList);
			} else {
				dismiss();
				Toast.makeText(mMain, "Could not connect to server",
						Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			SIGLogger.e(e);
			((Button) findViewById(R.id.btn_shout)).setEnabled(true);
			Toast.makeText(mMain, "Server problem", Toast.LENGTH_SHORT).show();
		}
	}

	private boolean validateShoutOut(String msg) {
		boolean valid = true;
		// Text that is blank after trimming gets a toast. A copy of any stored entry closes the
		// dialog with no message.
		if (!msg.trim().equals("")) {
			for (int i = 0; i < recentShoutOuts.length; i++) {
				if (msg.trim().equals(recentShoutOuts[i])) {
					valid = false;
					this.dismiss();
					break;
				}
			}
		} else {
			uiHandler.post(new Runnable() {
				public void run() {

					Toast.makeText(mMain, "Must enter some text",
							Toast.LENGTH_SHORT).show();
				}
			});
			valid = false;
		}

		return valid;
	}

}
