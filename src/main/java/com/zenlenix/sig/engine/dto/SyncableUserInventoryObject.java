/*
 * Per-item inventory record that SIGInventoryManager keys by item id: id and type stay fixed after
 * construction, while count, sellCount and sellingAmount change through the setters.
 */
package com.zenlenix.sig.engine.dto;

import java.io.Serializable;

/**
 * Count of one inventory item and its sales since the last sync; Gson-parsed from the server (JSON keys are the field names). Also sent back in the sync.
 */
public class SyncableUserInventoryObject implements Serializable {

	private static final long serialVersionUID = 1L;
	private int id;
	private int count;
	private int sellCount;
	private int type;
	private int sellingAmount;

	/**
	 * Lets Gson build the object before filling it; every field starts at 0.
	 */
	public SyncableUserInventoryObject() {
	}

	public SyncableUserInventoryObject(int pId, int pCount, int pSellCount, int pType) {
		// Shorter form with sellingAmount 0, the one addInventory uses when an item is first
		// stocked.
		this(pId, pCount, pSellCount, pType, 0);
	}

	public SyncableUserInventoryObject(int pId, int pCount, int pSellCount, int pType,
			int pSellingAmount) {
		id = pId;
		count = pCount;
		sellCount = pSellCount;
		type = pType;
		sellingAmount = pSellingAmount;
	}

	public int getId() {
		return id;
	}

	public int getCount() {
		return count;
	}

	public int getSellCount() {
		return sellCount;
	}

	public int getType() {
		return type;
	}

	public int getSellingAmount() {
		return sellingAmount;
	}

	public void setCount(int pCount) {
		this.count = pCount;
	}

	public void setSellCount(int pSellCount) {
		this.sellCount = pSellCount;
	}

	public void setSellingAmount(int pSellingAmount) {
		this.sellingAmount = pSellingAmount;
	}
}
