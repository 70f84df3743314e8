/*
 * Reports an in-app purchase to the game server and, when the server accepts it, credits the
 * returned coins to the player's HUD. callToServer builds a parameter map from the purchase data
 * and the current user's id, sends it synchronously through SIGConnectionManager, parses the reply
 * and shows a toast on success.
 */
package com.zenlenix.sig.engine.gl.managers;

import android.widget.Toast;

import com.zenlenix.sig.engine.constants.SIGConstants;
import com.zenlenix.sig.engine.dto.SIGServerResponse;
import com.zenlenix.sig.engine.utils.IinAppServerCall;
import com.zenlenix.sig.engine.utils.SIGLogger;
import com.zenlenix.sig.engine.utils.SIGResponseParser;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;

import java.util.HashMap;

public class InAppServerCall implements IinAppServerCall{

	protected SIGMainGameActivity mMain;
	public InAppServerCall(SIGMainGameActivity pMain) {
		super();
		mMain = pMain;
	}
	
	
	public void callToServer(String itemId, String state, String orderId, String signedData, String signature)
	{
		HashMap<String, String> params = new HashMap<String, String>();
		
		
		params.put("pageName",SIGConstants.INAPP_PUCHASE);
		params.put("jsonData", signedData);
		params.put("signature", signature);
		params.put("orderId", orderId);
		params.put("actionType", state);
		// This line sits outside the try block, so missing HUD user info throws to the caller
		// before any request is sent.
		params.put("userId", String.valueOf(mMain.getSIGHud().getUserInfo().getId()));
		
		try
		{
			String serverResponse = SIGConnectionManager.sendRequest(params);
			
			SIGResponseParser respParser = new SIGResponseParser();
			SIGServerResponse response = respParser.parseLoadFriendResponse(serverResponse);
			
			// Coins are added only when the parsed status is true; a false status does nothing
			// visible.
			if(response.getStatus()){
			    //Increasing coins in case of success
				mMain.getSIGHud().addCoins(response.getData().getUserData().getCoins());
				Toast.makeText(mMain, "Your coins purchased succesfuly!", Toast.LENGTH_SHORT).show();
				
			}
		}
		catch (Exception e) 
		{
		    // Any failure inside the try is only logged, so the caller gets no signal and no coins
		    // are added.
		    SIGLogger.e(e);
		}
	}
}
