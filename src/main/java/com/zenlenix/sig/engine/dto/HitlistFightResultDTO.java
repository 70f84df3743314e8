/*
 * Holds the same values as a normal fight result plus a bounty amount. All are set only by Gson
 * and read through getters, with no setters.
 */
package com.zenlenix.sig.engine.dto;

import java.io.Serializable;

/**
 * Result of a hit-list fight; Gson-parsed from the server (JSON keys are the field names).
 */
public class HitlistFightResultDTO implements Serializable {

	private static final long serialVersionUID = 1L;
	private boolean fightResult;
	private int cashGained;
	private int energyDamage;
	private int expGain;
	private int bountyAmount;

	public boolean getFightResult() {
		return fightResult;
	}

	public int getCashGained() {
		return cashGained;
	}

	public int getEnergyDamage() {
		return energyDamage;
	}

	public int getExpGain() {
		return expGain;
	}

	public int getBountyAmount() {
		return bountyAmount;
	}
}
