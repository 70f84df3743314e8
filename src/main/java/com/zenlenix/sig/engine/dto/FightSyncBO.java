/*
 * Records what happens during one battle, named by battleId and targetId: coin, xp and energy
 * deltas, per-unit health, destroyed and kill records for both sides, and power-up use. Unit
 * updates choose the user or target table through getUnitsList and create a UnitProgressInfo the
 * first time an id appears. Most mutating methods bump the private actionCount, and isSyncAble
 * reports true once any of them has run since construction or the last resetBO. resetBO zeroes the
 * counters and swaps in fresh unit tables, but leaves battleId, targetId, level, the flags and
 * listPowerUpsUsed as they were.
 */
package com.zenlenix.sig.engine.dto;

import java.util.Hashtable;

public class FightSyncBO {
	
	private int userId;
	
	/**
	 * resetBO replaces both tables with new ones, so a reference taken earlier from
	 * getListUserUnits or getListTargetUnits keeps the old entries.
	 */
	private Hashtable<Integer, UnitProgressInfo> listUserUnits ;
	private Hashtable<Integer, UnitProgressInfo> listTargetUnits ;
	private int energy;
	private int coins;
	private int level;
	private int xp;
	public int battleId;
	public int targetId;
	private boolean isPauesd;
	public boolean isTautorial = false;
	private boolean isCompleted = false;
	private boolean isWon = false;
	int actionCount =0;
	public int inventoryEnergy =0;
	private Hashtable<Integer, Integer> listPowerUpsUsed = new Hashtable<Integer, Integer>();
	
	public FightSyncBO(int pBattleID, int targetId) {
		this.listUserUnits = new Hashtable<Integer, UnitProgressInfo>();
		this.listTargetUnits = new Hashtable<Integer, UnitProgressInfo>();
		this.battleId = pBattleID;
		this.targetId = targetId;
	}
	
	
	/**
	 * For a known id, pHealth is added as a delta while isDown and pMetaInfoId overwrite the old
	 * values; for example, health 100 with pHealth -30 becomes 70. An unknown id gets a new entry
	 * built from pHealth and isDown. isTarget is unboxed for getUnitsList, so it must not be null.
	 */
	public void updateUnitStats(int pHealth, boolean isDown, int pUnitID , Boolean isTarget, int pMetaInfoId)
	{
		updateAcitonCount();
		Hashtable< Integer, UnitProgressInfo> listUnits = getUnitsList(isTarget);
		if(listUnits.containsKey(pUnitID)){
			UnitProgressInfo mUnit =  listUnits.get(pUnitID);
			mUnit.health += pHealth;
			mUnit.isDestroyed = isDown;
			mUnit.metaInfoId = pMetaInfoId;
		}else{
			UnitProgressInfo mUnit = new UnitProgressInfo(0, pUnitID, 0, 0, pHealth, 1, 0, isDown);
			mUnit.metaInfoId = pMetaInfoId;
			listUnits.put(pUnitID, mUnit);
		}
	}
	
	public void updateUnitKills(int userUnitId,boolean isTarget, int pMetaInfoId)
	{
		updateAcitonCount();
		Hashtable< Integer, UnitProgressInfo> listUnits = getUnitsList(isTarget);
		if(listUnits.containsKey(userUnitId)){
			UnitProgressInfo mUnit =  listUnits.get(userUnitId);
			mUnit.unitKills ++;
			mUnit.metaInfoId = pMetaInfoId;
			}else{
				UnitProgressInfo mUnit = new UnitProgressInfo(0, userUnitId, 0, 0, 0, 1, 0, false);
				mUnit.unitKills ++;
				mUnit.metaInfoId = pMetaInfoId;
				listUnits.put(userUnitId, mUnit);
			}
	}
	
	/**
	 * Sets health to 0 on both paths, so later updateUnitStats deltas for this id build up from 0.
	 */
	public void unitUpgrade(int gameObjID,boolean isTarget, int pMetaInfoId){
		updateAcitonCount();
		Hashtable< Integer, UnitProgressInfo> listUnits = getUnitsList(isTarget);
		if(listUnits.containsKey(gameObjID)){
			UnitProgressInfo mUnit =  listUnits.get(gameObjID);
			mUnit.metaInfoId = pMetaInfoId;
			mUnit.health = 0;
		}else{
			UnitProgressInfo mUnit = new UnitProgressInfo(0, gameObjID, 0, 0, 0, 1, 0, false);
			mUnit.health = 0;
			mUnit.metaInfoId = pMetaInfoId;
			listUnits.put(gameObjID, mUnit);
		}
	}

