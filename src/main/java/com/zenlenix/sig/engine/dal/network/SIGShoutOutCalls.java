/*
 * Sends and fetches shout-out messages through the server. Both methods send a pageName-keyed
 * parameter map via SIGConnectionManager and parse the reply with SIGResponseParser. Each stores
 * the shout-out data in the shared mShoutOutDTOs field and returns it. Because the field is
 * shared, a call that hits an exception returns the list left by the previous call of either
 * method.
 */
package com.zenlenix.sig.engine.dal.network;

import com.zenlenix.sig.engine.constants.SIGConstants;
import com.zenlenix.sig.engine.dto.SIGServerResponse;
import com.zenlenix.sig.engine.dto.SIGShoutOutDTO;
import com.zenlenix.sig.engine.gl.managers.SIGConnectionManager;
import com.zenlenix.sig.engine.utils.SIGLogger;
import com.zenlenix.sig.engine.utils.SIGPopUps;
import com.zenlenix.sig.engine.utils.SIGResponseParser;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;

import java.util.HashMap;
import java.util.List;

public class SIGShoutOutCalls {

	private SIGMainGameActivity mMain;
	/**
	 * Last list received by either method, or null after a reply whose status was false.
	 */
	private List<SIGShoutOutDTO> mShoutOutDTOs;

	public SIGShoutOutCalls(SIGMainGameActivity pMain) {
		mMain = pMain;
	}

	/**
	 * Posts a message and returns the shout-out list from the reply. On an exception it shows a
	 * toast (posted to the UI thread) and returns whatever the field held before.
	 */
	public List<SIGShoutOutDTO> sendShoutOut(int userId,String message) throws Exception
	{
		try{
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("pageName", SIGConstants.ShoutOutSending_PAGE_NAME);
			params.put("userId", userId+"");
			params.put("message", message+"");
			String response = SIGConnectionManager.sendRequest(params);
			SIGLogger.i(response);
			if (response == null)
				mShoutOutDTOs=null;
			SIGResponseParser respParser = new SIGResponseParser();
			SIGServerResponse mSIGServerResponse = respParser.parseServerGameData(response);
			if (!mSIGServerResponse.getStatus())
			{
				mShoutOutDTOs=null;
			}
			else
			mShoutOutDTOs=mSIGServerResponse.getData().getShoutOutData(); 
			
			
		}
		catch(Exception e){
			SIGLogger.e(e);
			SIGPopUps.showToastLong(mMain, "Error loading data from server");
		}
		
		return mShoutOutDTOs; 
	}
	/**
	 * Sends only the page name, with no user id. The result follows the same rules as
	 * sendShoutOut, including the toast and the earlier list on an exception.
	 */
	public List<SIGShoutOutDTO> getShoutOutList() throws Exception {
		try{
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("pageName", SIGConstants.ShoutOutRecieve_PAGE_NAME);
			String response = SIGConnectionManager.sendRequest(params);
			SIGLogger.i(response);
			if (response == null)
				mShoutOutDTOs=null;
			SIGResponseParser respParser = new SIGResponseParser();
			SIGServerResponse mSIGServerResponse = respParser.parseServerGameData(response);
			if (!mSIGServerResponse.getStatus())
			{			
				mShoutOutDTOs=null;				
			}
			else
			mShoutOutDTOs=mSIGServerResponse.getData().getShoutOutData(); 
		}
		catch(Exception e){
			SIGLogger.e(e);
			SIGPopUps.showToastLong(mMain, "Error loading data from server");
		}
		return mShoutOutDTOs; 
	}
}
