package com.zenlenix.sig.engine.gameobjects;

/**
 * This class holds Game Object's common properties
 */
public class SIGGameObjectInfo {
    /**
     * Holds Object Id
     */
    private int id;
    /**
     * Holds Object Name
     */
    private String name;
    /**
     * Holds Image path
     */
    private String imageName;
    /**
     * Holds Required Gold coins(if any)
     */
    private int requiredCoins;
    /**
     * Holds Required cash(if any)
     */
    private int requiredCash;
    /**
     * Holds Required Level
     */
    private int requiredLevel;
    /**
     * Holds Required energy
     */
    private int requiredEnergy;
    /**
     * Holds Required Neighbors
     */
    private int requiredNeighbors;
    /**
     * Holds Goods Required For Production
     */
    private int requiredGoods;
    /**
     * Holds Accommodated Population
     */
    private int accomodatePopulation;
    /**
     * Number of row tile will be occupied by this Object on the map
     */
    private int occupyMapTileRows;
    /**
     * Number of col tile will be occupied by this Object on the map
     */
    private int occupyMapTileCols;
    /**
     * Holds the time duration to produce for this object
     */
    private int timeDuration;
    /**
     * Holds the payouts for every collect
     */
    private int payouts;
    /**
     * Whether to place road near this Object in order to start production
     */
    private int isRoadRequired;
    /**
     * Storage Capacity of this object
     */
    private int storageCapacity;
    /**
     * Demolish percentage of this object
     */
    private int demolishPercentage;
    /**
     * Holds xp received
     */
    private int xpReceived;
    /**
     * Holds Energy Received
     */
    private int energyReceived;
    /**
     * Holds coins Received
     */
    private int coinsReceived;
    /**
     * Holds Collection Id
     */
    private int collectionId;
    /**
     * Holds Cash Received
     */
    private int receivedCash;
    /**
     * Holds Goods Received
     */
    private int receivedGoods;
    /**
     * Holds the type of Object
     */
    private int type;
    /**
     * Holds the operation Type of Object
     */
    private int operationType;
    /**
     * Holds the asset version
     */
    private int version;
    /**
     * Animation rows count (Number of Rows)
     */
    private int imageTextureRows;
    /**
     * Animation frame count (Number of Columns)
     */
    private int imageTextureColumns;
    /**
     * Holds the cost to revive this object
     */
    private int reAliveCost;
    /**
     * Holds update sent by server status
     */
    private int isFromServer = 0;

    /**
     * Package-private and never initialised, so it reads 0 until setIsActive runs. Classes in this
     * package may also write it directly, bypassing the setter. It is an int flag, like
     * isRoadRequired and isBreedable, so callers compare numbers rather than booleans.
     */
    int isActive;

    public int getIsActive() {
        return isActive;
    }

    public void setIsActive(int isActive) {
        this.isActive = isActive;
    }

    /**
     * Holds breeding time required
     */
    private int breedingTimeRequired;
    /**
     * Holds cost required to breed
     */
    private int breadingCost;
    /**
     * Holds game object is breedable
     */
    private int isBreedable;
    /**
     * subType is private, but the fields after it have no modifier and so are package-private.
     * Code in com.zenlenix.sig.engine.gameobjects can read and write them without the accessors.
     */
    private int subType;
    int productionCost;
    int unlockAmount;

    /**
     * factoryId starts at 0 like every other int here. A property that was never set reads as 0,
     * not as a missing value.
     */
    int factoryId;


    public int getProductionCost() {
        return productionCost;
    }

    public void setProductionCost(int productionCost) {
        this.productionCost = productionCost;
    }

    /**
     * Reads the public TotalHealth field declared further down. Java resolves fields across the
     * whole class, so declaration order does not matter here.
     */
    public int getTotalHealth() {
        return TotalHealth;
    }

    public int getUnlockAmount() {
        return unlockAmount;
    }

    public void setUnlockAmount(int unlockAmount) {
        this.unlockAmount = unlockAmount;
    }

    public int getFactoryId() {
        return factoryId;
    }

    public void setFactoryId(int factoryId) {
        this.factoryId = factoryId;
    }

    int rushCost;
    /**
     * These three are public, so any class can change them without the setters below. The getters
     * and setters use the same fields, so both routes see the same value. Nothing ties CurrHealth
     * to TotalHealth, so a current value above the total is stored as given.
     */
    public int CurrHealth, Theator, TotalHealth;

    public int getRushCost() {
        return rushCost;
    }

