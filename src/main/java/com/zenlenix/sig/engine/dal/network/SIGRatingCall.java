/*
 * Sends a rating and comment from one user about another to the server. Returns a text message
 * describing the outcome instead of the server reply.
 */
package com.zenlenix.sig.engine.dal.network;

import com.zenlenix.sig.engine.constants.SIGConstants;
import com.zenlenix.sig.engine.gl.managers.SIGConnectionManager;
import com.zenlenix.sig.engine.utils.SIGLogger;
import com.zenlenix.sig.engine.utils.SIGMessages;
import com.zenlenix.sig.engine.utils.SIGResponseParser;

import java.util.HashMap;

public class SIGRatingCall {

	public String rate(int userId, int friendId, String userName, int rating, String comment) {

	    String response = null;

		try {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("pageName", SIGConstants.RATING_PAGE);
			params.put("userId", userId + "");
			params.put("friendId", friendId + "");
			params.put("userName", userName);
			params.put("rating", rating + "");
			params.put("comment", comment);
			response = SIGConnectionManager.sendRequest(params);
			// The parsed reply is not inspected, so any reply reaching this branch that parses
			// without throwing yields the success message. A parse exception falls through to the
			// catch and yields the error text.
			if (response != "") {
				SIGLogger.e(response);
				SIGResponseParser respParser = new SIGResponseParser();
				respParser.parseServerGameData(response);

				response = SIGMessages.RATE_MAP_SUCCESSFUL;
			} else {
				response = "Some internal error occured or \n some network problem, \n try again some other time";
			}
		} catch (Exception e) {
			SIGLogger.e(e);
			response = "Some internal error occured or \n some network problem, \n try again some other time";
		}
		
		return response;
	}
}
