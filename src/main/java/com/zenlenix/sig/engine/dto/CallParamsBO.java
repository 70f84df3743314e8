/*
 * Bundles the request parameters with imei_Number and verificationKey into one request body.
 */
package com.zenlenix.sig.engine.dto;

import java.util.HashMap;

/**
 * Request body sent to the server as JSON (Gson: JSON keys are the field names).
 */
public class CallParamsBO {

	public HashMap<String, String> _params;
	public String imei_Number;
	public String verificationKey;
}
