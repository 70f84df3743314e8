/*
 * Coin store dialog: the constructor sets the layout, shows a placement ad, and starts a
 * background task that loads store entries through the activity's in-app controller. When the task
 * finishes, the entries become tiles in two columns, each tagged with its entry id. Any click
 * closes the dialogs, and every click other than cancel sends a purchase request for the clicked
 * tile's tag.
 */
package com.zenlenix.sig.mafiaempire.views;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.radiumone.Publisher;
import com.zenlenix.sig.engine.dto.InAppData;
import com.zenlenix.sig.engine.utils.SIGLogger;
import com.zenlenix.sig.engine.utils.SIGPopUps;
import com.zenlenix.sig.engine.views.SIGDialog;
import com.zenlenix.sig.engine.views.SIGInAppDialog;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;
import com.zenlenix.sig.mafiaempire.R;
import com.zenlenix.sig.mafiaempire.gl.managers.MEPHManager;

import java.util.List;

public class MESIGInAppDialog extends SIGInAppDialog implements View.OnClickListener {

	protected List<InAppData> mInAppDataList;
	private ProgressDialog mProgressDialog;
	
	/**
	 * doInBackground runs off the UI thread and only fills mInAppDataList. onPostExecute runs on
	 * the UI thread, so the tiles are built there before the controller's dialog closes.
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

	public MESIGInAppDialog(SIGMainGameActivity pMain, SIGDialog pParentDialog) {
		super(pMain, pParentDialog);
		setBasicContents();
		new initDataTask().execute();

	}

	public void setBasicContents() {
		this.setContentView(R.layout.in_app);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
		((MEMainGameActivity) mMain).showPhAds(MEPHManager.PLACEMENT_STOREOPEN);
	}

	@Override
	protected void initializeElements() {
		((LinearLayout) findViewById(R.id.ll_inapp_list_left)).removeAllViews();
		((LinearLayout) findViewById(R.id.ll_inapp_list_right))
				.removeAllViews();
		if (mInAppDataList != null && mInAppDataList.size() > 0) {
			for (int i = 0; i < mInAppDataList.size(); i++) {
				InAppData data = mInAppDataList.get(i);
				View child = setViewInflater();
				((TextView) child.findViewById(R.id.tv_coins)).setText(Integer
						.toString(data.getCoins()));
				((TextView) child.findViewById(R.id.tv_inapp_data))
						.setText("Coins For $" + data.getAmount());
				// onClick sends this id as the purchase request's product.
				child.setTag(data.getId());
				child.setOnClickListener(this);
				// Even entries go left and odd ones right, so four entries fill two rows.
				if(i % 2 == 0)
					((LinearLayout) findViewById(R.id.ll_inapp_list_left)).addView(child);
				else
					((LinearLayout) findViewById(R.id.ll_inapp_list_right)).addView(child);
			}

		}
	}

	@Override
	public void addGetFreeCoinsElement() {
		View child = setViewInflater();
		(child.findViewById(R.id.rl_purchase_coins)).setVisibility(View.GONE);
		(child.findViewById(R.id.rl_free_coins)).setVisibility(View.VISIBLE);
		(child.findViewById(R.id.btn_Get_Free_Coins))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						try {
							Intent publisherViewIntent = new Intent(mMain,
									Publisher.class);
							mMain.startActivity(publisherViewIntent);
							dismissAll();
						} catch (Exception e) {
							SIGPopUps
									.showMsgDialog(mMain,
											"Currently service is not available please try later");
						}
					}
				});
		((LinearLayout) findViewById(R.id.ll_inapp_list_left)).addView(child);
	}

	protected View setViewInflater() {
		return ((LayoutInflater) mMain
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.in_app_element, null);
	}

	@Override
	public void onClick(View v) {
		try {
			// The dialogs close before the purchase request is sent; a failure while closing them
			// is only logged.
			dismissAll();
		} catch (Exception e) {
			SIGLogger.e(e);
		}

		// Any view other than the cancel button is treated as a store tile, so its tag must hold
		// the entry id.
		if (v.getId() != R.id.btn_cancel)
			mMain.getInAppController().sendPurchaseRequest(
					String.valueOf(v.getTag()), mMain);
	}

}
