/*
 * Holds a player's profile and game state: identity and login strings, cash and coins, level and
 * experience bounds, energy and its timers, population, map size, bank settings, fight counts,
 * boosters, mission progress and social counters. Most fields are private behind plain getters and
 * setters. A few public fields are reachable both directly and through accessors. Only setMinXP
 * and setMaxXP do more than store, logging a zero value through SIGLogger. toString prints just a
 * subset of the fields.
 */
package com.zenlenix.sig.engine.dto;

import com.zenlenix.sig.engine.utils.SIGLogger;

import java.io.Serializable;

public class UserInfo implements Serializable {


    /**
     * Fixed serial version, so serialized profiles read back only into a class declaring this same
     * value.
     */
    private static final long serialVersionUID = 3184633440472400286L;
    private int id;
    private String name;
    private String postalCode;
    private String imei;
    private String emailId;
    private String password;
    private int coins;
    private int cash;
    private int level;
    private int xp;
    private int goods;
    private int energy;
    private int maxEnergy;
    private int currentPopulation;
    private int maxPopulation;
    private int offlineTime;
    private int mapRows;
    private int mapColumns;
    private int profileId;
    private int mafiaSize;
    /**
     * Experience bounds for the current level, written through setMaxXP and setMinXP. Those
     * setters log when the value is zero.
     */
    private int maxXp;
    private int minXP;
    private double averageRating;
    private long fightsWon;
    private long fightsLost;
    private int maxDepositLimit;
    /**
     * A float percentage kept as given; no tax is computed in this class.
     */
    private float bankTaxPercent;
    private int cashInBank;
    private boolean sendCollectionNotification;
    /**
     * Doubles held separately for attack and defense; each setter replaces only its own value.
     */
    private double attackBoosterRemainingTime;
    private double defenseBoosterRemainingTime;
    /**
     * Kept apart from offlineTime; each has its own setter and neither updates the other.
     */
    private int offLineSeconds;
    private int nextGOID;
    private double energyRemainingTime;
    /**
     * Public, so direct writes bypass setEnergyInInventory; both paths change the same value.
     */
    public int energyInInventory;
    public int hasRated;
    private int PVP_World;




    /**
     * StartRow is public while StartColumn is private, but both also have getter and setter pairs.
     */
    public int StartRow;
    private int StartColumn;
    /**
     * Stored on its own through setTotalFightCount; nothing here derives it from fightsWon and
     * fightsLost.
     */
    private long TotalFightCount;

    public int currDefaultMission;
    public int currStoryBasedMission;
    /**
     * Read and written through getPasses and setPasses, whose names differ from the field's.
     */
    public int passCount;

    /**
     * EnergyFreezTime is an int and EnergyFreezRemainigTime a double; each has its own accessor
     * pair and neither changes the other.
     */
    private int EnergyFreezTime;
    private double EnergyFreezRemainigTime;
    public int dayCount;
    public int neighborCount;
    /**
     * Public and read through getIsFeatured instead of an is-prefixed getter.
     */
    public boolean IsFeatured;
    public int TotalComments;

    public int getPVP_World() {
        return PVP_World;
    }

    public void setPVP_World(int pVP_World) {
        PVP_World = pVP_World;
    }

    public int getHasRated() {
        return hasRated;
    }

    public void setHasRated(int hasRated) {
        this.hasRated = hasRated;
    }

    public int getEnergyInInventory() {
        return energyInInventory;
    }

    public void setEnergyInInventory(int energyInInventory) {
        this.energyInInventory = energyInInventory;
    }

    /**
     * Returns passCount under the name getPasses.
     */
    public int getPasses() {
        return passCount;
    }

    public void setPasses(int passCount) {
        this.passCount = passCount;
    }

    public int getCurrDefaultMission() {
        return currDefaultMission;
    }

    public void setCurrDefaultMission(int currDefaultMission) {
        this.currDefaultMission = currDefaultMission;
    }

