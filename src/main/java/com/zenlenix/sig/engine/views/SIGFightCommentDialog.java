package com.zenlenix.sig.engine.views;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.zenlenix.sig.engine.gl.managers.SIGConnectionManager;
import com.zenlenix.sig.engine.utils.SIGLogger;
import com.zenlenix.sig.engine.utils.SIGMessages;

import java.util.HashMap;

public class SIGFightCommentDialog extends SIGDialog implements View.OnClickListener {

	long rivalsID = 0;

	/**
	 * Handler() binds to the Looper of the constructing thread, so build this dialog on the UI
	 * thread.
	 */
	private final Handler uiHandler = new Handler();

	private ProgressDialog mProgressDialog = null;


	public SIGFightCommentDialog(SIGMainGameActivity pMain,
			SIGDialog pParentDialog, long rivalsID) {
		super(pMain, pParentDialog,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

	}

	/*
	 * This method is used to initilise the UI elements
	 */
	public void setBasicContents() {

	}

	/*
	 * This method is used to handle the UI events
	 */
	@Override
	public void onClick(View pView) {

	}

	/**
	 * This method shows a progress dialog while the message is being sent
	 */
	private void showDialog() {

		// Built on the activity, not the application context, so it can show as a window.
		mProgressDialog = new ProgressDialog(mMain);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.setMessage("Sending message....");
		mProgressDialog.show();

	}

	/**
	 * Sends one request using the map passed as the first argument. Only params[0] is read.
	 */
	private class sendMessagesTask extends
			AsyncTask<HashMap<String, String>, Void, Boolean> {

		@Override
		protected Boolean doInBackground(HashMap<String, String>... params) {

			// Any exception is caught here, so onPostExecute still runs and closes the dialogs on
			// failure as well.
			try {
				String res = SIGConnectionManager
						.sendRequest(params[0]);
				SIGLogger.i(res);
			} catch (Exception e) {
				SIGLogger.e(e);
				return false;
			}

			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			
			// The field is set only after showDialog has run, so it may still be null here.
			if (mProgressDialog != null)
				mProgressDialog.dismiss();

			if (!result)
				Toast.makeText(mMain, SIGMessages.ERROR_CONNECTION_TO_SERVER_FAILED, Toast.LENGTH_SHORT).show();
			// This closes only the comment dialog, not its parents; a failed send says so first.
			dismiss();
		}
	}

}
