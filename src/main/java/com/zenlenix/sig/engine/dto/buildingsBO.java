/*
 * Describes one building definition: ID, type and name, cash and coin purchase costs, level and
 * resource requirements, production time and payouts, experience rewards, map footprint and sprite
 * texture layout. Nearly all fields are public and also wrapped by getters and setters. Some
 * accessor pairs reach the same field under differently cased names, so either spelling reads and
 * writes one value. The class declares no serialVersionUID, so the runtime derives one from the
 * class structure.
 */
package com.zenlenix.sig.engine.dto;

import java.io.Serializable;

public class buildingsBO implements Serializable {

    /**
     * Read by getId and written by setId; being public, it can also be set directly.
     */
    public int Id;
    /**
     * Type, not the lowercase type field, is the one getType and setType use.
     */
    public int Type;
    public String Name;
    public int TimeDuration;
    public int ReceivedCash;
    public int RequiredLevel;
    public int IsActive;
    public int CollectionXP;
    public int Purchasedcostcash;
    public int Purchasedcostcoins;
    public int Sellprice;
    public int CreationXP;
    public int Population;
    /**
     * getRushCost and setRushCost use this capitalized field; the lowercase rushCost below has no
     * accessor.
     */
    public int RushCost;
    /**
     * Starts non-zero and keeps that value unless setImageName replaces it.
     */
    public int imageName = 89;
    public int requiredCash;
    public int requiredCoins;
    public int requiredEnergy;
    /**
     * Rows and columns of map tiles the building covers, stored as given without a range check.
     */
    public int occupyMapTileRows;
    public int occupyMapTileCols;
    public int storageCapacity;
    public int payouts;
    /**
     * An int percentage held as given; no demolish value is computed here.
     */
    public int demolishPercentage;
    public int collectionId;
    public int energyReceived;
    public int coinsReceived;
    public int receivedGoods;
    public int xpReceived;
    /**
     * Texture rows and columns both start at 1, so a definition that never sets them describes a
     * single-cell image.
     */
    public int imageTextureRows = 1;
    public int imageTextureColumns = 1;
    public int animationFrame;
    /**
     * The only private field, so the image URL is reachable only through getImageURL and
     * setImageURL.
     */
    private String ImageURL;
    /**
     * rushCost and type differ from RushCost and Type only in case; they are separate fields with
     * no accessors, changed only by direct access.
     */
    public int rushCost;
    public int type;

    public String getImageURL() {
        return ImageURL;
    }

    public void setImageURL(String imageURL) {
        ImageURL = imageURL;
    }

    /**
     * requiredCash is a field of its own, separate from Purchasedcostcash; neither accessor
     * touches the other.
     */
    public int getRequiredCash() {
        return requiredCash;
    }

    public void setRequiredCash(int requiredCash) {
        this.requiredCash = requiredCash;
    }

    public int getPurchasedcostcash() {
        return Purchasedcostcash;
    }

    public void setPurchasedcostcash(int purchasedcostcash) {
        this.Purchasedcostcash = purchasedcostcash;
    }

    public int getSellprice() {
        return Sellprice;
    }

    public void setSellprice(int sellprice) {
        this.Sellprice = sellprice;
    }

    public int getCreationXP() {
        return CreationXP;
    }

    public void setCreationXP(int creationXP) {
        this.CreationXP = creationXP;
    }

    public int getCollectionXP() {
        return CollectionXP;
    }

    public void setCollectionXP(int collectionXP) {
        this.CollectionXP = collectionXP;
    }

    public int getPurchasedcostcoins() {
        return Purchasedcostcoins;
    }

    public void setPurchasedcostcoins(int purchasedcostcoins) {
        this.Purchasedcostcoins = purchasedcostcoins;
    }

    public int getPopulation() {
        return Population;
    }

    public void setPopulation(int population) {
        this.Population = population;
    }

    public int getRushCost() {
        return RushCost;
    }

    public void setRushCost(int rushCost) {
        this.RushCost = rushCost;
    }

    public int getIsActive() {
        return IsActive;
    }

    public void setIsActive(int isActive) {
        this.IsActive = isActive;
    }

    public int getId() {
        return Id;
    }

    /**
     * getTimeDuration and getTimeduration both return TimeDuration, so either name gives the same
     * value.
     */
    public int getTimeDuration() {
        return TimeDuration;
    }