    public void setRushCost(int rushCost) {
        this.rushCost = rushCost;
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

    public int getWarHeadID() {
        return WarHeadID;
    }

    public void setWarHeadID(int warHeadID) {
        WarHeadID = warHeadID;
    }

    /**
     * Public like CurrHealth and declared after its accessors. A direct write and setWarHeadID
     * have the same effect.
     */
    public int WarHeadID;
    int Attack;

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

    /**
     * Defence and Attack have no modifier. Outside this package they are reachable only through
     * getDefence, getAttack and their setters.
     */
    int Defence;
    int unitType;

    public int getUnitType() {
        return unitType;
    }

    public void setUnitType(int unitType) {
        this.unitType = unitType;
    }

    public int getCategory() {
        return category;
    }

    int category;

    public void setCategory(int category) {
        this.category = category;
    }

    /**
     * doUnlockLevel and unlockLevel are separate fields, and setting one never changes the other.
     * unlockAmount is likewise independent of both.
     */
    int doUnlockLevel;
    int unlockLevel;

    public int getUnlockLevel() {
        return unlockLevel;
    }

    public void setUnlockLevel(int unlockLevel) {
        this.unlockLevel = unlockLevel;
    }

    private int animationFrame;

    /**
     * @return the animationFrame
     */
    public int getAnimationFrame() {
        return animationFrame;
    }

    /**
     * @param animationFrame the animationFrame to set
     */
    public void setAnimationFrame(int animationFrame) {
        this.animationFrame = animationFrame;
    }


    /**
     * @return the id
     */
    public int getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        // name and imageName are null until set. The setters store whatever reference is passed,
        // including null.
        this.name = name;
    }

    /**
     * @return the imageName
     */
    public String getImageName() {
        return imageName;
    }

    /**
     * @param imageName the imageName to set
     */
    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    /**
     * @return the requiredCoins
     */
    public int getRequiredCoins() {
        return requiredCoins;
    }

    /**
     * @param requiredCoins the requiredCoins to set
     */
    public void setRequiredCoins(int requiredCoins) {
        this.requiredCoins = requiredCoins;
    }

    /***
     * @description : This method return the cash required
     *
     * @return requiredCash
     */
    public int getRequiredCash() {
        return requiredCash;
    }

    /***
     * @description : This method set the cash required
     */

    public void setRequiredCash(int requiredCash) {
        this.requiredCash = requiredCash;
    }

    /**
     * @return the requiredLevel
     */
    public int getRequiredLevel() {
        return requiredLevel;
    }

    /**
     * @param requiredLevel the requiredLevel to set
     */
    public void setRequiredLevel(int requiredLevel) {
        this.requiredLevel = requiredLevel;
    }

    /**
     * @return the requiredEnergy
     */
    public int getRequiredEnergy() {
        return requiredEnergy;
    }

    /**
     * @param requiredEnergy the requiredEnergy to set
     */
    public void setRequiredEnergy(int requiredEnergy) {
        this.requiredEnergy = requiredEnergy;
    }

    /**
     * @return the requiredNeighbors
     */
    public int getRequiredNeighbors() {
        return requiredNeighbors;
    }

    /**
     * @param requiredNeighbors the requiredNeighbors to set
     */
    public void setRequiredNeighbors(int requiredNeighbors) {
        this.requiredNeighbors = requiredNeighbors;
    }

    /**
     * @return the requiredGoods
     */
    public int getRequiredGoods() {
        return requiredGoods;
    }

    /**
     * @param requiredGoods the requiredGoods to set
     */
    public void setRequiredGoods(int requiredGoods) {
        this.requiredGoods = requiredGoods;
    }

    /**
     * @return the accomodatePopulation
     */
    public int getAccomodatePopulation() {
        return accomodatePopulation;
    }

    /**
     * @param accomodatePopulation the accomodatePopulation to set
     */
    public void setAccomodatePopulation(int accomodatePopulation) {
        this.accomodatePopulation = accomodatePopulation;
    }

    /**
     * @return the timeDuration
     */
    public int getTimeDuration() {
        return timeDuration;
    }

    /**
     * @param timeDuration the timeDuration to set
     */
    public void setTimeDuration(int timeDuration) {
        this.timeDuration = timeDuration;
    }

    /**
     * @return the occupyRow
     */
    public int getOccupyMapTileRows() {
        return occupyMapTileRows;
    }

    /**
     * @param occupyRow the occupyRow to set
     */
    public void setOccupyMapTileRows(int occupyRow) {
        // Stores the row count exactly as given, so zero or negative values are accepted. The
        // column count is set separately through setOccupyMapTileCols.
        this.occupyMapTileRows = occupyRow;
    }

    /**
     * @return the occupyCol
     */
    public int getOccupyMapTileCols() {
        return occupyMapTileCols;
    }

    /**
     * @param occupyCol the occupyCol to set
     */
    public void setOccupyMapTileCols(int occupyCol) {
        this.occupyMapTileCols = occupyCol;
    }

    /**
     * @return the payouts
     */
    public int getPayouts() {
        return payouts;
    }