	public Hashtable< Integer, UnitProgressInfo>  getUnitsList(boolean isTarget){
		if(!isTarget)
			return this.listUserUnits;
		else
			return this.listTargetUnits;
	}
	
	/**
	 * Counts three actions per call: its own increment, one inside addEnergy and one inside
	 * updateUnitStats, while addCoins and addXp add none. On a fresh object, one call takes
	 * actionCount from 0 to 3, though isSyncAble only checks that it is above 0.
	 */
	public void updateStats(int deltaCoins, int deltaXP, int pHealth, boolean isDown, int pUnitID,int pEnergyDelta, Boolean isTarget, int pMetaInfoId)
	{
		updateAcitonCount();
		addCoins(deltaCoins);
		addXp(deltaXP);
		addEnergy(pEnergyDelta);
		updateUnitStats(pHealth, isDown, pUnitID , isTarget, pMetaInfoId);
	}
	
	/**
	 * Moves energy from inventoryEnergy into energy with no bounds; for example, inventoryEnergy 5
	 * becomes -3 after moving 8.
	 */
	public void energyMovedFromInventory(int energyMovedFromInventory) {
		updateAcitonCount();
		this.energy +=energyMovedFromInventory;
		this.inventoryEnergy -= energyMovedFromInventory;
	}
	
	public boolean isPauesd() {
		return isPauesd;
	}
	public void setPauesd(boolean isPauesd) {
		this.isPauesd = isPauesd;
	}
	public boolean isCompleted() {
		return isCompleted;
	}
	public void setCompleted(boolean isCompleted) {
		this.isCompleted = isCompleted;
	}
	public int getUserId() {
		return userId;
	}
	
	public void setUserId(int userId) {
		this.userId = userId;
	}
	
	public int getCoins() {
		return coins;
	}
	
	public void setCoins(int coins) {
		this.coins = coins;
	}
	

	/**
	 * Unlike addEnergy, neither addCoins nor addXp counts as an action, so calling only these
	 * leaves isSyncAble false.
	 */
	public void addCoins(int deltaCoins) {
			coins += deltaCoins;
	}
	
	public void addXp(int deltaXp) {
			xp += deltaXp;
	}
	public void addEnergy(int deltaEnergy) {
		energy += deltaEnergy;
		updateAcitonCount();
		}
	
	/**
	 * Only counts an action; listPowerUpsUsed is not changed here.
	 */
	public void powerUpused() {
		updateAcitonCount();
		}
	public int getEnergy() {
		return energy;
	}
	
	public void setEnergy(int energy) {
		this.energy = energy;
	}
	
	public int getLevel() {
		return level;
	}
	
	public void setLevel(int pLevel) {
		this.level = pLevel;
	}

	public int getXp() {
		return xp;
	}

	public void setXp(int xp) {
		this.xp = xp;
	}

	public int getBattleId() {
		return battleId;
	}

	public void setBattleId(int battleId) {
		this.battleId = battleId;
	}

	public Hashtable<Integer, UnitProgressInfo> getListUserUnits() {
		return listUserUnits;
	}
	
	public void setListUserUnits(
			Hashtable<Integer, UnitProgressInfo> listUserUnits) {
		this.listUserUnits = listUserUnits;
	}
	
	public Hashtable<Integer, UnitProgressInfo> getListTargetUnits() {
		return listTargetUnits;
	}
	public void setListTargetUnits(
			Hashtable<Integer, UnitProgressInfo> listTargetUnits) {
		this.listTargetUnits = listTargetUnits;
	}

	public boolean isWon() {
		return isWon;
	}

	public void setWon(boolean isWon) {
		this.isWon = isWon;
	}

	 private void updateAcitonCount() {
		actionCount ++;
	}
	 
	 public boolean isSyncAble(){
		 return actionCount > 0;
	 }
	 
	 public void resetBO(){
		 coins = 0;
		 energy = 0;
		 xp = 0;
		 actionCount = 0;
		 inventoryEnergy = 0;
		 this.listUserUnits = new Hashtable<Integer, UnitProgressInfo>();
		 this.listTargetUnits = new Hashtable<Integer, UnitProgressInfo>();
	 }
	 
	 public void setListPowerUpsUsed(Hashtable<Integer, Integer> listPowerUpsUsed)
	 {
		 this.listPowerUpsUsed = listPowerUpsUsed;
	 }
	 public Hashtable<Integer, Integer> getListPowerUpsUsed()
	 {
		 return listPowerUpsUsed;
		 
	 }
	
	
		
	}
