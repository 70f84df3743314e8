/*
 * Shows a leaderboard with four tabs whose rows come from the server. Each tab maps to a leader
 * type from 1 to 4, in the order game level, fights won, bounty kills and gang size. Picking a
 * different tab recolours the buttons and calls loadDataFromServer. That method shows a progress
 * dialog, fetches on a new thread through loadData, then posts showData and the progress dismissal
 * back through uiHandler. The result passes through the shared leaderboardList field: the worker
 * writes it and the posted runnable reads it. setBasicContents is itself posted from the
 * constructor, and it loads type 1 first.
 */
package com.zenlenix.sig.mafiaempire.views;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlenix.sig.engine.constants.SIGConstants;
import com.zenlenix.sig.engine.dto.SIGLeaderboardDTO;
import com.zenlenix.sig.engine.dto.SIGServerResponse;
import com.zenlenix.sig.engine.gl.managers.SIGConnectionManager;
import com.zenlenix.sig.engine.utils.SIGFlurryInteg;
import com.zenlenix.sig.engine.utils.SIGLogger;
import com.zenlenix.sig.engine.utils.SIGMessages;
import com.zenlenix.sig.engine.utils.SIGPopUps;
import com.zenlenix.sig.engine.utils.SIGResponseParser;
import com.zenlenix.sig.engine.views.SIGDialog;
import com.zenlenix.sig.engine.views.SIGLeaderboardDialog;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;
import com.zenlenix.sig.mafiaempire.R;

import java.util.HashMap;
import java.util.List;

public class MESIGLeaderboardDialog extends SIGLeaderboardDialog implements View.OnClickListener{

	SIGConnectionManager pConnectionManager;
	private final Handler handler = new Handler();
	/**
	 * Bound to the constructing thread. Layout setup, rendering of results and error toasts are
	 * all posted through it.
	 */
	private final Handler uiHandler = new Handler();	
	/**
	 * Holds the loading dialog from the most recent load. Each load of type 1 to 4 replaces it.
	 */
	private ProgressDialog progressDialog = null;

	/**
	 * The highlighted tab button. onClick compares ids against it, so setBasicContents assigns it
	 * before any click can arrive.
	 */
	public Button mSelectedTab;
	List<SIGLeaderboardDTO> leaderboardList;

	public MESIGLeaderboardDialog(final SIGMainGameActivity pMain, final SIGDialog pParentDialog, String vData) {
		super(pMain, pParentDialog, vData);
		// Posting delays building the layout and the first load until after the constructor has
		// returned.
		uiHandler.post(new Runnable() {
			@Override
			public void run() {
				setBasicContents();
			}
		});
	}

