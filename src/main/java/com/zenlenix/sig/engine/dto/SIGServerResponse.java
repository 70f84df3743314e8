/*
 * Read-only holder of one parsed server answer: there are no setters, so only Gson's reflection
 * fills the fields, and callers test status or statusCode before they read data or message.
 */
package com.zenlenix.sig.engine.dto;

import java.io.Serializable;

/**
 * Envelope of every server answer (Gson: JSON keys are the field names).
 */
public class SIGServerResponse implements Serializable {

	private static final long serialVersionUID = 1L;
	private boolean status;
	private int statusCode;
	private String message;
	private ResponseData data;
	private String marketeURL;

	public boolean getStatus() {
		return status;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public String getMessage() {
		return message;
	}

	public ResponseData getData() {
		return data;
	}

	public String getMarketeURL() {
		return marketeURL;
	}
}
