/*
 * Shows the player's neighbours in a dialog with two tabs: a members list and a recruit form that
 * invites by friend code or by email. The constructor builds the layout and at once starts a fetch
 * through getFriendsTask. The task stores the fetched neighbours through SIGNeighbourDAO, and
 * onPostExecute appends them as rows to ll_neighbours_list. Fetch, add, accept and reject requests
 * are all built in the shared mFriendParams map and handed to a task as a copy. The task-type
 * constant picks the branch in both doInBackground and onPostExecute. Accept and reject depend on
 * mSelectedNeighbour and mSelectedView being set before the request is started.
 */
package com.zenlenix.sig.mafiaempire.views;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.zenlenix.sig.engine.constants.SIGConstants;
import com.zenlenix.sig.engine.dal.dao.SIGNeighbourDAO;
import com.zenlenix.sig.engine.dto.SIGNeighbourData;
import com.zenlenix.sig.engine.dto.SIGServerResponse;
import com.zenlenix.sig.engine.dto.SycnableUserGamePerformance;
import com.zenlenix.sig.engine.exception.SIGCustomException;
import com.zenlenix.sig.engine.gl.managers.SIGConnectionManager;
import com.zenlenix.sig.engine.utils.SIGFlurryInteg;
import com.zenlenix.sig.engine.utils.SIGInputFieldsValidator;
import com.zenlenix.sig.engine.utils.SIGLogger;
import com.zenlenix.sig.engine.utils.SIGMessages;
import com.zenlenix.sig.engine.utils.SIGPopUps;
import com.zenlenix.sig.engine.utils.SIGResponseParser;
import com.zenlenix.sig.engine.views.SIGDialog;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;
import com.zenlenix.sig.engine.views.SIGNeighboursDialog;
import com.zenlenix.sig.mafiaempire.R;
import com.zenlenix.social.MailMessages;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the listener for its own buttons and edit fields, and picks what to do from the id of
 * the clicked view.
 */
