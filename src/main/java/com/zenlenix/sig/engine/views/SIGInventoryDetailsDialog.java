/*
 * Full-screen dialog for one inventory item, with fields for the item, a count, a seek-bar count
 * and a view, plus a Handler bound to the constructing thread.
 */
package com.zenlenix.sig.engine.views;

import android.os.Handler;
import android.view.View;

import com.zenlenix.sig.engine.gameobjects.SIGInventoryInfo;

import java.io.IOException;

public class SIGInventoryDetailsDialog extends SIGDialog implements
		View.OnClickListener {

	private SIGInventoryInfo mInventoryInfo;
	private int mCount;
	private int mSeekBarCount;
	private View mView;

	Handler mHandler = new Handler();

	public SIGInventoryDetailsDialog(SIGMainGameActivity pMain,
			SIGDialog pParentDialog, SIGInventoryInfo pInventoryInfo,
			int pCount, View v) {

		super(pMain, pParentDialog,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
	}

	public void setBasicContents() throws IOException {


	}

	@Override
	public void onClick(View pView) {

	}

}
