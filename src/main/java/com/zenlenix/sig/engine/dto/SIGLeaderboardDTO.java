/*
 * One ranked player: rank, name, an int data value, coins, peers and profile id. All are set only
 * by Gson and read through getters.
 */
package com.zenlenix.sig.engine.dto;

import java.io.Serializable;

/**
 * One leaderboard row; Gson-parsed from the server (JSON keys are the field names).
 */
public class SIGLeaderboardDTO implements Serializable {

	private static final long serialVersionUID = 1L;
	private int rank;
	private String name;
	private int data;
	private int coins;
	private int peers;
	private int profileId;

	public int getRank() {
		return rank;
	}

	public String getName() {
		return name;
	}

	public int getData() {
		return data;
	}

	public int getCoins() {
		return coins;
	}

	public int getPeers() {
		return peers;
	}

	public int getProfileId() {
		return profileId;
	}
}
