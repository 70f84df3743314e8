/*
 * Offers three paid map expansions (one row, one column, or both) and links to buying or earning
 * coins. Prices follow the current map size: a row costs the column count, a column costs the row
 * count, and both together cost rows + columns + 1. Any price the user can't afford is drawn in
 * red. Each purchase button goes through expandMap, which checks the coin balance and then opens
 * MESIGConfirmMapExpand with the row and column increments and a negative coin delta.
 */
package com.zenlenix.sig.mafiaempire.views;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.radiumone.Publisher;
import com.zenlenix.sig.engine.utils.SIGFlurryInteg;
import com.zenlenix.sig.engine.utils.SIGLogger;
import com.zenlenix.sig.engine.utils.SIGMessages;
import com.zenlenix.sig.engine.utils.SIGPopUps;
import com.zenlenix.sig.engine.views.SIGDialog;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;
import com.zenlenix.sig.engine.views.SIGMapExpand;
import com.zenlenix.sig.mafiaempire.R;

import java.io.IOException;

public class MESIGMapExpand extends SIGMapExpand implements View.OnClickListener{

	public MESIGMapExpand(SIGMainGameActivity pMain, SIGDialog pParentDialog) {
		super(pMain, pParentDialog);
		try {
			setBasicContents();
		} catch (IOException e) {
			SIGLogger.e(e);
		}
		// Once the dialog is built, scene touches are routed to the main activity.
		mMain.getScene().setOnSceneTouchListener(mMain);
	}
	
	
	@Override
	public void setBasicContents() throws IOException {
		setContentView(R.layout.dialog_map_expand);
		
		findViewById(R.id.btn_Row_Expand).setOnClickListener(this);
		findViewById(R.id.btn_Col_Expand).setOnClickListener(this);
		findViewById(R.id.btn_RowCol_Expand).setOnClickListener(this);
		
		findViewById(R.id.btn_cancel).setOnClickListener(this);
		
		findViewById(R.id.btn_BuyCoins).setOnClickListener(this);
		findViewById(R.id.btn_FreeCoins).setOnClickListener(this);
		
		// For example, with 8 rows, 10 columns and 15 coins, the row price of 10 and the column
		// price of 8 stay normal, while the combined price of 19 turns red.
		if(mMain.getSIGHud().getUserInfo().getCoins() <
				mMain.getSIGHud().getUserInfo().getMapRows()){
			((TextView)findViewById(R.id.tv_cost2)).setTextColor(Color.RED);
		}

		if(mMain.getSIGHud().getUserInfo().getCoins() <
				mMain.getSIGHud().getUserInfo().getMapColumns()){
			((TextView)findViewById(R.id.tv_cost1)).setTextColor(Color.RED);
		}

		if(mMain.getSIGHud().getUserInfo().getCoins() <
				(mMain.getSIGHud().getUserInfo().getMapColumns()+mMain.getSIGHud().getUserInfo().getMapRows()+1)){
			((TextView)findViewById(R.id.tv_cost3)).setTextColor(Color.RED);
		}
		
		
		((TextView)findViewById(R.id.tv_cost1)).setText(""+mMain.getSIGHud().getUserInfo().getMapColumns()+" coins ");
		((TextView)findViewById(R.id.tv_cost2)).setText(""+mMain.getSIGHud().getUserInfo().getMapRows()+" coins ");
		((TextView)findViewById(R.id.tv_cost3)).setText(""+(mMain.getSIGHud().getUserInfo().getMapColumns() +
				mMain.getSIGHud().getUserInfo().getMapRows() +1)+" coins ");
		
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.btn_cancel){
			dismiss();
		}
		else if(v.getId() == R.id.btn_Row_Expand){
			//logs event in flurry
			SIGFlurryInteg.logEvent("Others Dialog - Map Expansion Row Button");
			// A new row spans every column, so its price is the column count, passed negated as
			// the coin delta.
			expandMap(1, 0, -mMain.getSIGHud().getUserInfo().getMapColumns());
		}
		else if(v.getId() == R.id.btn_Col_Expand){
			//logs event in flurry
			SIGFlurryInteg.logEvent("Others Dialog - Map Expansion Col Button");
			expandMap(0, 1, -mMain.getSIGHud().getUserInfo().getMapRows());
		}
		else if(v.getId() == R.id.btn_RowCol_Expand){
			//logs event in flurry
			SIGFlurryInteg.logEvent("Others Dialog - Map Expansion Row+Col Button");
			expandMap(1, 1, -(mMain.getSIGHud().getUserInfo().getMapRows() +
					mMain.getSIGHud().getUserInfo().getMapColumns() +1));
		}
		else if(v.getId()==R.id.btn_BuyCoins){
			//logs event in flurry
			SIGFlurryInteg.logEvent("MAP EXPAND - Buy Coins Button");
			// The purchase dialog opens with this dialog as its parent, and this dialog stays
			// open.
			MESIGInAppDialog inappDialog= new MESIGInAppDialog(mMain,this);
			inappDialog.show();
		}
		else if(v.getId()==R.id.btn_FreeCoins){
			try {
				Intent publisherViewIntent = new Intent(mMain,
						Publisher.class);
				mMain.startActivity(publisherViewIntent);
				// After the Publisher activity starts, dismissAll closes the dialogs. If starting
				// it throws, a message dialog appears instead and nothing is dismissed.
				dismissAll();

			} catch (Exception e) {
				SIGPopUps.showMsgDialog(mMain,
						"Currently service is not available please try later");
			}
		}
	}
	
	
	/**
	 * Shared by all three expansion buttons. It changes nothing itself; only the confirmation
	 * dialog receives rows, cols and deltaCoins.
	 */
	@Override
	public void expandMap(int rows, int cols,
			int deltaCoins) {

		// deltaCoins is negative, e.g. -19 needs at least 19 coins. Otherwise no confirmation is
		// offered.
		if(mMain.getSIGHud().getUserInfo().getCoins() < -deltaCoins){
			SIGPopUps.showMsgDialog(mMain, SIGMessages.NOT_ENOUGH_COINS);
		} else {
			MESIGConfirmMapExpand mapExpand = new MESIGConfirmMapExpand(mMain, this, rows, cols, deltaCoins);
			mapExpand.show();
		}
	}

}