    public int getCurrStoryBasedMission() {
        return currStoryBasedMission;
    }

    public void setCurrStoryBasedMission(int currStoryBasedMission) {
        this.currStoryBasedMission = currStoryBasedMission;
    }

    public double getAttackBoosterRemainingTime() {
        return attackBoosterRemainingTime;
    }

    public double getDefenseBoosterRemainingTime() {
        return defenseBoosterRemainingTime;
    }

    public void setAttackBoosterRemainingTime(double attackBoosterRemainingTime) {
        this.attackBoosterRemainingTime = attackBoosterRemainingTime;
    }

    public void setDefenseBoosterRemainingTime(double defenseBoosterRemainingTime) {
        this.defenseBoosterRemainingTime = defenseBoosterRemainingTime;
    }

    public boolean isSendCollectionNotification() {
        return sendCollectionNotification;
    }

    public void setSendCollectionNotification(boolean sendCollectionNotification) {
        this.sendCollectionNotification = sendCollectionNotification;
    }

    /**
     * Stored as given; no check against maxDepositLimit or bankTaxPercent happens here.
     */
    public int getCashInBank() {
        return cashInBank;
    }

    public void setCashInBank(int cashInBank) {
        this.cashInBank = cashInBank;
    }


    public float getBankTaxPercent() {
        return bankTaxPercent;
    }

    public void setBankTaxPercent(float bankTaxPercent) {
        this.bankTaxPercent = bankTaxPercent;
    }

    public int getMaxDepositLimit() {
        return maxDepositLimit;
    }

    public void setMaxDepositLimit(int maxDepositLimit) {
        this.maxDepositLimit = maxDepositLimit;
    }

    /**
     * Fight counts are longs, unlike most counters in this class, which are ints.
     */
    public long getFightsWon() {
        return fightsWon;
    }

    public void setFightsWon(long fightsWon) {
        this.fightsWon = fightsWon;
    }

    public long getFightsLost() {
        return fightsLost;
    }

    public void setFightsLost(long fightsLost) {
        this.fightsLost = fightsLost;
    }

    public double getAverageRating() {
        return averageRating;
    }

    public void setAverageRating(double averageRating) {
        this.averageRating = averageRating;
    }

    public int getMinXP() {
        return minXP;
    }

    /**
     * The value is stored before the check, so a zero is kept rather than rejected. The zero only
     * triggers an error log whose message is the number itself. Any non-zero value, including a
     * negative one, passes without logging.
     */
    public void setMinXP(int minXP) {
        this.minXP = minXP;
        if (minXP == 0) {
            SIGLogger.e(minXP + "");
        }
    }

    /**
     * Reads the field maxXp, which setMaxXP writes.
     */
    public int getMaxXP() {
        return maxXp;
    }

    /**
     * Same store-then-log rule as setMinXP: zero is kept and logged, and other values pass
     * silently.
     */
    public void setMaxXP(int maxXP) {
        this.maxXp = maxXP;
        if (maxXP == 0) {
            SIGLogger.e(maxXP + "");
        }
    }

    public int getMafiaSize() {
        return mafiaSize;
    }

    public void setMafiaSize(int mafiaSize) {
        this.mafiaSize = mafiaSize;
    }

    public int getProfileId() {
        return profileId;
    }

