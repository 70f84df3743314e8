/*
 * Full-screen dialog that holds the same set of resources as the other godfather dialog: an
 * inventory DAO, godfather network calls, two Handlers and the activity's syncable user
 * performance. It has no progress-dialog field of its own besides progressDialog.
 */
package com.zenlenix.sig.engine.views;

import android.app.ProgressDialog;
import android.os.Handler;
import android.view.View;

import com.zenlenix.sig.engine.dal.dao.SIGInventoryDAO;
import com.zenlenix.sig.engine.dal.network.SIGGodFatherCalls;
import com.zenlenix.sig.engine.dto.GodFatherInfoItem;
import com.zenlenix.sig.engine.dto.SycnableUserGamePerformance;

import java.util.List;

public class SIGGodfatherDialog2 extends SIGDialog implements View.OnClickListener {

	SIGInventoryDAO mDao = new SIGInventoryDAO();
	private final Handler handler = new Handler();
	protected List<GodFatherInfoItem> mGodfatherData;
	/**
	 * This initializer runs after the base constructor has stored the activity in mMain, which is
	 * what lets it read the performance object here.
	 */
	private SycnableUserGamePerformance syncableUserPerformance = mMain
			.getSyncableUserPerformance();

	private final Handler uiHandler = new Handler();

	private final SIGGodFatherCalls call = new SIGGodFatherCalls();
	private ProgressDialog progressDialog = null;

	public SIGGodfatherDialog2(SIGMainGameActivity pMain,
			SIGDialog pParentDialog, String message) {
		super(pMain, pParentDialog,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

	}

	/**
	 * This function is used to handle all mouse click events
	 */
	@Override
	public void onClick(View pView) {

	}

}
