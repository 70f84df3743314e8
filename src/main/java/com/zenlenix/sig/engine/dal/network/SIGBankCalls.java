/*
 * Sends bank deposit and withdrawal requests for the current user. Both public methods go through
 * bankRequest. It builds the form parameters from the page name, the user id held by the HUD and
 * the amount, posts them through SIGConnectionManager, and parses the reply with
 * SIGResponseParser.
 */
package com.zenlenix.sig.engine.dal.network;

import com.zenlenix.sig.engine.constants.SIGConstants;
import com.zenlenix.sig.engine.dto.SIGServerResponse;
import com.zenlenix.sig.engine.exception.SIGCustomException;
import com.zenlenix.sig.engine.gl.managers.SIGConnectionManager;
import com.zenlenix.sig.engine.utils.SIGLogger;
import com.zenlenix.sig.engine.utils.SIGResponseParser;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;

import java.util.HashMap;

/**
 * Bank deposit and withdrawal. The reply carries statusCode 111 (deposit) or 114 (withdrawal) on
 * success and the new cash and bank balance in data.userData.
 */
public class SIGBankCalls {

	private SIGMainGameActivity mMain;

	public SIGBankCalls(SIGMainGameActivity pMain) {
		mMain = pMain;
	}

	public SIGServerResponse depositeCash(int cash) throws SIGCustomException {
		return bankRequest(SIGConstants.BANK_DEPOSIT_PAGE, cash);
	}

	public SIGServerResponse withdarwCash(int cash) throws SIGCustomException {
		return bankRequest(SIGConstants.BANK_WITHDRAW_PAGE, cash);
	}

	private SIGServerResponse bankRequest(String pageName, int cash) throws SIGCustomException {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("pageName", pageName);
		// Appending "" turns the number into text, e.g. 42 becomes "42"; the HUD must already hold
		// user info.
		params.put("userId", mMain.getSIGHud().getUserInfo().getId() + "");
		params.put("amount", cash + "");
		String response = SIGConnectionManager.sendRequest(params);
		SIGLogger.i(response);
		// A missing reply is returned as null, so callers must check for it before reading the
		// status.
		if (response == null)
			return null;
		return new SIGResponseParser().parseServerGameData(response);
	}
}
