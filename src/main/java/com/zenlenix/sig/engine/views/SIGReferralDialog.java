/*
 * Full-screen dialog that sends a referral name to the server through a registration call and
 * reports the outcome in a message popup. promotReferral shows a blocking progress spinner and
 * posts the call to the activity's UI handler. It stores the reply in mResponse, which the finally
 * block reads to decide whether the dialog closes itself.
 */
package com.zenlenix.sig.engine.views;

import android.app.ProgressDialog;
import android.view.View;

import com.zenlenix.sig.engine.dal.network.SIGRegistrationCall;
import com.zenlenix.sig.engine.dto.SIGServerResponse;
import com.zenlenix.sig.engine.utils.SIGPopUps;

import java.io.IOException;

public class SIGReferralDialog extends SIGDialog implements View.OnClickListener{

	public SIGReferralDialog(SIGMainGameActivity pMain, SIGDialog pParentDialog) {
		super(pMain, pParentDialog, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
	}

	public void setBasicContents() throws IOException {
	}

	public void init() {
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * Set by each referral call, then read in the finally block to choose whether this dialog
	 * closes.
	 */
	SIGServerResponse mResponse;
	private void promotReferral(final String name) 
	{
		final ProgressDialog pDialog = ProgressDialog.show(mMain, "Please Wait!", "", true);		
		mMain.uiHandler.post(new Runnable() {

			@Override
			public void run() {
				try {
					mResponse = new SIGRegistrationCall(mMain).promotReferral(name);
					if(mResponse!=null)
					{
						SIGPopUps.showMsgDialog(mMain, mResponse.getMessage());
					}else{

						// A null reply and a thrown exception both end in the same popup, built
						// from error code 2020.
						SIGPopUps.showMsgDialog(mMain, mMain.getErrorMessage(2020));

					}
				} catch (Exception e) {

					SIGPopUps.showMsgDialog(mMain, mMain.getErrorMessage(2020));	
				} 
				finally
				{
					pDialog.dismiss();

					// The spinner is dismissed on every path. The dialog itself closes only when
					// the server status is 123 or 120; any other status leaves it open.
					if(mResponse!=null && (mResponse.getStatusCode()==123||mResponse.getStatusCode()==120))
						dismiss();

				}
			}
		});
	}

}
