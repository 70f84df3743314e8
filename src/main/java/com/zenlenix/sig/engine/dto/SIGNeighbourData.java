/*
 * Carries a neighbour's user id, name, profile id and status between the server reply and the
 * Neighbours table. SIGNeighbourDAO uses userId as the key to update or delete a row, and the
 * other three fields are what an update rewrites.
 */
package com.zenlenix.sig.engine.dto;

import java.io.Serializable;

/**
 * One neighbour; Gson-parsed from the server (JSON keys are the field names). Also kept by SIGNeighbourDAO.
 */
public class SIGNeighbourData implements Serializable {

	private static final long serialVersionUID = 1L;
	private int userId;
	private String name;
	private int profileId;
	private int status;

	public int getUserId() {
		return userId;
	}

	public String getName() {
		return name;
	}

	public int getProfileId() {
		return profileId;
	}

	public int getStatus() {
		return status;
	}

	public void setUserId(int pUserId) {
		this.userId = pUserId;
	}

	public void setName(String pName) {
		this.name = pName;
	}

	public void setProfileId(int pProfileId) {
		this.profileId = pProfileId;
	}

	public void setStatus(int pStatus) {
		this.status = pStatus;
	}
}
