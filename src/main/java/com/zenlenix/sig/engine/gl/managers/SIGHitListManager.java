/*
 * Each request puts the user id, the page name and any target id into a string map, sends it
 * through SIGConnectionManager and parses the JSON reply with Gson into SIGServerResponse.
 * Refusals by the server become SIGCustomException with a code chosen here or taken from the
 * server, while every other failure becomes code 2017. Besides the activity reference the class
 * holds no state.
 */
package com.zenlenix.sig.engine.gl.managers;

import com.google.gson.GsonBuilder;
import com.zenlenix.sig.engine.constants.SIGConstants;
import com.zenlenix.sig.engine.dto.HitlistItem;
import com.zenlenix.sig.engine.dto.SIGServerResponse;
import com.zenlenix.sig.engine.exception.SIGCustomException;
import com.zenlenix.sig.engine.utils.SIGLogger;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;

import java.util.HashMap;
import java.util.List;

/**
 * Sends hit-list and hit-list fight requests to the server and turns failures into
 * SIGCustomException with an error code, as SIGFightManager does for the fight list.
 */
public class SIGHitListManager {

	protected SIGMainGameActivity mMain;

	public SIGHitListManager(SIGMainGameActivity pMain) {
		this.mMain = pMain;
	}

	/**
	 * A false status gives error 71 when the server reports the list empty, otherwise 63.
	 */
	public List<HitlistItem> getHitListFromServer() throws SIGCustomException {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", "" + mMain.getSIGHud().getUserInfo().getId());
		params.put("pageName", SIGConstants.GET_HITLIST_PAGE);
		try {
			SIGServerResponse response = parse(SIGConnectionManager.sendRequest(params));
			if (!response.getStatus()) {
				// Example: status false with code 71 throws 71; with code 5 it throws 63.
				int code = response.getStatusCode() == 71 ? 71 : 63;
				throw new SIGCustomException(mMain.getErrorMessage(code), new NullPointerException(), code);
			}
			return response.getData().getSigHitList();
		} catch (SIGCustomException ex) {
			throw ex;
		} catch (Exception e) {
			// Only this method logs the underlying exception; fight just keeps it as the cause.
			SIGLogger.e(e);
			throw new SIGCustomException(mMain.getErrorMessage(2017), e, 2017);
		}
	}

	/**
	 * Status 82 (won) or 83 (lost) updates the HUD and returns the response; any other status is
	 * thrown with the server's message.
	 */
	public SIGServerResponse fight(HitlistItem pHitlistItem) throws SIGCustomException {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", "" + mMain.getSIGHud().getUserInfo().getId());
		params.put("targetId", "" + pHitlistItem.getTargetId());
		params.put("pageName", SIGConstants.HITLIST_FIGHT_PAGE);
		try {
			SIGServerResponse response = parse(SIGConnectionManager.sendRequest(params));
			// Only 82 and 83 count as results; e.g. code 40 throws with the server's own message
			// and code 40, and the HUD is not touched.
			if (response.getStatusCode() != 82 && response.getStatusCode() != 83)
				throw new SIGCustomException(response.getMessage(), new NullPointerException(),
						response.getStatusCode());
			// The HUD is updated before returning, so the caller already sees the new values.
			mMain.getSIGHud().updateHUDValues(response.getData().getUserData());
			return response;
		} catch (SIGCustomException ex) {
			// A 2010 code is rebuilt with the local message for 2010, replacing the server's text
			// but keeping the cause.
			if (ex.getErrorCode() == 2010)
				throw new SIGCustomException(mMain.getErrorMessage(2010), ex.getCause(), 2010);
			throw ex;
		} catch (Exception e) {
			throw new SIGCustomException(mMain.getErrorMessage(2017), e, 2017);
		}
	}

	/** An empty or unreadable answer ends in error 2017 (NullPointerException). */
	private SIGServerResponse parse(String pResponse) {
		// A new Gson instance per call; serializeNulls only affects writing JSON, so parsing
		// behaves as with a default Gson.
		return new GsonBuilder().serializeNulls().create().fromJson(pResponse, SIGServerResponse.class);
	}
}
