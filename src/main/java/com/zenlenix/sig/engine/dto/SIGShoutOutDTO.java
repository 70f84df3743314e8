/*
 * Read-only record of one shout-out as the server sends it; only Gson fills the fields, and
 * because time arrives as text, any reader that needs a number must parse it first.
 */
package com.zenlenix.sig.engine.dto;

import java.io.Serializable;

/**
 * One shout-out; Gson-parsed from the server (JSON keys are the field names). time: seconds since posting, as text
 */
public class SIGShoutOutDTO implements Serializable {

	private static final long serialVersionUID = 1L;
	private int userId;
	private String name;
	private String message;
	private String time;
	private int profileId;

	public int getUserId() {
		return userId;
	}

	public String getName() {
		return name;
	}

	public String getMessage() {
		return message;
	}

	public String getTime() {
		return time;
	}

	public int getProfileId() {
		return profileId;
	}
}
