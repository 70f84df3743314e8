/*
 * Full-screen registration dialog whose back key closes the whole activity rather than just the
 * dialog. getEmail is a static lookup that returns the name of the device's first account of type
 * "com.google", or an empty string. getProgressDialogWithGameNameText builds a loading spinner
 * titled with the game-name message. Subclasses can use the protected profile id, email and
 * validator fields.
 */
package com.zenlenix.sig.engine.views;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import com.zenlenix.sig.engine.utils.SIGInputFieldsValidator;
import com.zenlenix.sig.engine.utils.SIGMessages;
import com.zenlenix.sig.engine.utils.SIGPopUps;

import java.io.IOException;

public class SIGRegistrationDialog extends SIGDialog implements View.OnClickListener{

	protected int profileId=1;
	protected String emailAccount = "";
	protected SIGInputFieldsValidator validator;

	public SIGRegistrationDialog(SIGMainGameActivity pMain,
			SIGDialog pParentDialog) {
		super(pMain, pParentDialog, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
	}

	public void setBasicContents() throws IOException {
	}

	@Override
	public void onClick(View v) {
	}

	protected void onRegistrtaionResult(boolean result) {
	}

	protected void registerUser() {
	}

	protected ProgressDialog getProgressDialogWithGameNameText()
	{
		return SIGPopUps.showLoadingProgressDialog(mMain, SIGMessages.TITLE_MAFIA_EMPIRE);
	}

	public void refreshProfilePic(int userPicId) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(keyCode)
		{
		// Back finishes mMain and returns true, so the key is consumed here. Every other key goes
		// to the superclass.
		case KeyEvent.KEYCODE_BACK:
			mMain.finish();
			return true;
		}

		return super.onKeyDown(keyCode,event);
	}
	
	 /**
	  * Any exception from the account lookup is caught and turned into an empty string. Callers
	  * therefore get "" both when no account exists and when the lookup fails.
	  */
	 public static String getEmail(Context context) {
	        try {
	            AccountManager accountManager = AccountManager.get(context);
	            Account account = getAccount(accountManager);

	            if (account == null) {
	                return "";
	            } else {
	                return account.name;
	            }
	        } catch (Exception e) {
	            return "";
	        }
	    }

	    /**
	     * When several accounts match, the first in the returned array is taken. With none it
	     * returns null, which getEmail maps to "".
	     */
	    private static Account getAccount(AccountManager accountManager) {
	        Account[] accounts = accountManager.getAccountsByType("com.google");
	        Account account;
	        if (accounts.length > 0) {
	            account = accounts[0];
	        } else {
	            account = null;
	        }
	        return account;
	    }
	    
}
