/*
 * Plain mutable bean read by SIGInventoryManager: cost and buildTime drive placeOrder, sellAmount
 * drives sellInventory, and id plus type key the player's inventory records.
 */
package com.zenlenix.sig.engine.gameobjects;

import java.io.Serializable;

/**
 * Metadata of one inventory item (weapon, armour, vehicle), read from the local database.
 */
public class SIGInventoryInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String name;
	private String imageName;
	/**
	 * Copied with the id into SyncableUserInventoryObject and into the sell record passed to the
	 * sync.
	 */
	private int type;
	private int attack;
	private int defense;
	private int sellAmount;
	private int buildTime;
	private int cost;

	public int getId() {
		return id;
	}

	public void setId(int pId) {
		this.id = pId;
	}

	public String getName() {
		return name;
	}

	public void setName(String pName) {
		this.name = pName;
	}

	public String getImageName() {
		return imageName;
	}

	public void setImageName(String pImageName) {
		this.imageName = pImageName;
	}

	public int getType() {
		return type;
	}

	public void setType(int pType) {
		this.type = pType;
	}

	public int getAttack() {
		return attack;
	}

	public void setAttack(int pAttack) {
		this.attack = pAttack;
	}

	public int getDefense() {
		return defense;
	}

	public void setDefense(int pDefense) {
		this.defense = pDefense;
	}

	public int getSellAmount() {
		// Cash per item sold; sellInventory multiplies it by the count, e.g. 40 x 3 = 120.
		return sellAmount;
	}

	public void setSellAmount(int pSellAmount) {
		this.sellAmount = pSellAmount;
	}

	/** Seconds to build one item. */
	public int getBuildTime() {
		// Must be above 0: placeOrder divides the factory's time duration by it in integer
		// arithmetic.
		return buildTime;
	}

	public void setBuildTime(int pBuildTime) {
		this.buildTime = pBuildTime;
	}

	/** Cash price of one item. */
	public int getCost() {
		// placeOrder charges this times the order count, e.g. 50 x 7 = 350.
		return cost;
	}

	public void setCost(int pCost) {
		this.cost = pCost;
	}
}
