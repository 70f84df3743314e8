/*
 * Describes one opponent of the fight list: ids, name, mafia size, bounty and the boosters flag.
 * Gson fills every field; code can set only the user id, name and profile id.
 */
package com.zenlenix.sig.engine.dto;

import java.io.Serializable;

/**
 * One opponent of the fight list; Gson-parsed from the server (JSON keys are the field names).
 */
public class FightlistItem implements Serializable {

	private static final long serialVersionUID = 1L;
	private long userID;
	private String userName;
	private long profileID;
	private int mafiaSize;
	private long bountyAmount;
	private boolean usingBoosters;

	public long getUserID() {
		return userID;
	}

	public String getUserName() {
		return userName;
	}

	public long getProfileID() {
		return profileID;
	}

	public int getMafiaSize() {
		return mafiaSize;
	}

	public long getBountyAmount() {
		return bountyAmount;
	}

	public boolean isUsingBoosters() {
		return usingBoosters;
	}

	/**
	 * The int argument widens into the long field, so ids beyond int range can only come from
	 * parsing.
	 */
	public void setUserID(int pUserID) {
		this.userID = pUserID;
	}

	public void setUserName(String pUserName) {
		this.userName = pUserName;
	}

	public void setProfileID(int pProfileID) {
		this.profileID = pProfileID;
	}
}
