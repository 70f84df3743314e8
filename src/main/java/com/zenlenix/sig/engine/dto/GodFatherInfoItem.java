/*
 * Describes one offer: its id, type, the respect points it needs, cash value, text and item id.
 * The fields have no setters, so only Gson fills them, and code reads them through getters.
 */
package com.zenlenix.sig.engine.dto;

import java.io.Serializable;

/**
 * One godfather offer; Gson-parsed from the server (JSON keys are the field names).
 */
public class GodFatherInfoItem implements Serializable {

	private static final long serialVersionUID = 1L;
	private int offerId;
	private int type;
	private int respectPointsRequired;
	private int cashValue;
	private String description;
	private int itemId;

	public int getOfferId() {
		return offerId;
	}

	public int getType() {
		return type;
	}

	public int getRespectPointsRequired() {
		return respectPointsRequired;
	}

	public int getCashValue() {
		return cashValue;
	}

	public String getDescription() {
		return description;
	}

	public int getItemId() {
		return itemId;
	}
}
