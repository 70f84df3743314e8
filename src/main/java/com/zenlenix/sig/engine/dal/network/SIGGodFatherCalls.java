/*
 * Wraps three server requests for the godfather feature: listing offers for a user, taking an
 * offer, and taking a promotional item. Each builds a parameter map keyed by pageName and sends it
 * through SIGConnectionManager.sendRequest. The reply is parsed with SIGResponseParser, and its
 * data is read only when the response status is true. Results are also kept in the list and
 * mUserInfo fields, so the last call's outcome stays on the instance.
 */
package com.zenlenix.sig.engine.dal.network;

import com.zenlenix.sig.engine.constants.SIGConstants;
import com.zenlenix.sig.engine.dto.GodFatherInfoItem;
import com.zenlenix.sig.engine.dto.SIGServerResponse;
import com.zenlenix.sig.engine.dto.SycnableUserGamePerformance;
import com.zenlenix.sig.engine.dto.UserInfo;
import com.zenlenix.sig.engine.gl.managers.SIGConnectionManager;
import com.zenlenix.sig.engine.utils.SIGLogger;
import com.zenlenix.sig.engine.utils.SIGResponseParser;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;

import java.util.HashMap;
import java.util.List;

public class SIGGodFatherCalls {

	SIGMainGameActivity mMain;
	List<GodFatherInfoItem> list;
	UserInfo mUserInfo;
	private SycnableUserGamePerformance syncableUserPerformance;
	
	/**
	 * Returns null for a null reply, a false status or any exception. Otherwise returns the
	 * godfather data from the parsed reply, which is also stored in list.
	 */
	public List<GodFatherInfoItem> getGodFatherOffers(int userId)
	{
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("pageName", SIGConstants.GODFATHER_PAGE_NAME);
			params.put("userid", userId + "");
			String response = SIGConnectionManager.sendRequest(params);
			if (response == null) 
				return null;
			SIGResponseParser respParser = new SIGResponseParser();
			SIGServerResponse mSIGServerResponse = respParser.parseServerGameData(response);
			if (!mSIGServerResponse.getStatus()) {
				list = null;
			}
			else
			{
				list = mSIGServerResponse.getData().getGodfaterData();
			}
		}
		catch (Exception e)
		{
			SIGLogger.e(e);
			return null;
		} 
		return list;
}
	/**
	 * The local info is set only after parsing succeeds, so an exception returns null even though
	 * mUserInfo may still hold the result of an earlier call.
	 */
	public UserInfo availGodFatherOffer(int offerId,int userId)
	{
		UserInfo info = null;
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("pageName", SIGConstants.AVAIL_GODFATHER_PAGE_NAME);
			params.put("userid", userId + "");
			params.put("offerid", offerId + "");
			String response = SIGConnectionManager.sendRequest(params);
			SIGLogger.i(response);
			if (response == null) 
				mUserInfo = null;
			SIGResponseParser respParser = new SIGResponseParser();
			SIGServerResponse mSIGServerResponse = respParser.parseServerGameData(response);
			if (!mSIGServerResponse.getStatus()) {
				mUserInfo = null;
			}
			else
			{
				mUserInfo = mSIGServerResponse.getData().getUserData();
			}
			info = mUserInfo;
		}
		catch (Exception e)
		{
			SIGLogger.e(e);
		} 
		return info;
}
	
	//promotional 
	public UserInfo availGodFatherPromotionalOffer(int userId,int itemId,int respectPoints)
	{
		UserInfo info = null;
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("pageName", SIGConstants.AVAIL_PROMOTIONAL_PAGE_NAME);
			params.put("userid", userId + "");
			params.put("itemid", itemId + "");
			String response = SIGConnectionManager.sendRequest(params);
			SIGLogger.i(response);
			if (response == null) 
				mUserInfo = null;
			SIGResponseParser respParser = new SIGResponseParser();
			SIGServerResponse mSIGServerResponse = respParser.parseServerGameData(response);
			if (!mSIGServerResponse.getStatus()) {
				mSIGServerResponse.getMessage();
				mUserInfo = null;
			}
			else
			{
				mUserInfo = mSIGServerResponse.getData().getUserData();
			}
			info = mUserInfo;
		}
		catch (Exception e)
		{
			SIGLogger.e(e);
		} 
		return info;
}
}
