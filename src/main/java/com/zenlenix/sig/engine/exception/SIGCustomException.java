/*
 * Checked exception pairing a player-facing message with a numeric code; the one-argument
 * constructor leaves errorCode at 0, so anything branching on getErrorCode sees 0 there.
 */
package com.zenlenix.sig.engine.exception;

/**
 * Engine failure with the error code that picks the message shown to the player
 * (SIGMainGameActivity.getErrorMessage).
 */
public class SIGCustomException extends Exception {

	private static final long serialVersionUID = 1L;

	private int errorCode;

	public SIGCustomException(String message) {
		super(message);
	}

	public SIGCustomException(String message, Throwable cause, int errorCode) {
		super(message, cause);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
