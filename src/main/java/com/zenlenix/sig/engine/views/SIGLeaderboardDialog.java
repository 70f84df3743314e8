package com.zenlenix.sig.engine.views;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import com.zenlenix.sig.engine.dto.SIGLeaderboardDTO;
import com.zenlenix.sig.engine.gl.managers.SIGConnectionManager;

import java.util.List;

/**
 * Leaderboard with tab buttons. Exactly one tab, held in mSelectedTab, is drawn black and the rest
 * grey.
 */
public class SIGLeaderboardDialog extends SIGDialog implements View.OnClickListener {

	/**
	 * This must be set before the first changeButtonState call, or the first line throws.
	 */
	public Button mSelectedTab;
	SIGConnectionManager pConnectionManager;

	private final Handler handler = new Handler();
	/**
	 * Both handlers post to the Looper of the thread that built the dialog.
	 */
	private final Handler uiHandler = new Handler();
	private ProgressDialog progressDialog = null;

	List<SIGLeaderboardDTO> leaderboardList;

	public SIGLeaderboardDialog(SIGMainGameActivity pMain,
			SIGDialog pParentDialog, String message) {
		super(pMain, pParentDialog,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

	}

	/**
	 * This function is used to intialise the below elements
	 */
	public void setBasicContents() {

	}

	/*
	 * This method is used to handle the UI events
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View pView) {
		

	}
	
	/*
	 * This function is used to change the state of buttons on the panel
	 * @param View v
	 */
	public void changeButtonState(View v){
		// The old tab is greyed before the reference moves. Swapping these lines would leave two
		// black tabs.
		mSelectedTab.setTextColor(Color.parseColor("#666666"));
		// The view must be a Button, or the cast throws ClassCastException.
		mSelectedTab = (Button) v;
		mSelectedTab.setTextColor(Color.parseColor("#000000"));
	}
	
	/**
	 * This method is used to call to the server to get leaderBoard data 
	 * @param leaderType
	 */
	public void loadDataFromServer(int leaderType) {
		
	}
	
	/**
	 * This method is to show the leaderboard data for the given criteria
	 * @param list
	 * @param leaderType
	 * @throws Exception
	 */
	private void showData(List<SIGLeaderboardDTO> list, final int leaderType)
			throws Exception {

	}
}
