/*
 * Callback contract for a server call, with separate hooks for a finished call, a response and an
 * exception.
 */
package com.zenlenix.sig.engine.utils;

import com.zenlenix.sig.engine.dto.SIGServerResponse;

public interface IServerCallHelper {
	public void iOnCallFinish(SIGServerResponse aSIGServerResponse);
	public void iOnCallcException(Exception aSIGException);
	public void iOnCallResponse(SIGServerResponse aSIGServerResponse);
}
