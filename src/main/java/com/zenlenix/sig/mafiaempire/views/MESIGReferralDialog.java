/*
 * Asks the player for a referral name and sends it to the server through
 * SIGRegistrationCall.promotReferral, showing a progress dialog while it runs. The server's
 * message, or error 2020, is shown in a popup. The dialog closes itself only for status codes 123
 * and 120, or when Cancel or Exit is tapped.
 */
package com.zenlenix.sig.mafiaempire.views;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zenlenix.sig.engine.dal.network.SIGRegistrationCall;
import com.zenlenix.sig.engine.dto.SIGServerResponse;
import com.zenlenix.sig.engine.utils.SIGLogger;
import com.zenlenix.sig.engine.utils.SIGPopUps;
import com.zenlenix.sig.engine.views.SIGDialog;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;
import com.zenlenix.sig.engine.views.SIGReferralDialog;
import com.zenlenix.sig.mafiaempire.R;

import java.io.IOException;

public class MESIGReferralDialog extends SIGReferralDialog implements View.OnClickListener
{
	/**
	 * Holds the last server response so the finally block below can read its status code after the
	 * try.
	 */
	SIGServerResponse mResponse;
	public MESIGReferralDialog(SIGMainGameActivity pMain,SIGDialog pParentDialog) 
	{
		super(pMain,pParentDialog);
		try 
		{
			setBasicContents();
		} catch (Exception e) {
			SIGLogger.e(e);
		}
	}
	
	@Override
	public void setBasicContents() throws IOException 
	{
		setContentView(R.layout.dialog_referral_promotion);
		// init() looks up buttons in the layout, so it must run after setContentView.
		init();
	}
	
	@Override
	public void init()
	{
		Button btnCancel = (Button) findViewById(R.id.btn_cancel);
		btnCancel.setOnClickListener(this);
		Button btnEnter = (Button) findViewById(R.id.btn_Enter);
		btnEnter.setOnClickListener(this);
		Button btnExit = (Button) findViewById(R.id.btn_Exit);
		btnExit.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) 
	{
		if(v.getId() == R.id.btn_cancel)
		{
			dismiss();
		}
		else if(v.getId() == R.id.btn_Enter)
		{
			// Only an empty field is rejected. A name made of spaces passes this check and is sent
			// as it is.
			if(((EditText) findViewById(R.id.et_amount)).getText().toString().length() > 0)
				promotReferral(((EditText) findViewById(R.id.et_amount)).getText().toString());
			else
				SIGPopUps.showMsgDialog(mMain, "Please, enter some valid name");
		}
		else if(v.getId() == R.id.btn_Exit)
		{
			dismiss();
		}
	}
		
	private void promotReferral(final String name)
	{
		// The progress dialog is shown before the work is posted and is dismissed in the finally
		// block, so it closes on success, a null response and exceptions alike.
		final ProgressDialog pDialog = ProgressDialog.show(mMain, "Please Wait!", "", true);
		// The network call runs inside a Runnable posted to mMain.uiHandler, not on a new thread,
		// so it runs on whatever thread that handler is bound to.
		mMain.uiHandler.post(new Runnable() 
		{
			@Override
			public void run() 
			{
				try 
				{
					SIGRegistrationCall call = new SIGRegistrationCall(mMain);
					mResponse = call.promotReferral(name);
					// A null response is shown with error 2020, the same message an exception
					// produces.
					if(mResponse != null)
						SIGPopUps.showMsgDialog(mMain, mResponse.getMessage());
					else
						SIGPopUps.showMsgDialog(mMain, mMain.getErrorMessage(2020));
				} 
				catch (Exception e) 
				{
					SIGPopUps.showMsgDialog(mMain, mMain.getErrorMessage(2020));
				}
				finally
				{
					pDialog.dismiss();
					// Only status codes 123 and 120 close the referral dialog. Any other response
					// leaves it open so the player can change the name and try again.
					if(mResponse != null && (mResponse.getStatusCode() == 123 || mResponse.getStatusCode() == 120))
						dismiss();
				}
			}
		});
	}
}
