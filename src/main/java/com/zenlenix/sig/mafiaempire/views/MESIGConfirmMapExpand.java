/*
 * Asks the player to confirm a map expansion and its coin price, reusing the sell dialog layout.
 * On yes it grows the map through the map manager, records the expansion and its coin change with
 * the syncable performance, and charges the HUD. Any failure is logged and reported, and all
 * dialogs close either way.
 */
package com.zenlenix.sig.mafiaempire.views;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenlenix.sig.engine.gameobjects.SIGGameObject;
import com.zenlenix.sig.engine.utils.SIGLogger;
import com.zenlenix.sig.engine.utils.SIGMessages;
import com.zenlenix.sig.engine.utils.SIGPopUps;
import com.zenlenix.sig.engine.views.SIGConfirmMapExpand;
import com.zenlenix.sig.engine.views.SIGDialog;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;
import com.zenlenix.sig.mafiaempire.R;

public class MESIGConfirmMapExpand extends SIGConfirmMapExpand implements
		View.OnClickListener {

	SIGGameObject mSelectedGameObject;
	int rows;
	int cols;

	int deltaCoins;

	public MESIGConfirmMapExpand(SIGMainGameActivity pMain,
			SIGDialog pParentDialog, int pRows, int pCols, int pDeltaCoins) {
		super(pMain, pParentDialog, pRows, pCols, pDeltaCoins);
		rows = pRows;
		cols = pCols;
		// The value is stored negated for display, so a pDeltaCoins of -50 shows as 50 coins. The
		// yes branch negates it back to -50 for the sync record and for addCoins.
		deltaCoins = -pDeltaCoins;
		// The layout must be set before setBasicContents, because that method looks up its views.
		this.setContentView(R.layout.dialog_sell);
		setBasicContents();

	}

	@Override
	public void setBasicContents() {
		((Button) findViewById(R.id.btn_cancel))
				.setOnClickListener(MESIGConfirmMapExpand.this);
		((Button) findViewById(R.id.btnYes))
				.setOnClickListener(MESIGConfirmMapExpand.this);
		((Button) findViewById(R.id.btnNo))
				.setOnClickListener(MESIGConfirmMapExpand.this);
		
		((TextView) findViewById(R.id.tview_msg)).setText(mMain
				.getString(R.string.BUY_MAP_CONFIRMATION)
				+ " " + deltaCoins + SIGMessages.COINS);
		
		
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_cancel) {

			this.dismiss();

		} else if (v.getId() == R.id.btnNo) {

			this.dismiss();

		} else if (v.getId() == R.id.btnYes) {
			try {
				mMain.getMapMgr().expandMap(rows, cols);
				mMain.getSyncableUserPerformance().expandMap(rows, cols,
						-deltaCoins);
				mMain.getSIGHud().addCoins(-deltaCoins);
			} catch (Exception e) {
				SIGLogger.e(e);
				SIGPopUps.showErrorDialog(mMain,
						"Some error occured, unable to extend map");
			}
			dismissAll();

		}
	}

}