public class MESIGNeighboursDialog extends SIGNeighboursDialog implements
		OnClickListener, OnEditorActionListener {

	/**
	 * Set by a row's accept or reject listener just before the request is built. The task reads it
	 * again when the response arrives, not when the request was started.
	 */
	protected SIGNeighbourData mSelectedNeighbour;

	/**
	 * Row view of the selected neighbour; onPostExecute hides its buttons after an accept or
	 * removes it from the list after a reject.
	 */
	protected View mSelectedView;

	/**
	 * Overwritten with each neighbour while rows are built, so its status check in
	 * showNeighboursList always reads the row being built.
	 */
	protected SIGNeighbourData mLastNeighbour = new SIGNeighbourData();

	/**
	 * One map is filled for every request and never cleared, so each request also carries the keys
	 * left by earlier ones. Each task is given its own copy, so a later click cannot change a
	 * request not yet sent.
	 */
	protected HashMap<String, String> mFriendParams = new HashMap<String, String>();

	/**
	 * Task types passed to getFriendsTask; the same value selects the request branch in
	 * doInBackground and the UI branch in onPostExecute.
	 */
	protected final int TASK_REJECT_FRIEND = 0;

	protected final int TASK_ACCEPT_FRIEND = 1;

	protected final int TASK_GET_FRIENDS = 2;

	protected final int TASK_ADD_FRIEND = 3;

	/**
	 * Used only by the email-invite button.
	 */
	protected MailMessages mMailMessages;

	/**
	 * Local store of neighbours: fetched lists are inserted here, accept updates a row, reject
	 * deletes one, and rows are read back in chunks.
	 */
	public SIGNeighbourDAO mSIGNeighbourDAO;

	SIGInputFieldsValidator validator;

	/** Constructor for MESIGNeighboursDialog. 
	 * Change the content view of this dialog to show the layout 
	 * exclusively created for this dialog which contains a tab */
	public MESIGNeighboursDialog(SIGMainGameActivity mMain,
			SIGDialog parentDialog) {
		super(mMain, parentDialog);
		mMailMessages = new MailMessages(mMain);
		mSIGNeighbourDAO = new SIGNeighbourDAO(mMain);
		// Must run before callToServer, because the task's onPostExecute appends rows to
		// ll_neighbours_list, which only exists once the layout is set.
		setBasicContents();
		validator = new SIGInputFieldsValidator();
		// false means the first result is shown by reading a chunk back from the DAO rather than
		// from the fetched list.
		callToServer(false);

	}

	@Override
	public void setBasicContents() {
		// Every findViewById below depends on this layout being set first.
		setContentView(R.layout.neighbour_list);
		((TextView) this.findViewById(R.id.tv_GangName)).setText(mMain
				.getSIGHud().getUserInfo().getName());
		this.findViewById(R.id.btn_cancel).setOnClickListener(this);

		this.findViewById(R.id.btn_member_selected).setOnClickListener(this);
		this.findViewById(R.id.btn_neighbours_refresh).setOnClickListener(this);
		this.findViewById(R.id.btn_neighbours_recruit).setOnClickListener(this);
		this.findViewById(R.id.btn_neighbours_action_add)
				.setOnClickListener(this);
		this.findViewById(R.id.btn_neighbours_action_add_email)
				.setOnClickListener(this);
		this.findViewById(R.id.edt_neighbours_add_name).setOnClickListener(
				this);
		this.findViewById(R.id.edt_neighbours_add_name_email)
				.setOnClickListener(this);
		((EditText) this.findViewById(R.id.edt_neighbours_add_name))
				.setOnEditorActionListener(this);
		((EditText) this.findViewById(R.id.edt_neighbours_add_name_email))
				.setOnEditorActionListener(this);
		// Refreshes the mafia size text as soon as the dialog opens.
		setMafiaSize();
	}

	@Override
	protected void setMafiaSize() {
		// Posted to the UI thread because the accept branch of getFriendsTask calls this from
		// doInBackground.
		mMain.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				((TextView) MESIGNeighboursDialog.this
						.findViewById(R.id.txt_mafia_size))
						.setText("Mafia size: "
								+ MESIGNeighboursDialog.this.mMain
										.getSIGHud().getUserInfo()
										.getMafiaSize());

			}
		});
	}

	@Override
	public void onClick(View view) {

		// Dispatches on the clicked view's id; ids with no branch do nothing.
		if (view.getId() == R.id.btn_cancel) {
			this.dismiss();
		}

		else if (view.getId() == R.id.btn_neighbours_action_add_email) {

			SIGFlurryInteg
					.logEvent("Neighbours Dialog - Recruit Tab - Invite Via Email Button");

			// The dialogs are dismissed before the field is read; the view still holds its text
			// after that.
			dismissAll();
			String emailId = ((EditText) this
					.findViewById(R.id.edt_neighbours_add_name_email)).getText()
					.toString();
			if (mMain.getSIGHud().getUserInfo().getEmailId()
					.equals(emailId.trim())) {
				SIGPopUps.showToastLong(mMain, "You Can't Invitation To Yourself");
			} else {
				mMailMessages.sendEmailTo(emailId.trim(), "");
			}

		}

		else if (view.getId() == R.id.btn_member_selected) {

			// Show refresh button
			this.findViewById(R.id.btn_neighbours_refresh).setVisibility(
					View.VISIBLE);

			// Show Button components
			SIGFlurryInteg.logEvent("Neighbours Dialog - Members Tab");
			// Members tab: the list is shown, the add form is hidden, and refresh is visible and
			// enabled. The recruit branch below does the reverse.
			this.findViewById(R.id.btn_member_selected).setBackgroundResource(
					R.drawable.btn_members_selected);
			// Show corresponding layouts
			this.findViewById(R.id.sv_neighbours_list).setVisibility(
					View.VISIBLE);
			this.findViewById(R.id.rl_Add_Neighbour)
					.setVisibility(View.GONE);

			// Enable and disable components
			((Button) this.findViewById(R.id.btn_neighbours_refresh))
					.setEnabled(true);

			this.findViewById(R.id.btn_neighbours_recruit).setBackgroundResource(
					R.drawable.btn_recruite_unselected);

		}

		else if (view.getId() == R.id.btn_neighbours_recruit) {

			this.findViewById(R.id.btn_neighbours_refresh).setVisibility(
					View.INVISIBLE);
			SIGFlurryInteg.logEvent("Neighbours Dialog - Recruit tab");
			// Show Button components
			this.findViewById(R.id.btn_member_selected).setBackgroundResource(
					R.drawable.btn_members_unselected);
			// Show corresponding layouts
			this.findViewById(R.id.sv_neighbours_list)
					.setVisibility(View.GONE);
			this.findViewById(R.id.rl_Add_Neighbour)
					.setVisibility(View.VISIBLE);

			// Enable and disable components
			((Button) this.findViewById(R.id.btn_neighbours_refresh))
					.setEnabled(false);

			this.findViewById(R.id.btn_neighbours_recruit).setBackgroundResource(
					R.drawable.btn_recruite_selected);

		}

		else if (view.getId() == R.id.btn_neighbours_refresh) {

			SIGFlurryInteg.logEvent("Neighbours Dialog - Refresh Button");
			// true makes onPostExecute append only the newly fetched neighbours instead of reading
			// a chunk from the DAO.
			callToServer(true);

		}

		else if (view.getId() == R.id.btn_neighbours_action_add) {

			SIGFlurryInteg.logEvent("Neighbours Dialog - Recruit Tab - Invite Via Name Button");
			String friendCode = ((EditText) this
					.findViewById(R.id.edt_neighbours_add_name)).getText()
					.toString();

			// The check is exact, so a code made only of spaces, or the player's own name in
			// different case, still gets through.
			if (friendCode.equals("")) {
				SIGPopUps.showToastLong(mMain, "Please Enter Friend Code");
			} else if (friendCode.equals(mMain.getSIGHud().getUserInfo()
					.getName())) {
				SIGPopUps.showToastLong(mMain, "You can't add yourself");
			} else {
				// userId is set on every request, so it overwrites whatever value the map held
				// before.
				mFriendParams.put("pageName", SIGConstants.ADD_FRIEND_PAGE);
				mFriendParams.put("name", friendCode);
				mFriendParams.put("userId", new StringBuilder(String
						.valueOf(mMain.getSIGHud().getUserInfo().getId()))
						.toString());
				new getFriendsTask(TASK_ADD_FRIEND, false)
						.execute(new HashMap<String, String>(mFriendParams));
			}

		}
	}

	@Override
	protected void showNeighbors() {
		// Appends the next chunk from the DAO; this is what the See More row calls.
		ArrayList<SIGNeighbourData> mListNeighbour = mSIGNeighbourDAO
				.getNeighbourChunk(mMain);
		showNeighboursList(mListNeighbour);

	}

	@Override
	protected void callToServer(boolean isRefresh) {
		// Asks for the DAO's current category and sends the id of the last stored neighbour as
		// last_friend_id.
		mFriendParams.put("pageName", SIGConstants.GET_FRIENDS_PAGE);
		mFriendParams.put("type", new StringBuilder(String
				.valueOf(mSIGNeighbourDAO.neighbors_Category)).toString());
		mFriendParams.put("last_friend_id", Integer.toString(mSIGNeighbourDAO
				.getLastUserId()));
		mFriendParams.put("userId", new StringBuilder(String.valueOf(mMain
				.getSIGHud().getUserInfo().getId())).toString());
		new getFriendsTask(TASK_GET_FRIENDS, isRefresh)
				.execute(new HashMap<String, String>(mFriendParams));

	}

	@Override
	public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
		// IME_NULL is the action id sent for the Enter key. Returning true consumes it; any other
		// action returns false and keeps its default handling.
		if (actionId == EditorInfo.IME_NULL) {
			return true;
		} else {
			return false;
		}
	}

	private ProgressDialog mProgressDialog;

	/**
	 * Only one progress dialog is kept in the field. A dialog still showing is dismissed and
	 * replaced, and each onPostExecute dismisses whatever the field holds at that moment.
	 */
	private void showDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
		mProgressDialog = new ProgressDialog(mMain);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.setMessage("Please Wait....");
		mProgressDialog.show();
	}

	@Override
	public int getListItemLayout() {
		// Row layout, also inflated directly by showNeighboursList and getSeeMoreElement.
		return R.layout.neighbour_element;
	}

	/**
	 * Append the given neighbours to the neighbor list
	 */
	@Override
	protected void showNeighboursList(List<SIGNeighbourData> pListNeighbour) {
		/* Neighbour list is successfully loaded, display the items */
		if (pListNeighbour != null && pListNeighbour.size() > 0) {
			// Rows are appended after any already in the list, so repeated calls keep adding to
			// it.
			for (int i = 0; i < pListNeighbour.size(); i++) {
				final SIGNeighbourData neighbour = pListNeighbour.get(i);
				mLastNeighbour = neighbour;
				final View child = ((LayoutInflater) mMain
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.neighbour_element, null);
				((TextView) child.findViewById(R.id.tv_neighbour_name))
						.setText(neighbour.getName());
				try {
					// Looks up the drawable by name, so profile id 3 becomes "img3". A missing
					// name gives id 0, getDrawable then throws, and the catch logs the problem
					// while the row keeps its layout image.
					int resourceId = mMain.getResources().getIdentifier(
							"img" + Integer.toString(neighbour.getProfileId()),
							"drawable", mMain.getPackageName());
					((ImageView) child.findViewById(R.id.img_neighbour_image))
							.setImageDrawable(mMain.getResources().getDrawable(
									resourceId));
				} catch (Exception ex) {
					SIGLogger
							.e("FriendList Causes Problem when getting profile image from asset");
				}
				// Status 1 is the value the accept task sets. Such rows lose both buttons. Other
				// rows keep their buttons, but only get listeners at training step 10.
				if (mLastNeighbour.getStatus() == 1) {
					child.findViewById(R.id.btn_neighbour_accept).setVisibility(
							View.GONE);
					child.findViewById(R.id.btn_neighbour_reject).setVisibility(
							View.GONE);
				}
				// accept and reject buttons only respond once the user is at
				// training step 10
				else if (mMain.getSigTrainingManager().getUserTrainingStep() == 10) {
					((Button) child.findViewById(R.id.btn_neighbour_accept))
							.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									SIGFlurryInteg.logEvent("Neighbours Dialog - Members Tab - Accept Button");
									// child and neighbour are final captures for this row, so each
									// button acts on its own row.
									mSelectedView = child;
									mSelectedNeighbour = neighbour;
									acceptFriendRequest();

								}
							});
					((Button) child.findViewById(R.id.btn_neighbour_reject))
							.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									SIGFlurryInteg.logEvent("Neighbours Dialog - Members Tab - Reject Button");
									mSelectedView = child;
									mSelectedNeighbour = neighbour;
									rejectFriendRequest();

								}
							});
				}
				// Called for every row; it only has an effect at training step 7.
				animateTrainingArrow(child);
				((Button) child.findViewById(R.id.btn_neighbour_visit))
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								SIGFlurryInteg.logEvent("Neighbours Dialog - Members Tab - Detail Button");
								// Closes the dialogs before the splash and the scene load start.
								dismissAll();
								visitNeighborMap(neighbour.getUserId());
							}
						});
				LinearLayout ll = (LinearLayout) this
						.findViewById(R.id.ll_neighbours_list);
				// Index equal to the child count places the row at the end.
				ll.addView(child, ll.getChildCount());
			}
		}
		// A list of 10 or more is taken to have more behind it: 10 rows add a See More row, 9 do
		// not.
		if (pListNeighbour != null && pListNeighbour.size() >= 10) {
			/* display the seeMore item */
			((LinearLayout) this.findViewById(R.id.ll_neighbours_list))
					.addView(getSeeMoreElement());
		}
	}

	/**
	 * SeeMore item loads the next chunk of neighbors
	 */
	public View getSeeMoreElement() {
		// Reuses the neighbour row layout. The actions are hidden entirely, while the image is
		// only made invisible so it still takes up its space.
		View child = ((LayoutInflater) mMain
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.neighbour_element, null);
		child.findViewById(R.id.ll_neighnour_actions).setVisibility(View.GONE);
		((ImageView) child.findViewById(R.id.img_neighbour_image))
				.setVisibility(View.INVISIBLE);

		child.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Appends the next chunk first and then removes this row by reference. A full
				// chunk adds its own See More row at the new end.
				showNeighbors();
				((LinearLayout) MESIGNeighboursDialog.this
						.findViewById(R.id.ll_neighbours_list)).removeView(v);
			}
		});
		((TextView) child.findViewById(R.id.tv_neighbour_name))
				.setText("See More");
		return child;
	}

	/** Accept button clicked, send accept request to server */
	@Override
	public void acceptFriendRequest() {

		// Accept sends the neighbour id under "neid", while reject uses "friendId"; both keys stay
		// in the shared map afterwards.
		mFriendParams.put("pageName", SIGConstants.ACCEPT_FRIEND_PAGE);
		mFriendParams.put("neid",
				Integer.toString(mSelectedNeighbour.getUserId()));
		mFriendParams.put("userId",
				Integer.toString(mMain.getSIGHud().getUserInfo().getId()));
		new getFriendsTask(TASK_ACCEPT_FRIEND, false)
				.execute(new HashMap<String, String>(mFriendParams));

	}

	/** Reject button clicked, send reject request to server */
	@Override
	public void rejectFriendRequest() {
		// The neighbour id comes from mSelectedNeighbour, which the row's reject listener sets
		// just before this call.
		mFriendParams.put("pageName", SIGConstants.REJECT_FRIEND_PAGE);
		mFriendParams.put("friendId",
				Integer.toString(mSelectedNeighbour.getUserId()));
		mFriendParams.put("userId", new StringBuilder(String.valueOf(mMain
				.getSIGHud().getUserInfo().getId())).toString());
		new getFriendsTask(TASK_REJECT_FRIEND, false)
				.execute(new HashMap<String, String>(mFriendParams));
	}

	/** View button clicked, send call to hit server */
	@Override
	public void visitNeighborMap(final int neighborUserID) {
		
        // show a progress dialog here
		mMain.showSplash();
        // The splash is hidden once the scene has loaded, whether or not the sync failed.
        final ProgressDialog pDialog = SIGPopUps.showLoadingProgressDialog(mMain, SIGMessages.MSG_LOADING_FRIENDS_VIEW);
 		// Sync and scene loading run off the UI thread; only dialog and splash changes are posted
 		// back through uiHandler.
 		new Thread() {
			@Override
			public void run() {
				// The friend id and the view flag are set before onLoadScene, which runs after
				// them on this thread.
				mMain.setFriendIdToLoad(neighborUserID);
				mMain.setFriendView(true);
				// A sync happens only when there is pending performance to send. Only status code
				// 11 updates the HUD and installs a fresh performance object.
				if (mMain.getSyncableUserPerformance().isSyncable()) {
					try {
						SIGServerResponse mSyncResponse = mMain
								.getSyncableUserPerformance().sync();

                        /* This code checks if server has successfully updated
                         * values and sets the hud status to new HUD status */
						if (mSyncResponse.getStatusCode() == 11) {
							mMain.getSIGHud().updateHUDValues(
									mSyncResponse.getData().getUserData());
							mMain.setSyncableUserPerformance(new SycnableUserGamePerformance(
									mMain));
						}

					} catch (SIGCustomException e) {
						// The error path dismisses the dialog. onLoadScene still runs after a
						// failed sync, and the final post hides the splash.
						mMain.uiHandler.post(new Runnable() {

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
				// Runs whether the sync succeeded, failed or was skipped.
				mMain.onLoadScene();
                 
				// Posted after any error post, so on failure the error message appears and the
				// dialog is already dismissed when this runs; the splash is hidden either way.
				mMain.uiHandler.post(new Runnable() {

					@Override
					public void run() {
						if (pDialog.isShowing()) {
							pDialog.dismiss();
						}
						mMain.hideSplash();
					}
				});

			};
		}.start();
	}

	/** Animate the training arrow on the item when the user is at training step 7 */
	@Override
	public void animateTrainingArrow(View child){
        // if training stage is 7, display the next arrow
		if (mMain.getSigTrainingManager().getUserTrainingStep() == 7) {

			// The duration of 10000 ms replaces the one in the animation resource.
			Animation anim = AnimationUtils.loadAnimation(mMain, R.anim.shake_up_down);
			anim.setDuration(10000);
			
			((ImageView) child.findViewById(R.id.imgv_arrow))
			.setVisibility(View.VISIBLE);
			((ImageView) child.findViewById(R.id.imgv_arrow))
			.setAlpha(50);
			((ImageView) child.findViewById(R.id.imgv_arrow))
			.startAnimation(anim);
		}
	}

	/** This implements a task to perform a web call to server for the
	 * neighbour actions; fetched neighbors are added to the database, to show
	 * neighbors, please get them from the database using SIGNeighbourDAO */
	public class getFriendsTask extends
			AsyncTask<HashMap<String, String>, Void, Boolean> {
		/**
		 * Set by the caller; only the fetch branch in onPostExecute reads it.
		 */
		private boolean isRefresh = false;

		/**
		 * Filled only by a successful fetch; it stays null for other tasks and on failure, and
		 * showNeighboursList skips a null list.
		 */
		List<SIGNeighbourData> neighbors = null;

		private int mTaskType;

		public getFriendsTask(int mTaskType, boolean isRefresh) {
			this.mTaskType = mTaskType;
			this.isRefresh = isRefresh;
		}

		/**
		 * Stays empty unless the server sent a message; onPostExecute shows a toast only when it
		 * is non-empty.
		 */
		private String message = "";

		@Override
		protected Boolean doInBackground(final HashMap<String, String>... opts) {
			try {

				mMain.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						showDialog();

					}
				});

				// Only the first map passed to execute is sent; callers always pass exactly one
				// copy.
				String response = SIGConnectionManager.sendRequest(opts[0]);
				SIGResponseParser respParser = new SIGResponseParser();
				SIGServerResponse serverResponse = respParser
						.parseLoadFriendResponse(response);
				// A null response or a false status takes the else branch, which keeps only the
				// server's message.
				if (serverResponse != null && serverResponse.getStatus()) {
					if (mTaskType == TASK_GET_FRIENDS) {
						/*
						 * Neighbours successfully loaded, need to be added to
						 * database
						 */

						neighbors = serverResponse.getData().getNeighbours();

						MESIGNeighboursDialog.this.mSIGNeighbourDAO
								.insertNeighbours(mMain, neighbors);
						// The fetched list is inserted before this check, so an empty list still
						// goes to the DAO first and then only shows the toast.
						if (serverResponse.getData().getNeighbours().size() <= 0) {
							// here the list have no friend in the server
							mMain.runOnUiThread(new Runnable() {
								public void run() {
									Toast.makeText(mMain,
											"No new Neighbors found",
											Toast.LENGTH_SHORT).show();
								}
							});
						}
						// true only when at least one neighbour came back; onPostExecute's fetch
						// branch ignores this value.
						return neighbors.size() > 0;
					} else {
						/*
						 * Neighbour Successfully modified, unless it has
						 * deleted
						 */
						if (mTaskType == TASK_ACCEPT_FRIEND) {
							// Status 1 hides the buttons if the row is rebuilt later. The mafia
							// size goes up by one, for example from 4 to 5, before the DAO is
							// updated, and the DAO result decides whether the row's buttons are
							// hidden.
							if (mSelectedNeighbour != null) {
								mSelectedNeighbour.setStatus(1);
								mMain.getSIGHud().getUserInfo()
										.setMafiaSize(
												mMain.getSIGHud().getUserInfo()
														.getMafiaSize() + 1);
								setMafiaSize();
								message = serverResponse.getMessage();
								return mSIGNeighbourDAO.updateNeighbour(mMain,
										mSelectedNeighbour);
							}
						} else if (mTaskType == TASK_REJECT_FRIEND) {
							// Returns the DAO delete result, so the row is removed from the list
							// only if the local delete succeeded.
							if (mSelectedNeighbour != null) {
								message = serverResponse.getMessage();
								return mSIGNeighbourDAO
										.deleteNeighbour(
												mMain,
												mSelectedNeighbour.getUserId());
							}
						} else if (mTaskType == TASK_ADD_FRIEND) {
							// Show message after send request
							message = serverResponse.getMessage();
							return true;
						}
					}

				} else {
					if (serverResponse != null) {
						message = serverResponse.getMessage();
					}
				}

			} catch (SIGCustomException e) {
				// Offers a retry, which starts a new task of the same type with the same params,
				// or closes this dialog. Either way this call then falls through to return false.
				SIGPopUps.showErrorDialog(mMain, "Network failure, try again some other time",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								new MESIGNeighboursDialog.getFriendsTask(
										mTaskType, isRefresh)
										.execute(opts);
							}
						}, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dismiss();
							}
						});

			}
			return false;
		}

		@Override
		protected void onPostExecute(Boolean updateUI) {
			// A refresh shows just the fetched list; the first load shows a chunk read back from
			// the DAO. This branch runs even after a failure.
			if (mTaskType == TASK_GET_FRIENDS) {
				// now we can show neighbors
				if (isRefresh) {
					MESIGNeighboursDialog.this.showNeighboursList(neighbors);
				} else {
					MESIGNeighboursDialog.this
							.showNeighboursList(mSIGNeighbourDAO
									.getNeighbourChunk(mMain));
				}
			}
			// Only a successful accept or reject changes the selected row.
			if (updateUI && mTaskType == TASK_ACCEPT_FRIEND) {
				mSelectedView.findViewById(R.id.btn_neighbour_accept)
						.setVisibility(View.GONE);
				mSelectedView.findViewById(R.id.btn_neighbour_reject)
						.setVisibility(View.GONE);

			}
			if (updateUI && mTaskType == TASK_REJECT_FRIEND) {
				((LinearLayout) MESIGNeighboursDialog.this
						.findViewById(R.id.ll_neighbours_list))
						.removeView(mSelectedView);
			}
			// The friend code is cleared after every add attempt, successful or not.
			if (mTaskType == TASK_ADD_FRIEND) {
				// Clear friend code
				((EditText) MESIGNeighboursDialog.this
						.findViewById(R.id.edt_neighbours_add_name)).setText("");
			}

			if (!message.equals("")) {
				Toast.makeText(mMain, message, Toast.LENGTH_LONG).show();
			}

			// Dismisses the dialog created by showDialog for this task, or a newer one if another
			// task has replaced it.
			mProgressDialog.dismiss();
		}
	}

}
