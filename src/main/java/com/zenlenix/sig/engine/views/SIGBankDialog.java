package com.zenlenix.sig.engine.views;

import android.app.ProgressDialog;
import android.view.View;

import com.zenlenix.sig.engine.dal.network.SIGBankCalls;
import com.zenlenix.sig.engine.dto.UserInfo;

import java.io.IOException;

/**
 * Bank dialog. It uses the themed SIGDialog constructor, so opening it never sets isDialogShowing
 * on the activity.
 */
public class SIGBankDialog extends SIGDialog implements View.OnClickListener {
	UserInfo mUserInfo;
	SIGBankCalls mBankCalls;
	/**
	 * The deposit and withdraw minimums are separate constants, so changing one leaves the other
	 * at 500.
	 */
	final int MINIMUM_DEPOSIT_AMOUNT=500;
	final int MINIMUM_WITHDRAW_AMOUNT=500;

	public SIGBankDialog(SIGMainGameActivity pMain, SIGDialog pParentDialog) {
		// Fullscreen translucent theme with no title bar.
		super(pMain, pParentDialog, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
	}

	/**
	 * This function is used to intialise the below elements
	 */
	public void init(){
		
	}
	/**
	 * This method is used to sync the progress with the server
	 */
	private void syncProgress(ProgressDialog pDialog){
		
	}
	/**
	 * This method is used to set up the dialog contents
	 */
	public void setBasicContents() throws IOException{
		
	}

	/*
	 * This function is used to handle all the click events
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View pView) {
		
	}

	/**
	 * This function used to withdraw the user specified cash
	 * 
	 * @param cash
	 */
	private void withdarwCash(int cash) {
		
	}

	/**
	 * This function used to deposit the user specified cash in to bank
	 * 
	 * @param cash
	 */
	private void depositeCash(int cash) {
		
	}

	

}