    /**
     * @param payouts the payouts to set
     */
    public void setPayouts(int payouts) {
        this.payouts = payouts;
    }

    /**
     * @return the isRoadRequired
     */
    public int getIsRoadRequired() {
        return isRoadRequired;
    }

    /**
     * @param isRoadRequired the isRoadRequired to set
     */
    public void setIsRoadRequired(int isRoadRequired) {
        this.isRoadRequired = isRoadRequired;
    }

    /**
     * @return the storageCapacity
     */
    public int getStorageCapacity() {
        return storageCapacity;
    }

    /**
     * @param storageCapacity the storageCapacity to set
     */
    public void setStorageCapacity(int storageCapacity) {
        this.storageCapacity = storageCapacity;
    }

    /**
     * @return the demolishPercentage
     */
    public int getDemolishPercentage() {
        return demolishPercentage;
    }

    /**
     * @param demolishPercentage the demolishPercentage to set
     */
    public void setDemolishPercentage(int demolishPercentage) {
        // Stored as a plain int with no clamping, so values outside 0 to 100 are kept as passed.
        this.demolishPercentage = demolishPercentage;
    }

    /**
     * @return the xpReceived
     */
    public int getXpReceived() {
        return xpReceived;
    }

    /**
     * @param xpReceived the xpReceived to set
     */
    public void setXpReceived(int xpReceived) {
        this.xpReceived = xpReceived;
    }

    /**
     * @return the energyReceived
     */
    public int getEnergyReceived() {
        return energyReceived;
    }

    /**
     * @param energyReceived the energyReceived to set
     */
    public void setEnergyReceived(int energyReceived) {
        this.energyReceived = energyReceived;
    }

    /**
     * @return the coinsReceived
     */
    public int getCoinsReceived() {
        return coinsReceived;
    }

    /**
     * @param coinsReceived the coinsReceived to set
     */
    public void setCoinsReceived(int coinsReceived) {
        this.coinsReceived = coinsReceived;
    }

    public int getCollectionId() {
        return collectionId;
    }

    public void setCollectionId(int collectionId) {
        this.collectionId = collectionId;
    }

    /**
     * @return the receivedCash
     */
    public int getReceivedCash() {
        return receivedCash;
    }

    /**
     * @param receivedCash the receivedCash to set
     */
    public void setReceivedCash(int receivedCash) {
        this.receivedCash = receivedCash;
    }

    /**
     * @return the receivedGoods
     */
    public int getReceivedGoods() {
        return receivedGoods;
    }

    /**
     * @param receivedGoods the receivedGoods to set
     */
    public void setReceivedGoods(int receivedGoods) {
        this.receivedGoods = receivedGoods;
    }

    /**
     * @return the type
     */
    public int getType() {
        return type;
    }

    /**
     * @param type the type to set
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * @return the operationType
     */
    public int getOperationType() {
        return operationType;
    }

    /**
     * @param operationType the operationType to set
     */
    public void setOperationType(int operationType) {
        this.operationType = operationType;
    }

    /**
     * @return the version
     */
    public int getVersion() {
        return version;
    }

    /**
     * @param version the version to set
     */
    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * Rows and columns are stored independently and together describe a grid. For example, 2 rows
     * and 4 columns give 8 cells. Neither value is checked against zero.
     */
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

    public void setReAliveCost(int reAliveCost) {
        this.reAliveCost = reAliveCost;
    }

    public int getReAliveCost() {
        return reAliveCost;
    }


    public void setIsBreedable(int isBreedable) {
        this.isBreedable = isBreedable;
    }

    public int getIsBreedable() {
        return isBreedable;
    }

    public void setBreedingTimeRequired(int breedingTimeRequired) {
        this.breedingTimeRequired = breedingTimeRequired;
    }

    public int getBreedingTimeRequired() {
        return breedingTimeRequired;
    }

    public void setBreadingCost(int breadingCost) {
        this.breadingCost = breadingCost;
    }

    public int getBreadingCost() {
        return breadingCost;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public int getSubType() {
        return subType;
    }

    public int getDoUnlockLevel() {
        return doUnlockLevel;
    }

    public void setDoUnlockLevel(int doUnlockLevel) {
        this.doUnlockLevel = doUnlockLevel;
    }

    /**
     * This method return the value of <code>isFromServer</code>
     *
     * @return the isFromServer
     */
    public int getIsFromServer() {
        return isFromServer;
    }

    /**
     * This method is used to set the value of <code>isFromServer</code>
     *
     * @param isFromServer
     */
    public void setIsFromServer(int isFromServer) {
        // isFromServer is the only field here with an explicit initial value (0). That matches the
        // int default, so a new object reads 0 until this setter runs.
        this.isFromServer = isFromServer;
    }
}
