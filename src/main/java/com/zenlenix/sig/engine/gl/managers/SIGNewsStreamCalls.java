/*
 * Requests data for the current user from the server and parses the JSON reply into a
 * SIGServerResponse. Both methods build a parameter map with the user id from the activity's hud
 * and a page name from SIGConstants. They send it through SIGConnectionManager.sendRequest, log
 * the raw reply and parse it with Gson. Every failure reaches the caller as a SIGCustomException,
 * with code 2017 for an empty reply or any unexpected error.
 */
package com.zenlenix.sig.engine.gl.managers;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zenlenix.sig.engine.constants.SIGConstants;
import com.zenlenix.sig.engine.dto.SIGServerResponse;
import com.zenlenix.sig.engine.exception.SIGCustomException;
import com.zenlenix.sig.engine.utils.SIGLogger;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;

import java.util.HashMap;

public class SIGNewsStreamCalls {

	/**-----------------------------------------------------------------------------------------
	 * Local variable
	 */
	private SIGMainGameActivity mMain;

	/**-----------------------------------------------------------------------------------------
	 * Constructor
	 * @param pActivity - main game activity
	 */
	public SIGNewsStreamCalls(SIGMainGameActivity pActivity) {
		this.mMain = pActivity;
	}

	public SIGServerResponse getNewFeedsFromServer() throws SIGCustomException
	{
		HashMap<String, String> params = new HashMap<String, String>();
		// The numeric id is turned into a string by appending it to a StringBuilder; the hud and
		// its user info must already be set on the activity.
		params.put("userId", new StringBuilder().append(mMain.getSIGHud().getUserInfo().getId()).toString());
		params.put("pageName", SIGConstants.NEWS_STREAM_PAGE);
		try
		{
			String serverResponse = SIGConnectionManager.sendRequest(params);
			SIGLogger.i(serverResponse);

			// An empty reply is rejected before parsing, so Gson never sees it.
			if ("".equals(serverResponse))
				throw new SIGCustomException(mMain.getErrorMessage(2017), new NullPointerException(), 2017);

			Gson gsonObj = new GsonBuilder().serializeNulls().setPrettyPrinting().create();
			SIGServerResponse mSIGServerResponse  = gsonObj.fromJson(serverResponse, SIGServerResponse.class);

			// Only status 124 counts as success; any other status is thrown with the server's own
			// message, and that status becomes the error code.
			if (mSIGServerResponse.getStatusCode() != 124)
			{
				throw new SIGCustomException(mSIGServerResponse.getMessage(), new NullPointerException(), mSIGServerResponse.getStatusCode());
			}
			return mSIGServerResponse;
		}
		catch (SIGCustomException ex)
		{
			// Catching this type first keeps its message and code, so a status failure from above
			// is not relabelled as 2017 by the generic catch below.
			throw new SIGCustomException(ex.getMessage(), ex.getCause(), ex.getErrorCode());
		}
		catch (Exception e)
		{
			throw new SIGCustomException(mMain.getErrorMessage(2017), e, 2017);
		}
	}

	/**
	 * Unlike getNewFeedsFromServer, the parsed response is returned without checking its status
	 * code, so the caller must check it.
	 */
	public SIGServerResponse getFeatured(int userCode) throws SIGCustomException
	{
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userId", new StringBuilder().append(mMain.getSIGHud().getUserInfo().getId()).toString());
		params.put("pageName", SIGConstants.GET_FEATURED_PAGE);
		try
		{
			String serverResponse = SIGConnectionManager.sendRequest(params);
			SIGLogger.i(serverResponse);

			if ("".equals(serverResponse))
				throw new SIGCustomException(mMain.getErrorMessage(2017), new NullPointerException(), 2017);

			Gson gsonObj = new GsonBuilder().serializeNulls().setPrettyPrinting().create();
			return gsonObj.fromJson(serverResponse, SIGServerResponse.class);
		}
		catch (SIGCustomException ex)
		{
			// Rethrown unchanged; any other exception, including a Gson parse failure, becomes
			// code 2017 below.
			throw ex;
		}
		catch (Exception e)
		{
			throw new SIGCustomException(mMain.getErrorMessage(2017), e, 2017);
		}
	}
}
