/*
 * Carries one mission's data as plain mutable fields: what it requires (population, coins, level,
 * area, a unit and count, a prior mission, empire points), what it rewards (cash, empire points, a
 * unit, xp, passes) and ids such as building, unit and target. The 19-argument constructor fills
 * the fields from missionType to buildingType. missionId, userTheater, parentMissionId,
 * rewardPasses and requiredEmpirePoints stay 0 until their setters run. Nothing validates or
 * cross-checks values, so ranges are whatever callers store. The class is Serializable with no
 * declared serialVersionUID, so Java computes its stream identity from the class shape, and adding
 * or removing fields changes it.
 */
package com.zenlenix.sig.engine.dto;

import java.io.Serializable;

public class EWMission implements Serializable{
	
	
	/**
	 * Not a constructor argument: a mission built with the constructor has id 0 until setMissionId
	 * is called.
	 */
	int missionId;
	int missionType;
	String missionTitle;
	String missionDetail;
	int buildingID;
	int requiredPopulation;
	int level;
	int area;
	int requiredCoins;
	int unitID;
	int unitCount;
	int requiredMission;
	int targetID;
	int skipCost;
	int rewardCash;
	int rewardEmpirePoints;
	int rewardUnit;
	int rewardXp;
	int isTutorial;
	int buildingType;
	/**
	 * From here down, the fields are outside the constructor and start at Java's default of 0.
	 */
	int userTheater;
	int parentMissionId;
	int rewardPasses;
	int requiredEmpirePoints;
	
	public int getRequiredEmpirePoints() {
		return requiredEmpirePoints;
	}


	/**
	 * The only way to give requiredEmpirePoints a value, since the constructor does not set it.
	 */
	public void setRequiredEmpirePoints(int requiredEmpirePoints) {
		this.requiredEmpirePoints = requiredEmpirePoints;
	}


	/**
	 * Takes 17 ints and 2 Strings by position, in field-declaration order. Two swapped int
	 * arguments still compile, so call sites must follow this order exactly; for example, passing
	 * level where area belongs silently stores the two values crosswise.
	 */
	public EWMission(int missionType, String missionTitle,
			String missionDetail, int buildingID, int requiredPopulation,
			int level, int area, int requiredCoins, int unitID, int unitCount,
			int requiredMission, int targetID, int skipCost, int rewardCash,
			int rewardEmpirePoints, int rewardUnit, int rewardXp,
			int isTutorial, int buildingType) {
		
		
		this.missionType = missionType;
		this.missionTitle = missionTitle;
		this.missionDetail = missionDetail;
		this.buildingID = buildingID;
		this.requiredPopulation = requiredPopulation;
		this.level = level;
		this.area = area;
		this.requiredCoins = requiredCoins;
		this.unitID = unitID;
		this.unitCount = unitCount;
		this.requiredMission = requiredMission;
		this.targetID = targetID;
		this.skipCost = skipCost;
		this.rewardCash = rewardCash;
		this.rewardEmpirePoints = rewardEmpirePoints;
		this.rewardUnit = rewardUnit;
		this.rewardXp = rewardXp;
		this.isTutorial = isTutorial;
		this.buildingType = buildingType;
	}


	

	public int getRewardPasses() {
		return rewardPasses;
	}


	/**
	 * rewardPasses is set only here; the constructor leaves it at 0.
	 */
	public void setRewardPasses(int rewardPasses) {
		this.rewardPasses = rewardPasses;
	}


	public int getBuildingType() {
		return buildingType;
	}


	public void setBuildingType(int buildingType) {
		this.buildingType = buildingType;
	}


	public int getIsTutorial() {
		return isTutorial;
	}


	public void setIsTutorial(int isTutorial) {
		this.isTutorial = isTutorial;
	}


	public int getMissionId() {
		return missionId;
	}


	public void setMissionId(int missionId) {
		this.missionId = missionId;
	}


	public String getMissionTitle() {
		return missionTitle;
	}


	public void setMissionTitle(String missionTitle) {
		this.missionTitle = missionTitle;
	}


	public int getLevel() {
		return level;
	}


	public void setLevel(int level) {
		this.level = level;
	}


	public int getArea() {
		return area;
	}


	public void setArea(int area) {
		this.area = area;
	}


	public int getUserTheater() {
		return userTheater;
	}


	/**
	 * userTheater is set only here; the constructor leaves it at 0.
	 */
	public void setUserTheater(int userTheater) {
		this.userTheater = userTheater;
	}


	public int getSkipCost() {
		return skipCost;
	}


	public void setSkipCost(int skipCost) {
		this.skipCost = skipCost;
	}
	
	

	public int getRewardXp() {
		return rewardXp;
	}

	public void setRewardXp(int rewardXp) {
		this.rewardXp = rewardXp;
	}

	public int getMissionType() {
		return missionType;
	}
	public void setMissionType(int missionType) {
		this.missionType = missionType;
	}
	public String getMissionDetail() {
		return missionDetail;
	}
	public void setMissionDetail(String missionDetail) {
		this.missionDetail = missionDetail;
	}
	public int getBuildingID() {
		return buildingID;
	}
	public void setBuildingID(int buildingID) {
		this.buildingID = buildingID;
	}
	public int getUnitCount() {
		return unitCount;
	}
	/**
	 * The parameter differs from the field only by its capital U; Java names are case-sensitive,
	 * so the assignment still reaches the field.
	 */
	public void setUnitCount(int UnitCount) {
		this.unitCount = UnitCount;
	}
	public int getRequiredPopulation() {
		return requiredPopulation;
	}
	public void setRequiredPopulation(int requiredPopulation) {
		this.requiredPopulation = requiredPopulation;
	}
	public int getRequiredCoins() {
		return requiredCoins;
	}
	public void setRequiredCoins(int requiredCoins) {
		this.requiredCoins = requiredCoins;
	}
	public int getRequiredMission() {
		return requiredMission;
	}
	public void setRequiredMission(int requiredMission) {
		this.requiredMission = requiredMission;
	}
	public int getUnitID() {
		return unitID;
	}
	public void setUnitID(int unitID) {
		this.unitID = unitID;
	}
	public int getTargetID() {
		return targetID;
	}
	public void setTargetID(int targetID) {
		this.targetID = targetID;
	}
	public int getRewardCash() {
		return rewardCash;
	}
	public void setRewardCash(int rewardCash) {
		this.rewardCash = rewardCash;
	}
	public int getRewardEmpirePoints() {
		return rewardEmpirePoints;
	}
	public void setRewardEmpirePoints(int rewardEmpirePoints) {
		this.rewardEmpirePoints = rewardEmpirePoints;
	}
	public int getRewardUnit() {
		return rewardUnit;
	}
	public void setRewardUnit(int rewardUnit) {
		this.rewardUnit = rewardUnit;
	}
	public int getParentMissionId() {
		return parentMissionId;
	}
	/**
	 * parentMissionId is set only here; the constructor leaves it at 0.
	 */
	public void setParentMissionId(int parentMissionId) {
		this.parentMissionId = parentMissionId;
	}
	
	

}
