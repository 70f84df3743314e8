/*
 * Groups the pieces of game state sent back for one request: unit, building and unit-rank tables
 * keyed by Integer, unlocked-unit flags, user and target unit progress lists, missions, offers, a
 * daily gift, PVP worlds, ongoing battles, power-ups and mission progress. Most fields are public
 * and also have accessors, so a value may be written through either path and both reach the same
 * field. Getters return the stored collections themselves, so changes a caller makes show up in
 * this object. Several accessor names differ from their fields (getUnitData reaches unitsData,
 * getBuildingBo reaches buildingsData, getListMissions reaches userMissions, getOfferBO reaches
 * offersData, getListUserUnits reaches listUserInfo), which matters when searching for usages.
 */
package com.zenlenix.sig.engine.dto;

import com.zenlenix.sig.engine.EWdto.PVPWorldBO;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

public class EWResponseData {
	
	/**
	 * This field, like unitRankList, battleID, theater, rewardUnitID and currPVPMission, has no
	 * accessor and is reached only directly.
	 */
	public FightlistItem targetUserInfo;
	public Hashtable<Integer, unitsData> unitsData;
	public Hashtable<Integer , buildingsBO> buildingsData;
	public Hashtable<Integer, EWUnitRankDTO> unitRankList; 
	/**
	 * As a HashMap, unlike the Hashtables around it, this map allows null keys and values and is
	 * not synchronized.
	 */
	public HashMap<Integer, Boolean> unlockedUnits; 
	public List<UnitProgressInfo> listUserInfo;
	public List<UnitProgressInfo> listTargetInfo;
	public int battleID;
	public Hashtable<Integer, EWMission> userMissions;
	public Hashtable<Integer, EWMission> listStoryBasedMissions;
	private List<AvailOffersBO> offersData;
	public DailyGiftBO dailyGiftData;
	private Hashtable<Integer,PVPWorldBO> pvpWorldBO;
	public List<OnGoingBattleBO> OnGoingFightsBO;
	public int theater;
	/**
	 * Shares its type with PowerUpsMetaInformation, so swapping setUserPowerUps and
	 * setPowerUpsMetaInformation still compiles; each must be called with its own table.
	 */
	private Hashtable<Integer, PowerUpsBO> userPowerUps;
	public int rewardUnitID;
	public EWMission currPVPMission;
	/**
	 * Holds a single UnitProgressInfo rather than a list like listUserInfo, and is reached only
	 * through its setter and getter.
	 */
	private UnitProgressInfo HelpingUnitInformation;
	private Hashtable<Integer, PowerUpsBO> PowerUpsMetaInformation;
	public Hashtable<Integer,MissionProgressInfo> missionProgressDTO; 
	
	
	public Hashtable<Integer,MissionProgressInfo> getMissionProgressDTO(){
		return missionProgressDTO;
	}
	public void  setMissionProgressDTO(Hashtable<Integer,MissionProgressInfo> Value){
		this.missionProgressDTO = Value;
	}

	public HashMap<Integer, Boolean> getUnlockedUnits() {
		return unlockedUnits;
	}

	public Hashtable<Integer,unitsData> getUnitData() {
		return unitsData;
	}
	
	public void setUnitData(Hashtable<Integer,unitsData> unitData) {
		this.unitsData = unitData;
	}
	
	public Hashtable<Integer,buildingsBO> getBuildingBo() {
		return buildingsData;
	}
	
	public void setBuildingBo(Hashtable<Integer,buildingsBO> buildingBo) {
		this.buildingsData = buildingBo;
	}
	
	public void setUnlockedUnits(HashMap<Integer, Boolean> unlockedUnits) {
		this.unlockedUnits = unlockedUnits;
	}

	
	public List<UnitProgressInfo> getListUserUnits() {
		return listUserInfo;
	}

	/**
	 * Replaces the reference held in listUserInfo; the list passed in is stored as given.
	 */
	public void setListUserUnits(List<UnitProgressInfo> listUserUnits) {
		this.listUserInfo = listUserUnits;
	}

	public List<UnitProgressInfo> getListTargetUnits() {
		return listTargetInfo;
	}

	public void setListTargetUnits(List<UnitProgressInfo> listTargetUnits) {
		this.listTargetInfo = listTargetUnits;
	}

	public Hashtable<Integer, EWMission> getListMissions() {
		return userMissions;
	}

	public void setListMissions(Hashtable<Integer, EWMission> listMissions) {
		this.userMissions = listMissions;
	}

	public Hashtable<Integer, EWMission> getListStoryBasedMissions() {
		return listStoryBasedMissions;
	}

	public void setListStoryBasedMissions(
			Hashtable<Integer, EWMission> listStoryBasedMissions) {
		this.listStoryBasedMissions = listStoryBasedMissions;
	}
	 public List<AvailOffersBO> getOfferBO() {
	    	return offersData;
	 }

	 public void setOfferBO(List<AvailOffersBO> offerBO) {
	    	this.offersData = offerBO;
	  }

	 public DailyGiftBO getDailyGiftData() {
		   	return dailyGiftData;
		 }

	 public void setDailyGiftData(DailyGiftBO dailyGiftData) {
		   	this.dailyGiftData = dailyGiftData;
		  }
	 
	 public void setPvpWorldBO(Hashtable<Integer, PVPWorldBO> pvpWorldBO){
		 this.pvpWorldBO = pvpWorldBO;
	 }
	 
	 
	 public Hashtable<Integer, PVPWorldBO> getPvpWorldBO(){
		 return this.pvpWorldBO;
	 }
	 public List<OnGoingBattleBO> getOnGoingFightsBO() {
		 return OnGoingFightsBO;
	 }
	 public void setOnGoingFightsBO(List<OnGoingBattleBO> pOnGoingFightsBO) {
		 OnGoingFightsBO = pOnGoingFightsBO;
	 }
	 
	 public void setHelpingUnitInformation(UnitProgressInfo pHelpingUnitInformation){
		 this.HelpingUnitInformation = pHelpingUnitInformation;
	 }
	 public UnitProgressInfo getHelpingUnitInformation(){
		 return this.HelpingUnitInformation;
	 }
	
	 public void setPowerUpsMetaInformation(Hashtable<Integer, PowerUpsBO> powerUpsMetaInformation){
		 this.PowerUpsMetaInformation = powerUpsMetaInformation;
	 }
	 public Hashtable<Integer, PowerUpsBO> getPowerUpsMetaInformation(){
		 return this.PowerUpsMetaInformation;
	 }
	 
	 public void setUserPowerUps(Hashtable<Integer, PowerUpsBO> pUserPowerUps){
		 this.userPowerUps = pUserPowerUps;
	 }
	 public Hashtable<Integer, PowerUpsBO> getUserPowerUps(){
		 return this.userPowerUps;
		 
	 }
	

}
