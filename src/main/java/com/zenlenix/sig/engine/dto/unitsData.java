/*
 * Holds one unit's stats and display settings as a plain serializable record, with public fields
 * and matching getters and setters. The constructor fills the game stats, from id through
 * productionCost. The image and grid fields, receivedCash, type, isActive and doUnlockLevel are
 * left to their declared defaults until a setter or direct field write changes them.
 */
package com.zenlenix.sig.engine.dto;

import java.io.Serializable;

/**
 * Every field is public, so callers can write a field directly and skip the setter. The accessors
 * add no checks or side effects, so both paths give the same result.
 */
public class unitsData implements Serializable {
	
	public String imageURL;
	/**
	 * The constructor never assigns imageName, so every instance starts with this value until
	 * setImageName is called.
	 */
	public String imageName="a";
	public int rowsOccupied;
	public int colsOccupied;
	/**
	 * Both texture region counts start at 1 and the constructor leaves them alone, so a new unit
	 * describes a single region until they are set.
	 */
	public int textureRegionRows=1;
	public int textureRegionCols=1;
	
	public int id;
	/**
	 * The constructor has no receivedCash parameter, so the field stays 0 until setReceivedCash is
	 * called.
	 */
	public int receivedCash;
	public String name;
	public int attcak;
	public int defence;
	public int buyingAmount;
	public int sellingAmount;
	public int theator;
	public int timeToMature;
	/**
	 * type, isActive and doUnlockLevel are also missing from the constructor, so they stay 0 until
	 * their setters run.
	 */
	public int type;
	public int unlockLevel;
	public int isActive;
	public int doUnlockLevel;
	
	/**
	 * This field is capitalised, unlike its neighbours, and getHealth and setHealth read and write
	 * it.
	 */
	public int Health;
	public int receivedXP;
	public int receivedCoins;
	public int warHeadId;
	public int isDailyGift;
	public int isInventory;
	public int rushCost;
	public int fectoryId;
	public int unlockAmount;
	public int productionCost;
	
	public String getImageURL() {
		return imageURL;
	}

	public void setImageURL(String imageURL) {
		this.imageURL = imageURL;
	}

	public String getImageName() {
		return imageName;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	public int getRowsOccupied() {
		return rowsOccupied;
	}

	public void setRowsOccupied(int rowsOccupied) {
		this.rowsOccupied = rowsOccupied;
	}

	public int getColsOccupied() {
		return colsOccupied;
	}

	public void setColsOccupied(int colsOccupied) {
		this.colsOccupied = colsOccupied;
	}

	public int getTextureRegionRows() {
		return textureRegionRows;
	}

	public void setTextureRegionRows(int textureRegionRows) {
		this.textureRegionRows = textureRegionRows;
	}

	public int getTextureRegionCols() {
		return textureRegionCols;
	}

	public void setTextureRegionCols(int textureRegionCols) {
		this.textureRegionCols = textureRegionCols;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
	
	public int getIsActive() {
		return isActive;
	}

	public void setIsActive(int isActive) {
		this.isActive = isActive;
	}

	public int getDoUnlockLevel() {
		return doUnlockLevel;
	}

	public void setDoUnlockLevel(int doUnlockLevel) {
		this.doUnlockLevel = doUnlockLevel;
	}

	
	
	/**
	 * This is the only declared constructor, so every instance needs all 19 arguments. Seventeen
	 * of them are ints in a fixed positional order, so swapping two of them, such as buyingAmount
	 * and sellingAmount, still compiles but stores each value in the wrong field.
	 */
	public unitsData(int id, String name, int attcak, int defence,
			int buyingAmount, int sellingAmount, int theator, int timeToMature, int unlockLevel, int Health, int receivedXP, int receivedCoins, int warHeadId,int isDailyGift,int isInventory,int rushCost,int fectoryId,int unlockAmount,int productionCost) {
		super();
		this.id = id;
		this.name = name;
		this.attcak = attcak;
		this.defence = defence;
		this.buyingAmount = buyingAmount;
		this.sellingAmount = sellingAmount;
		this.theator = theator;
		this.timeToMature = timeToMature;
		this.unlockLevel=unlockLevel;
		this.Health=Health;
		this.receivedXP=receivedXP;
		this.receivedCoins=receivedCoins;
		this.warHeadId=warHeadId;
		this.isDailyGift=isDailyGift;
		this.isInventory=isInventory;
		this.rushCost=rushCost;
		
		this.fectoryId=fectoryId;
		this.unlockAmount=unlockAmount;
		this.productionCost=productionCost;
	}

	public int getId() {
		return id;
	}
	
	public int getReceivedCash() {
		return receivedCash;
	}

	public void setReceivedCash(int receivedCash) {
		this.receivedCash = receivedCash;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getAttcak() {
		return attcak;
	}

	public void setAttcak(int attcak) {
		this.attcak = attcak;
	}

	public int getDefence() {
		return defence;
	}

	public void setDefence(int defence) {
		this.defence = defence;
	}

	public int getBuyingAmount() {
		return buyingAmount;
	}

	public void setBuyingAmount(int buyingAmount) {
		this.buyingAmount = buyingAmount;
	}

	public int getSellingAmount() {
		return sellingAmount;
	}

	public void setSellingAmount(int sellingAmount) {
		this.sellingAmount = sellingAmount;
	}

	public int getTheator() {
		return theator;
	}

	public void setTheator(int theator) {
		this.theator = theator;
	}

	public int getTimeToMature() {
		return timeToMature;
	}

	public void setTimeToMature(int timeToMature) {
		this.timeToMature = timeToMature;
	}

	public int getUnlockLevel() {
		return unlockLevel;
	}

	public void setUnlockLevel(int unlockLevel) {
		this.unlockLevel = unlockLevel;
	}

	public int getHealth() {
		return Health;
	}

	/**
	 * The parameter is lowercase health and the field is Health, so this bare assignment writes
	 * the field without needing this.
	 */
	public void setHealth(int health) {
		Health = health;
	}

	public int getReceivedXP() {
		return receivedXP;
	}

	public void setReceivedXP(int receivedXP) {
		this.receivedXP = receivedXP;
	}
	
	public int getReceivedCoins() {
		return receivedCoins;
	}

	public void setReceivedCoins(int receivedCoins) {
		this.receivedCoins = receivedCoins;
	}

	public int getWarHeadId() {
		return warHeadId;
	}

	public void setWarHeadId(int warHeadId) {
		this.warHeadId = warHeadId;
	}

	public int getIsDailyGift() {
		return isDailyGift;
	}

	public void setIsDailyGift(int isDailyGift) {
		this.isDailyGift = isDailyGift;
	}
	
	public int getIsInventory() {
		return isInventory;
	}

	public void setIsInventory(int isInventory) {
		this.isInventory = isInventory;
	}

	public int getRushCost() {
		return rushCost;
	}

	public void setRushCost(int rushCost) {
		this.rushCost = rushCost;
	}

	public int getFectoryId() {
		return fectoryId;
	}

	public void setFectoryId(int fectoryId) {
		this.fectoryId = fectoryId;
	}
	

	public int getUnlockAmount() {
		return unlockAmount;
	}

	public void setUnlockAmount(int unlockAmount) {
		this.unlockAmount = unlockAmount;
	}

	public int getProductionCost() {
		return productionCost;
	}

	public void setProductionCost(int productionCost) {
		this.productionCost = productionCost;
	}
	
}
