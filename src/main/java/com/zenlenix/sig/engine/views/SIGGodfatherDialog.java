/*
 * Full-screen dialog that holds an inventory DAO, godfather network calls, two Handlers and the
 * activity's syncable user performance, all created as the dialog is built. Its field initializers
 * run after the base constructor, so they can use the activity the base class already stored.
 */
package com.zenlenix.sig.engine.views;

import android.app.ProgressDialog;
import android.os.Handler;
import android.view.View;

import com.zenlenix.sig.engine.dal.dao.SIGInventoryDAO;
import com.zenlenix.sig.engine.dal.network.SIGGodFatherCalls;
import com.zenlenix.sig.engine.dto.GodFatherInfoItem;
import com.zenlenix.sig.engine.dto.SycnableUserGamePerformance;
import com.zenlenix.sig.engine.gameobjects.SIGInventoryInfo;

import java.util.List;

public class SIGGodfatherDialog extends SIGDialog implements View.OnClickListener {

	SIGInventoryDAO mDao = new SIGInventoryDAO();
	/**
	 * new Handler() binds to the looper of the thread that builds the dialog, so work posted here
	 * and to uiHandler runs on that thread.
	 */
	private final Handler handler = new Handler();
	private ProgressDialog mProgressDialog;
	protected List<GodFatherInfoItem> mGodfatherData;
	/**
	 * Java runs this initializer only after the base constructor has assigned mMain, so the call
	 * reads the activity passed to the constructor rather than a null field.
	 */
	private SycnableUserGamePerformance syncableUserPerformance = mMain
			.getSyncableUserPerformance();

	private final Handler uiHandler = new Handler();

	/**
	 * One network-call object is created per dialog instance and kept for the dialog's lifetime.
	 */
	private final SIGGodFatherCalls call = new SIGGodFatherCalls();
	private ProgressDialog progressDialog = null;

	public SIGGodfatherDialog(SIGMainGameActivity pMain,
			SIGDialog pParentDialog, String message) {
		super(pMain, pParentDialog,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

	}

	/**
	 * This function is used to intialise the below elements
	 */
	public void setBasicContents() {

	}

	public void init() {

	}

	public void initializeElements() {

	}

	public void setGameStats() {

	}

	/**
	 * This function is used to handle all mouse click events
	 */
	@Override
	public void onClick(View pView) {

	}

	public void purchaseOffer(GodFatherInfoItem item) {

	}

	public void loadStatsFromServer(int value) {

	}

	public void updatePromotionalItems(int itemId, int level,
			SIGInventoryInfo userItem) {

	}

	public void showDialog() {

	}

	public void updateData(int value) {

	}

}
