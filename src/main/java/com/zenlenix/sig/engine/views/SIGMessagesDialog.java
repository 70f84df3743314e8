/*
 * Messages dialog that fetches messages from the server in an AsyncTask, parses the reply and
 * stores the messages through a DAO. It also fetches a shout-out list on a plain worker thread and
 * uses uiHandler to get back to the constructing thread to close the progress dialog. It keeps
 * three recent shout-out strings that callers can read or replace.
 */
package com.zenlenix.sig.engine.views;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import com.zenlenix.sig.engine.dal.dao.SIGMessagesDAO;
import com.zenlenix.sig.engine.dal.network.SIGShoutOutCalls;
import com.zenlenix.sig.engine.dto.SIGMessagesDTO;
import com.zenlenix.sig.engine.dto.SIGServerResponse;
import com.zenlenix.sig.engine.dto.SIGShoutOutDTO;
import com.zenlenix.sig.engine.gl.managers.SIGConnectionManager;
import com.zenlenix.sig.engine.utils.SIGLogger;
import com.zenlenix.sig.engine.utils.SIGPopUps;
import com.zenlenix.sig.engine.utils.SIGResponseParser;

import java.util.HashMap;
import java.util.List;

/**
 * dialog to display messages
 */
public class SIGMessagesDialog extends SIGDialog implements View.OnClickListener {

	private List<SIGShoutOutDTO> shoutOutDtoList;

	/**
	 * This is the progress dialog that shoutOut checks and dismisses; progressDialog below is a
	 * separate field.
	 */
	private ProgressDialog mProgressDialog = null;
	/**
	 * This initializer runs after the base constructor has set mMain, so the shout-out calls
	 * receive the activity.
	 */
	private SIGShoutOutCalls shoutOutCalls = new SIGShoutOutCalls(mMain);
	private ProgressDialog progressDialog = null;
	protected SIGMessagesDAO mSIGMessagesDAO;
	protected Button mSelectedTab;
	protected View childLayout;

	/**
	 * Bound to the constructing thread's looper; worker code posts here to touch UI state on that
	 * thread.
	 */
	private final Handler uiHandler = new Handler();

	private final Handler handler = new Handler();
	/**
	 * Starts with three slots. The getter returns and the setter stores the array reference
	 * itself, so callers share one array with this dialog.
	 */
	protected String[] recentShoutOuts = new String[3];

	HashMap<String, String> mMessageParams = new HashMap<String, String>();

	protected boolean showShoutOutTab = false;

