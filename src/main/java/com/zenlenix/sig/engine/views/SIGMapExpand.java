/*
 * Dialog that gates map expansion on the user's coin balance. When the balance is enough, it opens
 * a confirmation dialog with itself as parent.
 */
package com.zenlenix.sig.engine.views;

import android.view.View;

import com.zenlenix.sig.engine.utils.SIGMessages;
import com.zenlenix.sig.engine.utils.SIGPopUps;

import java.io.IOException;

public class SIGMapExpand extends SIGDialog implements View.OnClickListener {

	public SIGMapExpand(SIGMainGameActivity pMain,
			SIGDialog pParentDialog) {
		super(pMain, pParentDialog,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
	}

	public void setBasicContents() throws IOException {


	}

	/*
	 * This method is used to handle the UI click events
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View pView) {
		

	}
	
	public void expandMap(int rows, int cols, int deltaCoins){
		// deltaCoins is treated as a negative cost. With deltaCoins of -300, a balance of 200
		// fails (200 < 300) and shows the not-enough-coins popup, while a balance of 300 passes
		// and opens the confirmation.
		if(mMain.getSIGHud().getUserInfo().getCoins()<-deltaCoins){
			SIGPopUps.showMsgDialog(mMain, SIGMessages.NOT_ENOUGH_COINS);
		}else{
			SIGConfirmMapExpand mapExpand = new SIGConfirmMapExpand(mMain, this, rows, cols, deltaCoins);
			mapExpand.show();
		}
		
	}

}
