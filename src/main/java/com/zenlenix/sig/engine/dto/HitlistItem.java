/*
 * Carries one target's id, name, profile id and mafia size; there are no setters, so only Gson
 * parsing fills them.
 */
package com.zenlenix.sig.engine.dto;

import java.io.Serializable;

/**
 * One target of the hit list; Gson-parsed from the server (JSON keys are the field names).
 */
public class HitlistItem implements Serializable {

	private static final long serialVersionUID = 1L;
	private long targetId;
	private String targetName;
	private long profileID;
	private int mafiaSize;

	public long getTargetId() {
		return targetId;
	}

	public String getTargetName() {
		return targetName;
	}

	public long getProfileID() {
		return profileID;
	}

	public int getMafiaSize() {
		return mafiaSize;
	}
}
