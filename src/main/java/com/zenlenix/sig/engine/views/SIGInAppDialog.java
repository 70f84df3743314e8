/*
 * Dialog for in-app purchase data that loads the data list through the activity's in-app
 * controller on a background task. It builds its elements only once that task completes.
 */
package com.zenlenix.sig.engine.views;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;

import com.zenlenix.sig.engine.R;
import com.zenlenix.sig.engine.dto.InAppData;

import java.util.List;

public class SIGInAppDialog extends SIGDialog implements View.OnClickListener {

	protected List<InAppData> mInAppDataList;
	private ProgressDialog mProgressDialog;

	public SIGInAppDialog(SIGMainGameActivity pMain, SIGDialog pParentDialog) {
		super(pMain, pParentDialog, R.style.dialogs_animation);
	}

	protected void initializeElements() {

	}

	public void addGetFreeCoinsElement() {

	}

	/**
	 * This method is to handle UI events
	 */
	@Override
	public void onClick(View pView) {


	}

	/**
	 * The controller's showDialog and initializeData run in doInBackground, off the UI thread. The
	 * list is read into mInAppDataList there, and onPostExecute then builds the elements on the UI
	 * thread before closing the controller's dialog, so elements never see an unset list.
	 */
	private class initDataTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			mMain.getInAppController().showDialog();
			mMain.getInAppController().initializeData();
			mInAppDataList = mMain.getInAppController().getmInAppDataList();
			return null;

		}

		@Override
		protected void onPostExecute(Void result) {
			initializeElements();
			mMain.getInAppController().closeDialog();

		}

	}

}
