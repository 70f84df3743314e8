/*
 * Holds one store row: name, image, cash and XP rewards, duration, cash and coin costs, required
 * level, and size in rows and columns. The setters fill it from a database row, and the getters
 * read it.
 */
package com.zenlenix.sig.engine.dto;

/**
 * Building offered in the store, read from the local database.
 */
public class SIGGameObjectDTO {

	private int id;
	private String name;
	private String imageName;
	private int recievedCash;
	private int recievedXP;
	private int timeDuration;
	private int requiredCash;
	private int requiredCoins;
	private int requiredLevel;
	/**
	 * rows and columns have setters but no getters, so the size can be stored here but not read
	 * back through this class.
	 */
	private int rows;
	private int columns;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getImageName() {
		return imageName;
	}

	public int getRecievedCash() {
		return recievedCash;
	}

	public int getRecievedXP() {
		return recievedXP;
	}

	public int getTimeDuration() {
		return timeDuration;
	}

	public int getRequiredCash() {
		return requiredCash;
	}

	public int getRequiredCoins() {
		return requiredCoins;
	}

	public int getRequiredLevel() {
		return requiredLevel;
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

	public void setRecievedCash(int pRecievedCash) {
		this.recievedCash = pRecievedCash;
	}

	public void setRecievedXP(int pRecievedXP) {
		this.recievedXP = pRecievedXP;
	}

	public void setTimeDuration(int pTimeDuration) {
		this.timeDuration = pTimeDuration;
	}

	public void setRequiredCash(int pRequiredCash) {
		this.requiredCash = pRequiredCash;
	}

	public void setRequiredCoins(int pRequiredCoins) {
		this.requiredCoins = pRequiredCoins;
	}

	public void setRequiredLevel(int pRequiredLevel) {
		this.requiredLevel = pRequiredLevel;
	}

	public void setRows(int pRows) {
		this.rows = pRows;
	}

	public void setColumns(int pColumns) {
		this.columns = pColumns;
	}
}