    /**
     * setTimeDuration and setTimeduration both write TimeDuration; a later call through either
     * replaces the earlier value.
     */
    public void setTimeDuration(int timeDuration) {
        this.TimeDuration = timeDuration;
    }

    /**
     * getReceivedCash and getReceivedcash both read ReceivedCash.
     */
    public int getReceivedCash() {
        return ReceivedCash;
    }

    public void setReceivedCash(int receivedCash) {
        this.ReceivedCash = receivedCash;
    }

    /**
     * getRequiredLevel and getRequiredlevel both read RequiredLevel.
     */
    public int getRequiredLevel() {
        return RequiredLevel;
    }

    public void setRequiredLevel(int requiredLevel) {
        this.RequiredLevel = requiredLevel;
    }

    public int getImageName() {
        return imageName;
    }


    public void setImageName(int imageName) {
        this.imageName = imageName;
    }

    public int getRequiredCoins() {
        return requiredCoins;
    }

    public void setRequiredCoins(int requiredCoins) {
        this.requiredCoins = requiredCoins;
    }

    public int getRequiredEnergy() {
        return requiredEnergy;
    }

    public void setRequiredEnergy(int requiredEnergy) {
        this.requiredEnergy = requiredEnergy;
    }

    public int getOccupyMapTileRows() {
        return occupyMapTileRows;
    }

    public void setOccupyMapTileRows(int occupyMapTileRows) {
        this.occupyMapTileRows = occupyMapTileRows;
    }

    public int getOccupyMapTileCols() {
        return occupyMapTileCols;
    }

    public void setOccupyMapTileCols(int occupyMapTileCols) {
        this.occupyMapTileCols = occupyMapTileCols;
    }

    public int getPayouts() {
        return payouts;
    }

    public void setPayouts(int payouts) {
        this.payouts = payouts;
    }

    public int getStorageCapacity() {
        return storageCapacity;
    }

    public void setStorageCapacity(int storageCapacity) {
        this.storageCapacity = storageCapacity;
    }

    public int getDemolishPercentage() {
        return demolishPercentage;
    }

    public void setDemolishPercentage(int demolishPercentage) {
        this.demolishPercentage = demolishPercentage;
    }

    public int getXpReceived() {
        return xpReceived;
    }

    public void setXpReceived(int xpReceived) {
        this.xpReceived = xpReceived;
    }

    public int getEnergyReceived() {
        return energyReceived;
    }

    public void setEnergyReceived(int energyReceived) {
        this.energyReceived = energyReceived;
    }

    public int getCoinsReceived() {
        return coinsReceived;
    }

    public void setCoinsReceived(int coinsReceived) {
        this.coinsReceived = coinsReceived;
    }

    public int getCollectionId() {
        return collectionId;
    }

    public void setCollectionId(int collectionId) {
        this.collectionId = collectionId;
    }

    public int getReceivedGoods() {
        return receivedGoods;
    }

    public void setReceivedGoods(int receivedGoods) {
        this.receivedGoods = receivedGoods;
    }

    public int getImageTextureRows() {
        return imageTextureRows;
    }

    public void setImageTextureRows(int imageTextureRows) {
        this.imageTextureRows = imageTextureRows;
    }

    public int getImageTextureColumns() {
        return imageTextureColumns;
    }

    public void setImageTextureColumns(int imageTextureColumns) {
        this.imageTextureColumns = imageTextureColumns;
    }

    public int getAnimationFrame() {
        return animationFrame;
    }

    public void setAnimationFrame(int animationFrame) {
        this.animationFrame = animationFrame;
    }

    /**
     * Writes Id, the same field getId reads.
     */
    public void setId(int id) {
        this.Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public int getTimeduration() {
        return TimeDuration;
    }

    public void setTimeduration(int timeduration) {
        this.TimeDuration = timeduration;
    }

    /**
     * Same field as getReceivedCash, under a lowercase-c name.
     */
    public int getReceivedcash() {
        return ReceivedCash;
    }

    public void setReceivedcash(int receivedcash) {
        this.ReceivedCash = receivedcash;
    }

    /**
     * Same field as getRequiredLevel, under a lowercase-l name.
     */
    public int getRequiredlevel() {
        return RequiredLevel;
    }

    public void setRequiredlevel(int requiredlevel) {
        this.RequiredLevel = requiredlevel;
    }

    /**
     * Returns the capitalized Type field, not the lowercase type.
     */
    public int getType() {
        return Type;
    }

    public void setType(int type) {
        this.Type = type;
    }
}
