/*
 * Shows a three-tab in-game dialog for messages, news and shoutouts. For messages and news,
 * callToServer builds request parameters from the DAO's call type, getMessagesTask fetches and
 * stores rows in the background, and onPostExecute renders them through showMessagesList.
 * Shoutouts are fetched on a plain thread, and their rows are built on the uiHandler thread. Each
 * row's action button is routed through performAction by message and news type. The DAO call type
 * (0 for messages, 1 for news), mSelectedTab and the latest mProgressDialog are shared by all
 * these paths.
 */
package com.zenlenix.sig.mafiaempire.views;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlenix.sig.engine.constants.SIGConstants;
import com.zenlenix.sig.engine.dal.dao.SIGMessagesDAO;
import com.zenlenix.sig.engine.dal.network.SIGShoutOutCalls;
import com.zenlenix.sig.engine.dto.FightlistItem;
import com.zenlenix.sig.engine.dto.SIGMessagesDTO;
import com.zenlenix.sig.engine.dto.SIGServerResponse;
import com.zenlenix.sig.engine.dto.SIGShoutOutDTO;
import com.zenlenix.sig.engine.dto.SycnableUserGamePerformance;
import com.zenlenix.sig.engine.exception.SIGCustomException;
import com.zenlenix.sig.engine.gl.managers.SIGConnectionManager;
import com.zenlenix.sig.engine.utils.OutputFormatter;
import com.zenlenix.sig.engine.utils.SIGFlurryInteg;
import com.zenlenix.sig.engine.utils.SIGLogger;
import com.zenlenix.sig.engine.utils.SIGMessages;
import com.zenlenix.sig.engine.utils.SIGPopUps;
import com.zenlenix.sig.engine.utils.SIGResponseParser;
import com.zenlenix.sig.engine.views.SIGDialog;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;
import com.zenlenix.sig.engine.views.SIGMessagesDialog;
import com.zenlenix.sig.mafiaempire.R;

import java.util.HashMap;
import java.util.List;