    public void setProfileId(int profileId) {
        this.profileId = profileId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getOffLineSeconds() {
        return offLineSeconds;
    }

    public void setOffLineSeconds(int offLineSeconds) {
        this.offLineSeconds = offLineSeconds;
    }

    /**
     * Returns the stored value; nothing in this class advances it.
     */
    public int getNextGOID() {
        return nextGOID;
    }

    public void setNextGOID(int nextGOID) {
        this.nextGOID = nextGOID;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getImei() {
        return imei;
    }

    public String getEmailId() {
        return emailId;
    }

    public int getCoins() {
        return coins;
    }

    public int getCash() {
        return cash;
    }

    public int getLevel() {
        return level;
    }

    public int getXp() {
        return xp;
    }

    public int getGoods() {
        return goods;
    }

    public int getEnergy() {
        return energy;
    }

    public int getMaxEnergy() {
        return maxEnergy;
    }

    public int getCurrentPopulation() {
        return currentPopulation;
    }

    public int getMaxPopulation() {
        return maxPopulation;
    }

    /**
     * Returns offlineTime, which is separate from the offLineSeconds value behind
     * getOffLineSeconds.
     */
    public int getOfflineTime() {
        return offlineTime;
    }

    public int getMapRows() {
        return mapRows;
    }

    public int getMapColumns() {
        return mapColumns;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public void setCash(int cash) {
        this.cash = cash;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setXp(int xp) {
        this.xp = xp;
    }

    public void setGoods(int goods) {
        this.goods = goods;
    }

    public void setEnergy(int energy) {
        this.energy = energy;
    }

    public void setMaxEnergy(int maxEnergy) {
        this.maxEnergy = maxEnergy;
    }

    public void setCurrentPopulation(int currentPopulation) {
        this.currentPopulation = currentPopulation;
    }

    public void setMaxPopulation(int maxPopulation) {
        this.maxPopulation = maxPopulation;
    }

    public void setOfflineTime(int offlineTime) {
        this.offlineTime = offlineTime;
    }

    public void setMapRows(int mapRows) {
        this.mapRows = mapRows;
    }

    public void setMapColumns(int mapColumns) {
        this.mapColumns = mapColumns;
    }

    public double getEnergyRemainingTime() {
        return energyRemainingTime;
    }

    public void setEnergyRemainingTime(double energyRemainingTime) {
        this.energyRemainingTime = energyRemainingTime;
    }

    /**
     * Built by string concatenation, so null strings appear as "null". Only the fields from id
     * through mapColumns, plus energyRemainingTime, are listed. Bank, fight, booster, mission and
     * social values are left out, so the text is not a full record of the object.
     */
    @Override
    public String toString() {
        return "UserInfo[id=" + id + ", name=" + name + ", postalCode="
                + postalCode + ", imei=" + imei + ", emailId=" + emailId
                + ", coins=" + coins + ", cash=" + cash + ", level=" + level
                + ", xp=" + xp + ", goods=" + goods + ", energy=" + energy
                + ", maxEnergy=" + maxEnergy + ", currentPopulation="
                + currentPopulation + ", maxPopulation=" + maxPopulation
                + ", offlineTime=" + offlineTime + ", mapRows=" + mapRows
                + ", mapColumns=" + mapColumns + ", energyRemainingTime=" + energyRemainingTime
                + "]";
    }

    public void setTotalComments(int totalComments) {
        TotalComments = totalComments;
    }

    public int getTotalComments() {
        return TotalComments;
    }

    public void setIsFeatured(boolean isFeatured) {
        IsFeatured = isFeatured;
    }

    /**
     * Returns the public IsFeatured flag that setIsFeatured writes.
     */
    public boolean getIsFeatured() {
        return this.IsFeatured;
    }

    public int getStartRow() {
        return StartRow;
    }

    public void setStartRow(int startRow) {
        StartRow = startRow;
    }

    public int getStartColumn() {
        return StartColumn;
    }

    public void setStartColumn(int startColumn) {
        StartColumn = startColumn;
    }

    public void setTotalFightCount(long totalFightCount) {
        TotalFightCount = totalFightCount;
    }

    public long getTotalFightCount() {
        return TotalFightCount;
    }

    public void setEnergyFreezRemainigTime(double energyFreezRemainigTime) {
        EnergyFreezRemainigTime = energyFreezRemainigTime;
    }

    public double getEnergyFreezRemainigTime() {
        return EnergyFreezRemainigTime;
    }

    public void setEnergyFreezTime(int energyFreezTime) {
        EnergyFreezTime = energyFreezTime;
    }

    public int getEnergyFreezTime() {
        return EnergyFreezTime;
    }


}
