/*
 * Pairs a pack id with its coin count and an amount; the amount is kept as a String, unlike the
 * int coins.
 */
package com.zenlenix.sig.engine.dto;

import java.io.Serializable;

/**
 * One in-app coin pack; Gson-parsed from the server (JSON keys are the field names).
 */
public class InAppData implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private int coins;
	private String amount;

	public String getId() {
		return id;
	}

	public int getCoins() {
		return coins;
	}

	public String getAmount() {
		return amount;
	}
}