	/**
	 * create dialog with the given dialog as parent
	 * 
	 * @param pMain
	 * @param pParentDialog
	 * @param showShoutOutTab
	 */
	public SIGMessagesDialog(SIGMainGameActivity pMain,
			SIGDialog pParentDialog, boolean showShoutOutTab) {

		super(pMain, pParentDialog,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

	}

	/**
	 * callToServer(false) runs in a later pass of uiHandler's looper rather than inline, so it
	 * always starts on the constructing thread.
	 */
	public void loadMessages() {
		uiHandler.post(new Runnable() {
			@Override
			public void run() {
				callToServer(false);
			}
		});
	}

	public String[] getRecentShoutOuts() {
		return recentShoutOuts;
	}

	public void setRecentShoutOuts(String[] recentShoutOuts) {

		this.recentShoutOuts = recentShoutOuts;

	}

	/*
	 * This method is used to initilise the UI elements
	 */
	public void setBasicContents(boolean isIntialized) {

	}

	/**
	 * Clears whatever array is currently held, whatever its length, by setting every slot to an
	 * empty string.
	 */
	public void init() {
		for (int i = 0; i < recentShoutOuts.length; i++)
			recentShoutOuts[i] = "";
	}

	/*
	 * This method is to handle UI click events
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View pView) {


	}

	/**
	 * Shows the progress dialog first, then fetches the list on a new thread. From that thread it
	 * posts the dismissal to uiHandler and then calls showShoutOutList directly, off the UI
	 * thread. If the fetch throws, the field keeps its previous value, which is null on the first
	 * call, and that value is still passed on.
	 */
	public void shoutOut() {

		// This try covers only showing the dialog and starting the thread; failures of the fetch
		// are caught by the inner try inside run.
		try {
			showDialog();

			new Thread() {
				@Override
				public void run() {
					try {
						shoutOutDtoList = shoutOutCalls.getShoutOutList();

					} catch (Exception exception) {
						SIGLogger.e(exception);

					}
					uiHandler.post(new Runnable() {

						@Override
						public void run() {
							// Checking both null and isShowing makes the posted dismissal a no-op
							// when no progress dialog exists or it is already closed.
							if (mProgressDialog != null
									&& mProgressDialog.isShowing()) {
								mProgressDialog.dismiss();
							}

						}
					});
					// This runs on the worker thread, not inside the posted Runnable, so it may
					// execute before the progress dialog is dismissed.
					showShoutOutList(shoutOutDtoList);
				}
			}.start();
		} catch (Exception exception) {
			SIGLogger.e(exception);

		}

	}

	protected void showShoutOutList(final List<SIGShoutOutDTO> shoutOutDTOs) {
		

	}

	/**
	 * Reads one chunk of messages from the local store through the DAO rather than the server.
	 */
	protected void showMessages() {

		List<SIGMessagesDTO> messages = mSIGMessagesDAO
				.getMessagesChunk(mMain);

		showMessagesList(messages);

	}

	/**
	 * call to server to load the new messages
	 * 
	 * @param isRefresh
	 */
	private void callToServer(boolean isRefresh) {

	}

	/**
	 * params[0] is the request map. The reply is parsed with parseLoadFriendResponse, and only
	 * status codes 72 or 74 lead to the messages being stored.
	 */
	private class getMessagesTask extends
			AsyncTask<HashMap<String, String>, Void, Boolean> {
		List<SIGMessagesDTO> messages = null;
		boolean isRefresh = false;

		public getMessagesTask(boolean isRefresh) {
			this.isRefresh = isRefresh;
		}

		@Override
		protected Boolean doInBackground(HashMap<String, String>... params) {
			try {
				String serverResponse = SIGConnectionManager
						.sendRequest(params[0]);

				SIGResponseParser respParser = new SIGResponseParser();
				SIGServerResponse response = respParser
						.parseLoadFriendResponse(serverResponse);

				if (response.getStatusCode() == 72
						|| response.getStatusCode() == 74) {

					// Messages are kept in the task's field only for a refresh; otherwise they go
					// straight to the DAO.
					if (isRefresh)
						messages = response.getData().getMessages();

					mSIGMessagesDAO.insertMessages(mMain, response.getData()
							.getMessages());
				}

				response.getStatusCode();

			} catch (Exception e) {

				// Any failure in sending, parsing or storing lands here. The popup's first button
				// reruns callToServer with the same refresh flag, and the second dismisses only
				// this dialog, leaving its parents open.
				SIGPopUps.showMsgDialog(mMain, "Internet Issue",
						"Network failure, try again some other time",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								callToServer(isRefresh);
							}
						}, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dismiss();
							}

						});

			}
			// The method returns null on success and failure alike, so onPostExecute always
			// receives null.
			return null;

		}

		@Override
		protected void onPostExecute(Boolean result) {
		}
	}

	/**
	 * show messages on the screen
	 * 
	 * @param pListMessages
	 */
	protected void showMessagesList(List<SIGMessagesDTO> pListMessages) {
		
	}

	private void performAction(final SIGMessagesDTO message) {

	}

	/**
	 * set the action icon of the element based on the message
	 * 
	 * @param message
	 * @param element
	 */
	private void setActionBackIcon(SIGMessagesDTO message, View element) {

	}

	/*
	 * This function is used to change the button state
	 */
	private void changeButtonState(View v) {

	}

	/**
	 * This method will result in showing the dialog with progressbar
	 */
	private void showDialog() {

	}

}
