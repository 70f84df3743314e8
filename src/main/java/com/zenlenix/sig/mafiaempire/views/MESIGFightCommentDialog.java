/*
 * Sends a comment the player types to the server as a message addressed to the rival whose id is
 * passed in. Cancel only closes the dialog. Comment first checks the text, then disables itself,
 * shows a spinner and hands the request parameters to a background task. When that task completes,
 * it closes the spinner and the dialog.
 */
package com.zenlenix.sig.mafiaempire.views;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.zenlenix.sig.engine.constants.SIGConstants;
import com.zenlenix.sig.engine.gl.managers.SIGConnectionManager;
import com.zenlenix.sig.engine.utils.SIGLogger;
import com.zenlenix.sig.engine.utils.SIGMessages;
import com.zenlenix.sig.engine.views.SIGDialog;
import com.zenlenix.sig.engine.views.SIGFightCommentDialog;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;
import com.zenlenix.sig.mafiaempire.R;

import java.util.HashMap;

public class MESIGFightCommentDialog extends SIGFightCommentDialog
		implements View.OnClickListener {

	/**
	 * Receiver of the message, copied from the constructor's userId and sent as the "receiverid"
	 * parameter.
	 */
	long rivalsID = 0;
	/**
	 * Bound to the looper of the thread that builds the dialog; the empty-comment toast is posted
	 * through it.
	 */
	private final Handler uiHandler = new Handler();
	/**
	 * Stays null until showDialog runs, so onPostExecute checks it before dismissing.
	 */
	private ProgressDialog mProgressDialog = null;
	
	public MESIGFightCommentDialog(SIGMainGameActivity pMain,
			SIGDialog pParentDialog, long userId) {
		super(pMain, pParentDialog, userId);
		// The layout must be set before setBasicContents, or findViewById would not find the two
		// buttons.
		setContentView(R.layout.dialog_fight_comment);
		rivalsID = userId;
		setBasicContents();
	}

	@Override
	public void setBasicContents() {
		((Button) findViewById(R.id.btn_Cancel)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_Comment)).setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_Cancel) {
			dismiss();
		} else if (v.getId() == R.id.btn_Comment) {
			String comment = ((EditText) findViewById(R.id.tv_Comment))
					.getText().toString();
			// Whitespace counts as empty: "   " trims to "", so only the toast appears, nothing is
			// sent and the button stays enabled.
			if (comment.trim().equals("")) {
				uiHandler.post(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(mMain, "Must write comment",
								Toast.LENGTH_SHORT).show();
					}
				});
			} else {
				((Button) findViewById(R.id.btn_Comment)).setEnabled(false);
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("pageName", SIGConstants.SEND_MESSAGE_PAGE);
				// The sender is the logged-in user's id from the HUD, the receiver is rivalsID as
				// decimal text, and MessageType is always "0".
				params.put("senderid", Integer.toString(mMain.getSIGHud()
						.getUserInfo().getId()));
				params.put("receiverid", ""+rivalsID);
				params.put("content", comment);
				params.put("MessageType", Integer.toString(0));
				showDialog();
				// The map is the task's single argument; doInBackground reads only params[0].
				new sendMessagesTask().execute(params);
			}
		}

	}
	
	
	private void showDialog(){
		mProgressDialog = new ProgressDialog(mMain);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.setMessage("Sending message....");
		mProgressDialog.show();
	}
	
	private class sendMessagesTask extends AsyncTask<HashMap<String, String>, Void, Boolean>{
		@Override
		protected Boolean doInBackground(HashMap<String, String>... params) {
			try {
				// The response text is only logged and never parsed, so true means just that no
				// exception was thrown; any exception is logged and yields false.
				String res = SIGConnectionManager.sendRequest(params[0]);
				SIGLogger.i(res);
			} catch (Exception e) {
				SIGLogger.e(e);
				return false;
			}
			return true;
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			// The spinner and this dialog close after every attempt; a failed one says so.
			if(mProgressDialog != null){
				mProgressDialog.dismiss();
			}
			if(!result)
				Toast.makeText(mMain, SIGMessages.ERROR_CONNECTION_TO_SERVER_FAILED, Toast.LENGTH_SHORT).show();
			dismiss();
			
		}
	}

}