	@Override
	public void setBasicContents() {

		setContentView(R.layout.leaderboard);
		this.findViewById(R.id.buttonGameLevel).setOnClickListener(
				this);
		this.findViewById(R.id.buttonFightsWon).setOnClickListener(
				this);
		this.findViewById(R.id.buttonBountyKills).setOnClickListener(
				this);
		this.findViewById(R.id.ButtonGangSize).setOnClickListener(
				this);

		this.findViewById(R.id.buttonCancel).setOnClickListener(this);

		// Loading the data From Server

		mSelectedTab = (Button) findViewById(R.id.buttonGameLevel);

		// The first load uses type 1, matching the Game Level tab preselected just above.
		// changeButtonState is not called, so that tab keeps its colour from the layout.
		loadDataFromServer(1);

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.buttonGameLevel) {
			// Clicking the tab that is already selected does nothing: no event is logged and
			// nothing reloads.
			if (mSelectedTab.getId() != v.getId()) {

				SIGFlurryInteg.logEvent("Leaderboard Dialog - Game Level Tab");
				
				changeButtonState(v);
				loadDataFromServer(1);
			}
		} else if (v.getId() == R.id.buttonFightsWon) {
			if (mSelectedTab.getId() != v.getId()) {

				SIGFlurryInteg.logEvent("Leaderboard Dialog - Fight Won Tab");
				
				changeButtonState(v);
				loadDataFromServer(2);

			}
		} else if (v.getId() == R.id.buttonBountyKills) {
			if (mSelectedTab.getId() != v.getId()) {

				SIGFlurryInteg.logEvent("Leaderboard Dialog - Bounty Kills Tab");
				
				changeButtonState(v);
				loadDataFromServer(3);

			}
		} else if (v.getId() == R.id.ButtonGangSize) {
			if (mSelectedTab.getId() != v.getId()) {

				SIGFlurryInteg.logEvent("Leaderboard Dialog - Gang Size Tab");
				
				changeButtonState(v);
				loadDataFromServer(4);

			}
		} else if (v.getId() == R.id.buttonCancel) {
			dismiss();
		}

	}

	@Override
	public void changeButtonState(View v) {

		// The previous tab is greyed and the clicked one turns black. v must be a Button, given
		// the cast.
		mSelectedTab
				.setTextColor(Color.parseColor("#666666"));
		mSelectedTab = (Button) v;
		mSelectedTab.setTextColor(Color.parseColor("#000000"));

	}

	@Override
	public void loadDataFromServer(int leaderType) {
		try {
			// Only types 1 to 4 open a progress dialog. Any other value leaves progressDialog
			// pointing at the previous dialog.
			if (leaderType == 1) {
				progressDialog = SIGPopUps
						.showLoadingProgressDialog(mMain,
								"Loading Game Level Stats");
			} else if (leaderType == 2) {
				progressDialog = SIGPopUps
						.showLoadingProgressDialog(mMain,
								"Loading Fights Won Stats");
			} else if (leaderType == 3) {
				progressDialog = SIGPopUps
						.showLoadingProgressDialog(mMain,
								"Loading Bounty Kills Stats");
			} else if (leaderType == 4) {
				progressDialog = SIGPopUps
						.showLoadingProgressDialog(mMain,
								"Loading Gang Size Stats");
			}

			// A final copy lets the thread and the posted runnable capture the type.
			final int mLeaderType = leaderType;

			Thread thread = new Thread() {
				public void run() {
					try {
						// loadData catches its own errors and returns null. Anything that still
						// escapes is logged, and leaderboardList keeps its previous value.
						leaderboardList = loadData(mLeaderType);
					}catch(Exception e){
						SIGLogger.e(e);
					}

					// Rendering goes back through uiHandler because the views belong to that
					// thread.
					uiHandler.post(new Runnable() {

						@Override
						public void run() {
							try{
								showData(leaderboardList, mLeaderType);
								// Errors thrown while rendering are caught below, logged and
								// reported with a toast.
								if ((progressDialog != null)
										&& progressDialog.isShowing()) {
									progressDialog.dismiss();
								}
							}
							catch(Exception e){
								SIGLogger.e(e);
								Toast.makeText(getContext(),
										SIGMessages.ERROR_LOADING_SERVER_DATA,
										Toast.LENGTH_SHORT).show();
							}
						}
					});
				}
			};
			thread.start();
		}catch(Exception e){
			SIGLogger.e(e);
			Toast.makeText(getContext(),
					SIGMessages.ERROR_LOADING_SERVER_DATA,
					Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Runs on the worker thread and blocks on a synchronous request. It sends pageName, UserId and
	 * LeaderType, parses the reply, and stores and returns the leaderboard list when the status is
	 * true. Otherwise it stores and returns null.
	 */
	private List<SIGLeaderboardDTO> loadData(int leaderType) throws Exception {

		SIGServerResponse mSIGServerResponse = null;
		String response;

		HashMap<String, String> params = new HashMap<String, String>();

		params.put("pageName", SIGConstants.LEADERBOARD_PAGE_NAME);
		params.put("UserId", mMain.getSIGHud().getUserInfo()
				.getId() + "");

		// The type goes out as a decimal string, for example "3" for bounty kills.
		params.put("LeaderType", leaderType + "");

		try {
			response = SIGConnectionManager.sendRequest(params);
			SIGLogger.i(response);
			if (response == null) {
				leaderboardList = null;
			}

			SIGResponseParser respParser = new SIGResponseParser();
			mSIGServerResponse = respParser.parseServerGameData(response);

			// A false status yields null, which showData reports as an empty leaderboard.
			if (mSIGServerResponse.getStatus()) {
				leaderboardList = mSIGServerResponse.getData()
						.getLeaderboardData();
			} else {
				mSIGServerResponse.getMessage();
				leaderboardList = null;
			}
		} catch (Exception e) {
			// This runs on the worker thread: the toast is posted, and the last tab's list is
			// dropped.
			leaderboardList = null;
			uiHandler.post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(getContext(), SIGMessages.ERROR_LOADING_SERVER_DATA,
							Toast.LENGTH_SHORT).show();
				}
			});
			SIGLogger.e(e);
		}
		return leaderboardList;

	}

	/**
	 * Clears the old rows, sets the header of the data column for the type, then inflates one row
	 * per entry into linearLayout2.
	 */
	private void showData(List<SIGLeaderboardDTO> leaderboardList,
			int leaderType) throws Exception {

		((LinearLayout) findViewById(R.id.linearLayout2)).removeAllViews();

		switch (leaderType) {
		case 1:
			((TextView) findViewById(R.id.textView4)).setText("Level");
			break;
		case 2:
			((TextView) findViewById(R.id.textView4)).setText("Fights");
			break;
		case 3:
			((TextView) findViewById(R.id.textView4)).setText("Kills");
			break;
		case 4:
			((TextView) findViewById(R.id.textView4)).setText("Neighbours");
			break;
		}

		// A null or empty list shows a toast, but the header set above still changes.
		if (leaderboardList != null && leaderboardList.size() > 0) {

			for (int i = 0; i < leaderboardList.size(); i++) {
				SIGLeaderboardDTO leaderboardDTO = leaderboardList.get(i);
				LayoutInflater inflater = (LayoutInflater) mMain
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View child = inflater.inflate(R.layout.leaderboard_element,
						null);

				((TextView) child.findViewById(R.id.txt_rank)).setText(""
						+ (leaderboardDTO.getRank()));
				((TextView) child.findViewById(R.id.txt_name))
						.setText(leaderboardDTO.getName());
				((TextView) child.findViewById(R.id.txt_data)).setText(""
						+ (leaderboardDTO.getData()));
				((TextView) child.findViewById(R.id.txt_leadercoins))
						.setText(""
								+ (leaderboardDTO.getCoins()));
				// Gang size (type 4) hides the neighbours column in both the header and the row,
				// using a weight sum of 4. The other types show the column, fill it from getPeers
				// and use a weight sum of 5.
				if (leaderType == 4) {
					((LinearLayout) findViewById(R.id.fixbar))
							.setWeightSum(4);
					((TextView) findViewById(R.id.textView2))
							.setVisibility(View.GONE);
					((LinearLayout) child.findViewById(R.id.ll_data))
							.setWeightSum(4);
					child.findViewById(R.id.relativeLayout4)
							.setVisibility(View.GONE);
				} else {
					((LinearLayout) findViewById(R.id.fixbar))
							.setWeightSum(5);
					((TextView) findViewById(R.id.textView2))
							.setVisibility(View.VISIBLE);
					((TextView) findViewById(R.id.textView2))
							.setText("Neighbours");
					((TextView) child.findViewById(R.id.txt_leaderpeers))
							.setVisibility(View.VISIBLE);
					((TextView) child.findViewById(R.id.txt_leaderpeers))
							.setText(""
									+ (leaderboardDTO.getPeers()));
				}

				try {

					// Looks up a drawable named "img" plus the profile id, so profile 7 gives
					// "img7". A missing name gives id 0, and getDrawable then throws. The catch
					// leaves the row without a picture, still adds it, and shows a toast for each
					// such row.
					int resId = mMain.getResources().getIdentifier(
							"img"
									+ Integer.toString(leaderboardDTO
											.getProfileId()), "drawable",
							mMain.getPackageName());

					((ImageView) child.findViewById(R.id.imv_entity))
							.setImageDrawable(mMain.getResources()
									.getDrawable(resId));
				} catch (Exception e) {
					SIGLogger.e("Leaderboard List Causes Problem when getting profile image from asset");
					Toast.makeText(getContext(), "Leaderboard List Causes Problem when getting profile image",
							Toast.LENGTH_SHORT).show();
				}

				((LinearLayout) findViewById(R.id.linearLayout2))
						.addView(child);
			}
		} else {

			Toast.makeText(getContext(), "Leaderboard List is empty",
					Toast.LENGTH_SHORT).show();
		}

	}

}
