/*
 * Turns JSON text from the server into SIGServerResponse objects with one shared Gson instance.
 * Each method returns null for null input and differs only in how it reports parse failures.
 * serializeNulls affects only Gson's output, not the fromJson calls made here.
 */
package com.zenlenix.sig.engine.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.zenlenix.sig.engine.dto.SIGServerResponse;
import com.zenlenix.sig.engine.exception.SIGCustomException;

public class SIGResponseParser {

	private Gson gson;

	public SIGResponseParser() {
		
		gson = new GsonBuilder().serializeNulls().create();
	}

	/**
	 * Logs and rethrows the original exception unchanged, so callers see Gson's own exception
	 * type.
	 */
	public SIGServerResponse parseLoginResponse(String serverResponse) throws Exception {
		SIGServerResponse responseObj = null;

		if (serverResponse != null) {
			try {
				responseObj = gson.fromJson(serverResponse, SIGServerResponse.class);
			} catch (Exception e) {
				SIGLogger.e(e);
				throw e;
			}
		}
		return responseObj;
	}

	/**
	 * Malformed JSON maps to error code 2026 and any other failure to 2017; parseInAppDataResponse
	 * follows the same rule.
	 */
	public SIGServerResponse parseLoadFriendResponse(String serverResponse) throws SIGCustomException {
		SIGServerResponse responseObj = null;

		if (serverResponse != null) {
			try {
				responseObj = gson.fromJson(serverResponse, SIGServerResponse.class);
			} catch (JsonSyntaxException jse) {
				throw new SIGCustomException("Invalid server response", jse, 2026);
			} catch (Exception e) {
				SIGLogger.e(e);
				throw new SIGCustomException("Invalid server response", e, 2017);
			}
		}
		return responseObj;
	}

	public SIGServerResponse parseInAppDataResponse(String serverResponse) throws SIGCustomException {
		SIGServerResponse responseObj = null;

		if (serverResponse != null) {
			try {
				responseObj = gson.fromJson(serverResponse, SIGServerResponse.class);
			} catch (JsonSyntaxException jse) {
				throw new SIGCustomException("Invalid server response", jse, 2026);
			} catch (Exception e) {
				SIGLogger.e(e);
				throw new SIGCustomException("Invalid server response", e, 2017);
			}
		}
		return responseObj;
	}

	/**
	 * Every failure, malformed JSON included, maps to code 2017, and nothing is logged.
	 */
	public SIGServerResponse parseServerGameData(String serverResponse) throws SIGCustomException {
		SIGServerResponse serverResp = null;

		if (serverResponse != null) {
			try {
				serverResp = gson.fromJson(serverResponse, SIGServerResponse.class);
			} catch (Exception e) {
				throw new SIGCustomException("Invalid server response", e, 2017);
			}
		}
		return serverResp;
	}
}