public class MESIGMessagesDialog extends SIGMessagesDialog implements
		OnClickListener {

	/**
	 * Written by the background thread in shoutOut and then handed to showShoutOutList; if the
	 * fetch throws, it keeps its earlier value, or null on the first fetch.
	 */
	private List<SIGShoutOutDTO> shoutOutDtoList;
	/**
	 * Each showDialog call replaces this reference, so every dismiss in this class reaches only
	 * the most recently created spinner.
	 */
	private ProgressDialog mProgressDialog = null;
	/**
	 * Field initializers run after the superclass constructor returns, so this reads whatever
	 * mMain that constructor left.
	 */
	private SIGShoutOutCalls shoutOutCalls = new SIGShoutOutCalls(mMain);
	private ProgressDialog progressDialog = null;
	/**
	 * A no-argument Handler binds to the looper of the thread that builds the dialog, so posted
	 * runnables run there, where view changes are allowed.
	 */
	private final Handler uiHandler = new Handler();
	private final Handler handler = new Handler();
	/**
	 * Reused for every request; keys are only put, never removed, so a later news request still
	 * carries any lastMessageId added by an earlier messages request.
	 */
	HashMap<String, String> mMessageParams = new HashMap<String, String>();

	public MESIGMessagesDialog(SIGMainGameActivity pMain,
			SIGDialog pParentDialog, boolean showShoutOutTab) {
		super(pMain, pParentDialog, showShoutOutTab);
		// The DAO must be in place before setBasicContents, which reads its message count and sets
		// its call type.
		mSIGMessagesDAO = new SIGMessagesDAO(mMain);
		this.showShoutOutTab = showShoutOutTab;

		// The showShoutOutTab flag is passed as isIntialized, so recentShoutOuts is cleared only
		// when the dialog opens on the messages tab.
		setBasicContents(showShoutOutTab);

	}

	@Override
	public void loadMessages() {

		// Deferred through uiHandler because callToServer touches views and starts an AsyncTask,
		// both of which need the UI thread.
		uiHandler.post(new Runnable() {

			@Override
			public void run() {
				callToServer(false);
			}
		});

	}

	@Override
	public String[] getRecentShoutOuts() {
		return recentShoutOuts;
	}

	@Override
	public void setRecentShoutOuts(String[] recentShoutOuts) {
		// Stores the caller's array reference, so later writes in showShoutOutList and init go
		// straight into the caller's array.
		this.recentShoutOuts = recentShoutOuts;
	}

	@Override
	public void setBasicContents(boolean isIntialized) {
		// Inflates the layout and wires every button to onClick, with the messages tab as the
		// default selection.
		setContentView(R.layout.news_messages);

		findViewById(R.id.btn_cancel).setOnClickListener(this);
		findViewById(R.id.btn_menu_messages).setOnClickListener(this);
		findViewById(R.id.btn_menu_news).setOnClickListener(this);
		findViewById(R.id.btn_menu_shoutout).setOnClickListener(this);
		findViewById(R.id.btn_messages_refresh).setOnClickListener(this);
		findViewById(R.id.btn_message_delete).setOnClickListener(this);
		findViewById(R.id.btn_shoutout).setOnClickListener(this);

		mSelectedTab = (Button) findViewById(R.id.btn_menu_messages);

		// Call type 0 selects messages, and it is set before showMessages so the chunk read from
		// the DAO is messages.
		mSIGMessagesDAO.setCallType(0);

		// The bulk-delete button appears once 100 or more messages are stored: with 99 it is
		// hidden, with 100 it is shown.
		if (mSIGMessagesDAO.getMsgCount() >= 100) {
			findViewById(R.id.btn_message_delete).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.btn_message_delete).setVisibility(View.GONE);
		}

		// With showShoutOutTab set, the highlight moves to the shoutout tab and no stored messages are
		// listed.
		if (showShoutOutTab) {
			mSelectedTab.setTextColor(Color.parseColor("#666666"));
			mSelectedTab = (Button) findViewById(R.id.btn_menu_shoutout);
			mSelectedTab.setTextColor(Color.parseColor("#000000"));

		}

		if (!showShoutOutTab)
			showMessages();

		// recentShoutOuts holds the remembered shoutouts handed to MESIGShoutOutDialog. It is cleared only
		// on first setup.
		if (!isIntialized)
			init();

	}

	@Override
	public void init() {
		// Clears each slot in place instead of allocating a new array, so the array must already
		// be non-null and any holder of the same reference sees the cleared values.
		for (int i = 0; i < recentShoutOuts.length; i++) {
			recentShoutOuts[i] = "";
		}
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id. Each tab branch does nothing when its tab is
		// already the selected one.
		if (v.getId() == R.id.btn_cancel) {
			dismiss();
		} else if (v.getId() == R.id.btn_shoutout) {
			// Hands over the same recentShoutOuts array, not a copy, so the shoutout dialog sees
			// the entries filled by showShoutOutList.
			MESIGShoutOutDialog mShoutOutDialog = new MESIGShoutOutDialog(
					mMain, this, "", recentShoutOuts);
			mShoutOutDialog.show();
		}

		else if (v.getId() == R.id.btn_menu_messages) {

			if (mSelectedTab.getId() != v.getId()) {
				SIGFlurryInteg.logEvent("Msgs Dialog - MSG Tab");

				((LinearLayout) findViewById(R.id.ll_news_messages))
						.removeAllViews();
				changeButtonState(v);
				if (mSIGMessagesDAO.getMsgCount() >= 100) {
					findViewById(R.id.btn_message_delete).setVisibility(
							View.VISIBLE);
				} else {
					findViewById(R.id.btn_message_delete).setVisibility(
							View.GONE);
				}
				findViewById(R.id.relativeLayout3).setVisibility(View.GONE);
				findViewById(R.id.btn_shoutout).setVisibility(View.GONE);

				// Must be set before callToServer, which picks the page name and the last-id key
				// from the call type.
				mSIGMessagesDAO.setCallType(0);

				// A non-refresh call makes onPostExecute clear the list and rebuild it from the
				// DAO's stored rows.
				callToServer(false);
			}

		} else if (v.getId() == R.id.btn_menu_news) {

			if (mSelectedTab.getId() != v.getId()) {
				SIGFlurryInteg.logEvent("Msgs Dialog - News Tab");

				((LinearLayout) findViewById(R.id.ll_news_messages))
						.removeAllViews();
				changeButtonState(v);

				if (mSIGMessagesDAO.getMsgCount() >= 100) {
					findViewById(R.id.btn_message_delete).setVisibility(
							View.VISIBLE);
				} else {
					findViewById(R.id.btn_message_delete).setVisibility(
							View.GONE);
				}
				findViewById(R.id.relativeLayout3).setVisibility(View.GONE);
				findViewById(R.id.btn_shoutout).setVisibility(View.GONE);
				// Call type 1 makes callToServer request the news page and makes an empty list
				// read "No news to display".
				mSIGMessagesDAO.setCallType(1);

				callToServer(false);
			}

		} else if (v.getId() == R.id.btn_menu_shoutout) {

			if (mSelectedTab.getId() != v.getId()) {
				SIGFlurryInteg.logEvent("Msgs Dialog - ShoutOut Tab");
				// The list is not cleared here because showShoutOutList clears it on the UI thread
				// before adding shoutout rows.
				changeButtonState(v);
				findViewById(R.id.btn_message_delete).setVisibility(View.GONE);
				findViewById(R.id.btn_shoutout).setVisibility(View.VISIBLE);
				findViewById(R.id.relativeLayout3).setVisibility(View.GONE);
				shoutOut();
			}

		} else if (v.getId() == R.id.btn_messages_refresh) {

			SIGFlurryInteg.logEvent("Msgs Dialog - Refresh Tab");
			if (mSelectedTab.getId() == R.id.btn_menu_shoutout) {
				shoutOut();
			} else {
				// A refresh appends only the rows returned by the server below the existing rows,
				// without clearing the list first.
				callToServer(true);
			}

		} else if (v.getId() == R.id.btn_message_delete) {
			SIGFlurryInteg.logEvent("Msgs Dialog - Delete Tab");
			// Hides the button and clears the list only when the DAO reports that the delete
			// succeeded.
			if (mSIGMessagesDAO.deleteAllMessage()) {
				findViewById(R.id.btn_message_delete).setVisibility(View.GONE);
				((LinearLayout) findViewById(R.id.ll_news_messages))
						.removeAllViews();
			}
		}

	}

	@Override
	public void shoutOut() {

		try {
			// The spinner is shown before the thread starts so it covers the whole network call.
			showDialog();
			new Thread() {
				@Override
				public void run() {
					try {
						shoutOutDtoList = shoutOutCalls.getShoutOutList();
					} catch (Exception e) {
						SIGLogger.e(e);
					}

					// Both this dismiss and the rendering in showShoutOutList go through
					// uiHandler, so the spinner closes before the rows are built.
					uiHandler.post(new Runnable() {
						public void run() {
							if (mProgressDialog != null
									&& mProgressDialog.isShowing()) {
								mProgressDialog.dismiss();
							}
						}
					});
					showShoutOutList(shoutOutDtoList);

				}
			}.start();
		} catch (Exception e) {
			SIGLogger.e(e);
		}
	}

	@Override
	protected void showShoutOutList(final List<SIGShoutOutDTO> shoutOutDTOs) {
		uiHandler.post(new Runnable() {
			@Override
			public void run() {
				((LinearLayout) findViewById(R.id.ll_news_messages))
						.removeAllViews();
				((LinearLayout) findViewById(R.id.ll_news_messages))
						.refreshDrawableState();

				LayoutInflater vi = (LayoutInflater) mMain
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				if (shoutOutDTOs != null && shoutOutDTOs.size() > 0) {

					// At most three of the user's own shoutouts are copied into recentShoutOuts (slots 0 to
					// 2). Slots past count keep earlier values; only the empty-list branch clears
					// them all.
					int count = 0;
					for (int i = 0; i < shoutOutDTOs.size(); i++) {

						final SIGShoutOutDTO shoutOutDTO = shoutOutDTOs
								.get(i);

						// remember up to three of the user's own shoutouts
						if (shoutOutDTO.getUserId() == mMain.getSIGHud()
								.getUserInfo().getId()
								&& count < 3) {
							recentShoutOuts[count] = shoutOutDTO.getMessage().toString();
							SIGLogger.i(recentShoutOuts[count] + " count " + count);
							count++;
						}

						View child = vi.inflate(R.layout.shoutout_element, null);

						// The time arrives as a string parsed to a double and truncated to whole
						// seconds: for example, "125.7" becomes 125 before it is formatted.
						double seconds = Double.parseDouble(shoutOutDTO.getTime().toString());
						String time = OutputFormatter
								.convertSecondsToHighestUnit((long) seconds);
						((TextView) child.findViewById(R.id.shout_name))
								.setText(shoutOutDTO.getName() + "" + "");
						((TextView) child.findViewById(R.id.shout_message))
								.setText(shoutOutDTO.getMessage() + "" + "");
						((TextView) child.findViewById(R.id.shout_time))
								.setText(time + "" + "");
						((Button) child.findViewById(R.id.addtohitlist))
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {

										Toast.makeText(
												mMain,
												"Stay tuned; Feature coming soon",
												Toast.LENGTH_SHORT).show();

									}
								});

						try {
							// Looks up a drawable named "img" plus the profile id (profile id 4
							// gives "img4"). getIdentifier returns 0 when there is no match,
							// getDrawable(0) then throws, and the catch only logs and shows a
							// toast, so the row is still added.
							int resourceId = mMain.getResources()
									.getIdentifier(
											"img"
													+ Integer.toString(shoutOutDTO
															.getProfileId()),
											"drawable",
											mMain.getPackageName());
							((ImageView) child.findViewById(R.id.imgshoutout))
									.setImageDrawable(mMain.getResources().getDrawable(resourceId));
						} catch (Exception e) {
							SIGLogger
									.e("Shoutout List Causes Problem when getting profile image from asset");
							Toast.makeText(
									getContext(),
									"ShoutOut List Causes Problem when getting profile image",
									Toast.LENGTH_SHORT).show();
						}

						((LinearLayout) findViewById(R.id.ll_news_messages))
								.addView(child);
					}

				} else {
					// A null or empty list clears every remembered shoutout and shows a single
					// placeholder row with the name and add button hidden.
					for (int i = 0; i < recentShoutOuts.length; i++) {
						recentShoutOuts[i] = "";
					}
					View child = vi.inflate(R.layout.shoutout_element, null);
					((TextView) child.findViewById(R.id.shout_message))
							.setText("No shoutout to display");

					((TextView) child.findViewById(R.id.shout_name))
							.setVisibility(View.GONE);
					((TextView) child.findViewById(R.id.shout_time))
							.setText("");

					((LinearLayout) findViewById(R.id.ll_news_messages))
							.addView(child);

					((Button) child.findViewById(R.id.addtohitlist))
							.setVisibility(View.GONE);

				}

			}
		});
	}

	@Override
	protected void showMessages() {
		// Reads the DAO's next chunk and appends it, because showMessagesList never clears the
		// container. The "See More" footer relies on this.
		List<SIGMessagesDTO> messages = mSIGMessagesDAO.getMessagesChunk(mMain);

		showMessagesList(messages);
	}

	private void callToServer(boolean isRefresh) {
		// Disabled until onPostExecute re-enables it. The early return below happens before the
		// task starts, so in that path onPostExecute does not run.
		findViewById(R.id.btn_messages_refresh).setEnabled(false);

		try {
			// A missing HUD or user info surfaces as a NullPointerException; an error dialog is
			// shown and no request or spinner is started.
			mMessageParams.put("userid", Integer.toString(mMain.getSIGHud()
					.getUserInfo().getId()));
		} catch (NullPointerException e) {
			SIGPopUps.showErrorDialog(mMain,
					"We Are Missing User Info Please Try Later");
			return;

		}

		// The page name and last-id key follow the call type, and both keys take the DAO's
		// getLastMessagesId value. Other call types add no page name.
		if (mSIGMessagesDAO.getCallType() == 0) {
			mMessageParams.put("pageName", SIGConstants.GET_MESSAGES_PAGE);
			mMessageParams.put("lastMessageId",
					Integer.toString(mSIGMessagesDAO.getLastMessagesId()));
		} else if (mSIGMessagesDAO.getCallType() == 1) {
			mMessageParams.put("pageName", SIGConstants.GET_NEWS_PAGE);
			mMessageParams.put("lastNewsId",
					Integer.toString(mSIGMessagesDAO.getLastMessagesId()));
		}

		showDialog();

		// A new task instance is built for each call, since an AsyncTask can be executed only
		// once.
		new getMessagesTask(isRefresh).execute(mMessageParams);
	}

	private class getMessagesTask extends
			AsyncTask<HashMap<String, String>, Void, Boolean> {

		/**
		 * Chooses between rendering the fetched rows directly (refresh) and rebuilding the list
		 * from the DAO (tab switch or initial load).
		 */
		boolean isRefresh = false;
		List<SIGMessagesDTO> messages = null;

		public getMessagesTask(boolean isRefresh) {
			this.isRefresh = isRefresh;
		}

		@Override
		protected Boolean doInBackground(HashMap<String, String>... params) {
			try {
				// Runs off the UI thread: sends the parameter map, then parses the reply with
				// parseLoadFriendResponse.
				String serverResponse = SIGConnectionManager
						.sendRequest(params[0]);
				SIGResponseParser respParser = new SIGResponseParser();
				SIGServerResponse response = respParser
						.parseLoadFriendResponse(serverResponse);

				// Rows are used only for status codes 72 and 74; any other code leaves messages
				// null and stores nothing.
				if (response.getStatusCode() == 72
						|| response.getStatusCode() == 74) {

					if (isRefresh) {
						messages = response.getData().getMessages();
					}

					// Fetched rows are stored in every accepted case, so a later tab switch or
					// "See More" can read them from the DAO.
					mSIGMessagesDAO.insertMessages(mMain, response.getData()
							.getMessages());

				}

			} catch (Exception e) {
				// Any failure offers a retry, which calls callToServer with the same refresh flag,
				// or a cancel, which dismisses this whole dialog.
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

			// The result is always null, and onPostExecute does not read it.
			return null;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// Runs on the UI thread after doInBackground, so the refresh button is re-enabled here
			// whatever happened during the fetch.
			MESIGMessagesDialog.this.findViewById(R.id.btn_messages_refresh)
					.setEnabled(true);

			try {
				if (isRefresh) {
					// On a refresh that failed or got an unaccepted status, messages is null, so
					// showMessagesList adds no rows and adds a footer only when the container is
					// empty.
					MESIGMessagesDialog.this.showMessagesList(messages);

				} else {
					// The list is rebuilt from the stored rows, newest first.
					((LinearLayout) findViewById(R.id.ll_news_messages)).removeAllViews();
					mSIGMessagesDAO.setCallType(mSIGMessagesDAO.getCallType());
					MESIGMessagesDialog.this.showMessagesList(mSIGMessagesDAO
							.getMessagesChunk(mMain));
				}
			} catch (Exception e) {
			}

			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
			}

		}

	}

	@Override
	protected void showMessagesList(List<SIGMessagesDTO> pListMessages) {

		if (pListMessages != null) {
			// Appends one row per message at the end of the container and never clears it. Callers
			// that want a fresh list clear the container first.
			for (int i = 0; i < pListMessages.size(); i++) {

				final SIGMessagesDTO message = pListMessages.get(i);

				LayoutInflater vi = (LayoutInflater) mMain
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				final View child = vi.inflate(R.layout.news_messages_element,
						null);

				((TextView) child.findViewById(R.id.tv_name)).setText(message
						.getName());

				((TextView) child.findViewById(R.id.tv_message)).setText(message
						.getMessage());

				// The message time is in milliseconds and is divided down to seconds: for example,
				// 90000 becomes 90 before formatting and gets " ago" appended.
				String time = OutputFormatter
						.convertSecondsToHighestUnit((message.getTime() / 1000));
				((TextView) child.findViewById(R.id.tv_time)).setText(time
						+ " ago");

				((Button) child.findViewById(R.id.btn_action_back))
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View btnActioBack) {
								performAction(message);
							}
						});

				((Button) child.findViewById(R.id.btn_delete))
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// Stores this row in childLayout at click time so the removal
								// targets the row whose delete button was pressed.
								childLayout = child;
								if (mSIGMessagesDAO.deleteMessage(mMain,
										message.getId())) {
									((LinearLayout) findViewById(R.id.ll_news_messages))
											.removeView(childLayout);
								}
							}
						});

				try {
					int resourceId = mMain.getResources().getIdentifier(
							"img" + Integer.toString(message.getProfileId()),
							"drawable", mMain.getPackageName());
					((ImageView) child.findViewById(R.id.iv_entity))
							.setImageDrawable(mMain.getResources()
									.getDrawable(resourceId));
				} catch (Exception e) {
					SIGLogger
							.e("MessageList Causes Problem when getting profile image from asset");
				}

				// Applied after the avatar is set, because news rows hide the avatar and name that
				// were just filled in.
				setActionBackIcon(message, child);

				LinearLayout layout = (LinearLayout) findViewById(R.id.ll_news_messages);
				layout.addView(child, layout.getChildCount());
			}
		}

		// footer row: "See More" for a full chunk, or a notice when the list is empty
		if ((pListMessages != null && pListMessages.size() >= 10)
				|| ((LinearLayout) findViewById(R.id.ll_news_messages))
						.getChildCount() <= 0) {

			String msg = "See More";

			LayoutInflater vi = (LayoutInflater) mMain
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View child = vi.inflate(R.layout.news_messages_element, null);

			((TextView) child.findViewById(R.id.tv_name)).setVisibility(View.GONE);
			((TextView) child.findViewById(R.id.tv_message))
					.setVisibility(View.GONE);
			((TextView) child.findViewById(R.id.tv_time)).setVisibility(View.GONE);
			((Button) child.findViewById(R.id.btn_delete))
					.setVisibility(View.INVISIBLE);
			((Button) child.findViewById(R.id.btn_action_back))
					.setVisibility(View.INVISIBLE);

			// The count is taken before the footer is added, so zero here means there are no rows
			// at all and the text becomes an empty notice.
			if (((LinearLayout) findViewById(R.id.ll_news_messages))
					.getChildCount() <= 0) {
				if (mSIGMessagesDAO.getCallType() == 0) {
					msg = "No messages to display";
				} else {
					msg = "No news to display";
				}
			}

			if (pListMessages != null && pListMessages.size() >= 10) {
				// Only a full chunk makes the footer clickable. A click appends the next DAO
				// chunk, with its own footer if needed, then removes this footer by reference.
				child.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showMessages();
						((LinearLayout) findViewById(R.id.ll_news_messages))
								.removeView(v);
					}
				});
			}

			((LinearLayout) child.findViewById(R.id.ll_message))
					.setGravity(Gravity.CENTER);
			((TextView) child.findViewById(R.id.tv_message))
					.setVisibility(View.VISIBLE);
			((TextView) child.findViewById(R.id.tv_message)).setText(msg);

			((LinearLayout) findViewById(R.id.ll_news_messages)).addView(child);
		}

		// The footer branch guarantees at least one child, so index is never -1. The last child is
		// enabled only after a full chunk, and it is the footer whenever one was added.
		int index = ((LinearLayout) findViewById(R.id.ll_news_messages))
				.getChildCount() - 1;
		((LinearLayout) findViewById(R.id.ll_news_messages)).getChildAt(index)
				.setEnabled(pListMessages != null && pListMessages.size() >= 10);
	}

	private void performAction(final SIGMessagesDTO message) {

		// Message type 0 and news type 5 open a comment dialog to the sender. News types 2, 3 and
		// 6 open neighbours, the sender's view and a fight. Other types do nothing, matching the
		// buttons that setActionBackIcon hides.
		if (message.getMessageType() == 0) {
			new MESIGFightCommentDialog(mMain, this, message.getSenderId())
					.show();
		} else if (message.getMessageType() == 1) {
			switch (message.getNewsType()) {
			case 5:
				new MESIGFightCommentDialog(mMain, this, message.getSenderId())
						.show();
				break;

			case 2:
				MESIGNeighboursDialog neighborDialog = new MESIGNeighboursDialog(
						mMain, this);
				neighborDialog.show();
				break;

			case 3:

				SIGFlurryInteg.logEvent("Neighbours Dialog - Members Tab - Detail Button");

				// All dialogs are closed before the friend view loads, so only the loading spinner
				// stays on screen.
				dismissAll();

				final ProgressDialog pDialog = SIGPopUps
						.showLoadingProgressDialog(mMain,
								SIGMessages.MSG_LOADING_FRIENDS_VIEW);

				new Thread() {
					@Override
					public void run() {

						// The target friend and view flag are set first so they are in place when
						// onLoadScene runs at the end of this thread.
						mMain.setFriendIdToLoad(message.getSenderId());
						mMain.setFriendView(true);

						// Pending performance is synced first. On status 11 the HUD is updated and
						// the syncable object is replaced with a fresh one. On SIGCustomException
						// an error is shown, but onLoadScene still runs.
						if (mMain.getSyncableUserPerformance().isSyncable()) {
							try {
								SIGServerResponse mSyncResponse = mMain
										.getSyncableUserPerformance().sync();

								if (mSyncResponse.getStatusCode() == 11) {
									mMain.getSIGHud().updateHUDValues(
											mSyncResponse.getData()
													.getUserData());
									mMain.setSyncableUserPerformance(new SycnableUserGamePerformance(
											mMain));

								}
							} catch (SIGCustomException e) {

								mMain.runOnUiThread(new Runnable() {

									@Override
									public void run() {
										if (pDialog.isShowing()) {
											SIGPopUps.showMsgDialog(mMain,
													SIGMessages.ERROR_LOADING_MAP);
											pDialog.dismiss();
										}
									}
								});

							}
						}

						mMain.onLoadScene();
						mMain.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								if (pDialog.isShowing()) {
									pDialog.dismiss();
								}
							}
						});
					}
				}.start();

				break;

			case 6:

				showDialog();

				new Thread(new Runnable() {

					@Override
					public void run() {

						// The fight target is built from the message sender's id, name and profile
						// id.
						final FightlistItem fightItem = new FightlistItem();
						fightItem.setUserID(message.getSenderId());
						fightItem.setUserName(message.getName());
						fightItem.setProfileID(message.getProfileId());

						try {
							if (mMain.getSyncableUserPerformance().isSyncable()) // sync at server for data
							{
								SIGServerResponse mSyncResponse = mMain
										.getSyncableUserPerformance().sync();

								// Unlike the friend-view branch, this one checks the sync response
								// for null before reading its status.
								if (mSyncResponse != null
										&& mSyncResponse.getStatusCode() == 11) {
									mMain.getSIGHud().updateHUDValues(
											mSyncResponse.getData()
													.getUserData());

									mMain.setSyncableUserPerformance(new SycnableUserGamePerformance(
											mMain)); // refresh

								}
							}

							// The fight runs on this background thread, and only the result dialog
							// is posted to the UI thread.
							final SIGServerResponse fighResult = mMain
									.getFightManager().fight(fightItem, null);

							if (mProgressDialog != null)
								mProgressDialog.dismiss();

							mMain.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									MESIGFightResultDialog mfFightResultDialog = new MESIGFightResultDialog(
											mMain,
											MESIGMessagesDialog.this,
											fighResult.getData()
													.getFightResult(),
											fightItem);
									mfFightResultDialog.show();
								}
							});

						} catch (SIGCustomException e) {
							// A fight or sync failure dismisses the spinner and shows the
							// exception's message instead of a result dialog.
							if (mProgressDialog != null)
								mProgressDialog.dismiss();

							SIGLogger.e(e);
							SIGPopUps.showMsgDialog(mMain, e.getMessage());
						}

					}
				}).start();

				break;

			default:
				break;
			}
		}
	}

	private void setActionBackIcon(SIGMessagesDTO message, View element) {
		Button btn = ((Button) element.findViewById(R.id.btn_action_back));
		ImageView iv = (ImageView) element.findViewById(R.id.iv_entity);
		TextView tv = (TextView) element.findViewById(R.id.tv_name);

		// Button styling mirrors performAction: type 0 gets a reply button. News rows hide the
		// avatar and name, and news types 1, 4, 7, 8 and 9 make the button invisible while keeping
		// its space. Unlisted news types keep the layout's default button.
		if (message.getMessageType() == 0) {
			btn.setBackgroundResource(R.drawable.btn_reply);
		} else if (message.getMessageType() == 1) {
			iv.setVisibility(View.GONE);
			tv.setVisibility(View.GONE);
			switch (message.getNewsType()) {
			case 1:
				btn.setVisibility(View.INVISIBLE);
				break;

			case 4:
				btn.setVisibility(View.INVISIBLE);
				break;
			case 7:
				btn.setVisibility(View.INVISIBLE);
				break;
			case 8:
				btn.setVisibility(View.INVISIBLE);
				break;
			case 9:
				btn.setVisibility(View.INVISIBLE);
				break;
			case 5:
				btn.setBackgroundResource(R.drawable.btn_reply);
				break;

			case 2:
				btn.setBackgroundResource(R.drawable.btn_neigbour);
				break;

			case 3:
				btn.setBackgroundResource(R.drawable.bg_rate);
				break;

			case 6:
				btn.setBackgroundResource(R.drawable.bg_fight);
				break;

			default:

				break;
			}
		}
	}

	private void changeButtonState(View v) {
		// Greys the previous tab and blackens the new one. The tab branches in onClick compare
		// against mSelectedTab, so it must always hold the visible selection.
		mSelectedTab.setTextColor(Color.parseColor("#666666"));
		mSelectedTab = (Button) v;
		mSelectedTab.setTextColor(Color.parseColor("#000000"));

	}

	private void showDialog() {
		// A new spinner is created on every call, and the previous one is no longer referenced by
		// this class.
		mProgressDialog = new ProgressDialog(mMain);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.setMessage("Please Wait....");
		mProgressDialog.show();
	}

}
