/*
 * Plain data holder for one battle unit. Catalogue values (image, name, type, category, prices,
 * unlock level, attack, defence, battle id) are set only through setters. Battle-state values
 * (health, theater, unit id, grid size, warhead, rewards) can be filled in one step by the
 * nine-argument constructor. No method computes or checks anything, so values are stored exactly
 * as given.
 */
package com.zenlenix.sig.engine.EWdto;

public class BattleUnitInfo
{ 
	/**
	 * Leaves every int at 0 and both strings null; callers fill the fields through the setters
	 * afterwards.
	 */
	public BattleUnitInfo()
	{
		
	}
	public BattleUnitInfo(int pTotalHealth,int pCurrHealth,int pTheator,int pUnitID,int pRow,int pCol,int pWarHeadID,int pReceivedCoins,int pReceivedXP)
	{
		TotalHealth = pTotalHealth ;
		CurrHealth = pCurrHealth ;
		Theator = pTheator ;
		UnitID = pUnitID ;
		// pRow and pCol are stored in rowsCount and colsCount, the fields that getRowCount and
		// getColCount read back.
		rowsCount = pRow ;
		colsCount = pCol ;
		WarHeadID = pWarHeadID ;
		ReceivedCoins = pReceivedCoins ;
		ReceivedXP = pReceivedXP ;
	}

	String imageName ;
	String Name ; 
	int type ;
	int category ;
	int sellingAmount ;
	int buyingAmount ;
	int unlockLevel ;
	int rowsCount ;
	int colsCount ;
	public String getImageName() {
		return imageName;
	}
	public void setImageName(String imageName) {
		this.imageName = imageName;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getCategory() {
		return category;
	}
	public void setCategory(int category) {
		this.category = category;
	}
	public int getSellingAmount() {
		return sellingAmount;
	}
	public void setSellingAmount(int sellingAmount) {
		this.sellingAmount = sellingAmount;
	}
	public int getBuyingAmount() {
		return buyingAmount;
	}
	public void setBuyingAmount(int buyingAmount) {
		this.buyingAmount = buyingAmount;
	}
	public int getUnlockLevel() {
		return unlockLevel;
	}
	public void setUnlockLevel(int unlockLevel) {
		this.unlockLevel = unlockLevel;
	}
	/**
	 * These battle-state fields are public, so other code can change them directly as well as
	 * through the setters. Nothing keeps CurrHealth between 0 and TotalHealth.
	 */
	public int TotalHealth ;
	public int CurrHealth ;
	public int Theator ;
	public int UnitID ;
	public int WarHeadID ;
	public int ReceivedCoins ;
	public int ReceivedXP ;
	public int getTotalHealth() {
		return TotalHealth;
	}
	public void setTotalHealth(int totalHealth) {
		TotalHealth = totalHealth;
	}
	public int getCurrHealth() {
		return CurrHealth;
	}
	public void setCurrHealth(int currHealth) {
		CurrHealth = currHealth;
	}
	public int getTheator() {
		return Theator;
	}
	public void setTheator(int theator) {
		Theator = theator;
	}
	public int getUnitID() {
		return UnitID;
	}
	public void setUnitID(int unitID) {
		UnitID = unitID;
	}
	public int getWarHeadID() {
		return WarHeadID;
	}
	public void setWarHeadID(int warHeadID) {
		WarHeadID = warHeadID;
	}
	public int getReceivedCoins() {
		return ReceivedCoins;
	}
	public void setReceivedCoins(int receivedCoins) {
		ReceivedCoins = receivedCoins;
	}
	public int getReceivedXP() {
		return ReceivedXP;
	}
	public void setReceivedXP(int receivedXP) {
		ReceivedXP = receivedXP;
	}
	
	int Attack ;

	public int getAttack() {
		return Attack;
	}
	public void setAttack(int attack) {
		Attack = attack;
	}
	public int getDefence() {
		return Defence;
	}
	public void setDefence(int defence) {
		Defence = defence;
	}
	public int getBattleid() {
		return Battleid;
	}
	public void setBattleid(int battleid) {
		Battleid = battleid;
	}
	
	
	int Defence ;
	int Battleid ;
	/**
	 * The accessor names differ from the field names: getRowCount and setRowCount work on
	 * rowsCount, and zero or negative counts are stored unchanged.
	 */
	public int getRowCount() {
		return rowsCount;
	}
	public void setRowCount(int rowCount)
	{
		this.rowsCount = rowCount;
	}
	public int getColCount() {
		return colsCount;
	}
	public void setColCount(int colCount) {
		this.colsCount = colCount;
	}
}
