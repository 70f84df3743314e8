/*
 * Callback contract for a sync operation: a start hook plus separate hooks for finish, response
 * and exception.
 */
package com.zenlenix.sig.engine.utils;

import com.zenlenix.sig.engine.dto.SIGServerResponse;

public interface ISyncListener {
	public void iOnSyncFinish(SIGServerResponse aSIGServerResponse);
	public void iOnSyncException(Exception aSIGException);
	public void iOnSyncResponse(SIGServerResponse aSIGServerResponse);
	public void iOnSyncStarted();
}
