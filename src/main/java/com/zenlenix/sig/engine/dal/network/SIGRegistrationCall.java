/*
 * Handles account registration and referral promotion against the server. The main activity
 * supplies the current user's id and is used to show a failure dialog. register sends the sign-up
 * fields and returns true only when the server status is true. promotReferral sends the current
 * user's id and a name and returns the server's response object.
 */
package com.zenlenix.sig.engine.dal.network;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zenlenix.sig.engine.constants.SIGConstants;
import com.zenlenix.sig.engine.dto.SIGServerResponse;
import com.zenlenix.sig.engine.exception.SIGCustomException;
import com.zenlenix.sig.engine.gl.managers.SIGConnectionManager;
import com.zenlenix.sig.engine.utils.SIGLogger;
import com.zenlenix.sig.engine.utils.SIGResponseParser;
import com.zenlenix.sig.engine.utils.SIGSettings;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;

import java.util.HashMap;

public class SIGRegistrationCall {

	private SIGMainGameActivity mMain;

	public SIGRegistrationCall(SIGMainGameActivity pSigMainGameActivity){
		this.mMain = pSigMainGameActivity;
	}

	public boolean register(String username, String email, String password, String profileId) throws Exception {
		boolean status = false;
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("pageName", SIGConstants.REGISTER_PAGE);
			params.put("name", username);
			params.put("email", email);
			params.put("password", password);
			params.put("profileId", profileId);
			// When SELECTED_GAME is 3, isDefaultRegistration is sent as "false" and the current
			// user's id is added from the HUD, so that case needs a user already loaded. Any other
			// value sends "true" without a user id.
			params.put("isDefaultRegistration", String.valueOf(SIGSettings.SELECTED_GAME != 3));
			if(SIGSettings.SELECTED_GAME == 3){
				params.put("userId", String.valueOf(mMain.getSIGHud().getUserInfo().getId()));
			}

			String response = SIGConnectionManager.sendRequest(params);
			if (response != "") {
				SIGLogger.e(response);
				SIGResponseParser respParser = new SIGResponseParser();
				// The builder is final so the Runnable below can capture it. runOnUiThread posts
				// the show call to the UI thread, which Android requires for dialogs. The OK
				// listener adds nothing beyond the dismissal the dialog button already performs.
				final AlertDialog.Builder errDialog;
				SIGServerResponse mSIGServerResponse = respParser.parseServerGameData(response);
				if (!mSIGServerResponse.getStatus()) {
					SIGLogger.e("registration failed");
					errDialog = new AlertDialog.Builder(mMain).setTitle("Message").setMessage(mSIGServerResponse.getMessage()).setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							return;
						}
					});
					mMain.runOnUiThread(new Runnable(){
						@Override
						public void run() {
							errDialog.show();
						}
					});
				} else {
					SIGLogger.e("registered successfully");
					status = true;
				}
			}
		} catch (Exception e) {
			// Failures are logged and rethrown wrapped, so callers see an exception rather than
			// false. A false return means the server refused or the reply branch was skipped.
			SIGLogger.e(e);
			throw new Exception(e);
		}
		return status;
	}

	/**
	 * Deserializes the reply straight into SIGServerResponse with Gson instead of
	 * SIGResponseParser. serializeNulls and pretty printing only affect output, so parsing behaves
	 * as it would with a default Gson. Returns null when the Gson branch is not taken, and
	 * exceptions from sendRequest or Gson propagate to the caller.
	 */
	public SIGServerResponse promotReferral(String userName) throws SIGCustomException{

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userId",mMain.getSIGHud().getUserInfo().getId()+"");
		params.put("name",userName+"");
		params.put("pageName", SIGConstants.PROMOTE_REFERRAL_PAGE);
		String serverResponse = SIGConnectionManager.sendRequest(params);
		SIGServerResponse response = null;
		SIGLogger.i(serverResponse);
		if(serverResponse!= "")
		{
			Gson gsonObj = new GsonBuilder().serializeNulls().setPrettyPrinting().create();
            response = gsonObj.fromJson(serverResponse, SIGServerResponse.class);
		}

		return response;

	}
}
