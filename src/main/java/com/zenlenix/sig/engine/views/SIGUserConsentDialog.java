/*
 * Full-screen consent dialog that the constructor builds at once. It stores whether a registration
 * dialog should follow, inflates the consent layout and wires the allow and deny buttons to
 * onClick. Allowing saves a PRIVACY_ACCESS_ALLOWED preference of 1, optionally shows a new
 * registration dialog and then closes. Denying finishes the activity.
 */
package com.zenlenix.sig.engine.views;

import android.view.View;
import android.widget.Button;

import com.zenlenix.sig.engine.R;
import com.zenlenix.sig.engine.utils.SIGLogger;

import java.io.IOException;

public class SIGUserConsentDialog extends SIGDialog implements View.OnClickListener{

	boolean ShowRegistrationDialog=false;
	public SIGUserConsentDialog(SIGMainGameActivity pMain,SIGDialog pParentDialog,Boolean pShowRegistrationDialog) 
	{
		super(pMain, pParentDialog,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

		// The flag is stored before setBasicContents runs. Any failure while inflating the layout
		// or wiring the buttons is logged and not rethrown.
		try 
		{
			ShowRegistrationDialog=pShowRegistrationDialog;
			setBasicContents();			
		} 
		catch(Exception e) 
		{
			SIGLogger.e(e);
		}

	}

	public void setBasicContents() throws IOException 
	{
		setContentView(R.layout.dialog_user_consent);
		init();		
	}

	public void init() {
		((Button)findViewById(R.id.btn_deny)).setOnClickListener(this);		
		((Button)findViewById(R.id.btn_allow)).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) 
	{
		if(v.getId()==R.id.btn_allow)
		{
			acceptAccess();
		}
		else if(v.getId()==R.id.btn_deny)
		{
			denyAccess();
		}	
	}

	private void acceptAccess()
	{
		mMain.getPreferenceManager().setSharedPrefernce("PRIVACY_ACCESS_ALLOWED", 1);
		if(ShowRegistrationDialog)
		{
			SIGDialog mRegistrationDialog = mMain.getNewRegistrationDialog();
			mRegistrationDialog.show();		
		}
		// The registration dialog is shown before this one is dismissed.
		dismiss();
	}

	private void denyAccess()
	{
		mMain.finish();
	}
}
