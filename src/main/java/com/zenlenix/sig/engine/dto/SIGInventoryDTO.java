/*
 * A plain holder that SIGInventoryDAO fills from one InventoryItems row and callers read through
 * getters; there is no sell amount field.
 */
package com.zenlenix.sig.engine.dto;

/**
 * Inventory item (weapon/armour) offered by a factory, read from the local database.
 */
public class SIGInventoryDTO {

	private int id;
	private String name;
	private String imageName;
	/**
	 * type is the raw int of the type column; requiredLevel and cost are the keys the DAO sorts
	 * items by.
	 */
	private int type;
	private int requiredLevel;
	private int buildTime;
	private int cost;
	private int attack;
	private int defense;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getImageName() {
		return imageName;
	}

	public int getType() {
		return type;
	}

	public int getRequiredLevel() {
		return requiredLevel;
	}

	public int getBuildTime() {
		return buildTime;
	}

	public int getCost() {
		return cost;
	}

	public int getAttack() {
		return attack;
	}

	public int getDefense() {
		return defense;
	}

	public void setId(int pId) {
		this.id = pId;
	}

	public void setName(String pName) {
		this.name = pName;
	}

	public void setImageName(String pImageName) {
		this.imageName = pImageName;
	}

	public void setType(int pType) {
		this.type = pType;
	}

	public void setRequiredLevel(int pRequiredLevel) {
		this.requiredLevel = pRequiredLevel;
	}

	public void setBuildTime(int pBuildTime) {
		this.buildTime = pBuildTime;
	}

	public void setCost(int pCost) {
		this.cost = pCost;
	}

	public void setAttack(int pAttack) {
		this.attack = pAttack;
	}

	public void setDefense(int pDefense) {
		this.defense = pDefense;
	}
}
