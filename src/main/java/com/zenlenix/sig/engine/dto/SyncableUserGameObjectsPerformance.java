/*
 * Accumulates what happens to one user game object between syncs: placement, moves, resource
 * collection, sale, factory orders and the collection of their products. Each event method folds
 * its event into shared fields. Money, experience and stat amounts are added to running totals,
 * while position, counts and IDs are overwritten with the latest call's values. Callers read the
 * result back through the getters. The money and experience totals have no reset method, so an
 * instance sums every event recorded on it since it was created.
 */
package com.zenlenix.sig.engine.dto;

import com.zenlenix.sig.engine.gameobjects.SIGInventoryInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SyncableUserGameObjectsPerformance implements Serializable {

    /**
     * Fixed serial version, so a stream written by this class reads back only into a class that
     * declares the same value.
     */
    private static final long serialVersionUID = -6944501988824105144L;
    /**
     * Set to true by cancelProductionOrder; no method here sets it back to false.
     */
    private boolean orderCancel = false;
    private int rushCount = 0;

    private boolean OrderisRushed = false;
    /**
     * Holds inventory item IDs appended by SIGFactoryObjectCollect, one per call in call order,
     * with duplicates kept.
     */
    private List<Integer> orderList = new ArrayList<Integer>();
    /**
     * The "= 0" initializers cover only the last four names, but objCount and expGained start at
     * Java's default of zero anyway. expGained, cashCollected and coinsCollected are running sums;
     * objCount is replaced on each event.
     */
    private int objCount, expGained, cashCollected = 0, coinsCollected = 0, pointsCollected = 0, energyCollected = 0;
    /**
     * tileY holds the row index and tileX the column index, as GameObjectsPlaced and
     * SIGGameObjectMoved assign them.
     */
    private int tileY = 0, tileX = 0;
    private int metaInfoID = 0;
    /**
     * Running sums over every GameObjectsPlaced call, not the cost of the last placement.
     */
    private int perchaseCostCash = 0, perchaseCostCoins = 0;
    private int collectionCount = 0;
    private int sellPriceCash = 0, sellPriceCoin = 0;
    /**
     * remainingOrderCount is overwritten by each order, while deltaAttack and deltaDefence build
     * up across factory collections.
     */
    private int remainingTime = 0, remainingOrderCount = 0, deltaAttack = 0, deltaDefence = 0;
    private int productID = 0;
    private int cashSpend = 0, coinsSpend = 0, energySpend = 0;
    private int type = 0;
    private boolean isNew = false;
    private int isInventory;

    public SyncableUserGameObjectsPerformance() {

    }

    public String toXML() {
        return null;

    }

    public boolean isOrderisRushed() {
        return OrderisRushed;
    }

    public void setOrderisRushed(boolean orderisRushed) {
        OrderisRushed = orderisRushed;
    }

    public int getIsInventory() {
        return isInventory;
    }

    public void setIsInventory(int isInventory) {
        this.isInventory = isInventory;
    }

    public void setCollectionCount(int collectionCount) {
        this.collectionCount = collectionCount;
    }

    /**
     * Tile, meta-info ID, object count and new flag take this call's values, while both purchase
     * costs and experience add to earlier ones. For example, two placements costing 100 cash each
     * leave perchaseCostCash at 200 and the tile at the second call's row and column.
     */
    public void GameObjectsPlaced(int pMetaInfoID, int pTileRowIndex, int pTileColumnIndex,
                                  int pPerchaseCostCash, int pPerchaseCostCoins, int pExpGained,
                                  int pObjCount, boolean isnew) {
        this.tileY = pTileRowIndex;
        this.tileX = pTileColumnIndex;
        this.metaInfoID = pMetaInfoID;
        this.perchaseCostCash += pPerchaseCostCash;
        this.perchaseCostCoins += pPerchaseCostCoins;
        this.expGained += pExpGained;
        this.objCount = pObjCount;
        this.isNew = isnew;
    }    // Non Factory Object Stuff

    /**
     * Each call counts one collection and adds its deltas. Calls with (5, 0, 2, 1) and then (7, 0,
     * 3, 1) leave cashCollected at 12, expGained at 5 and collectionCount at 2. Negative deltas
     * are added as given.
     */
    public void SIGGameObjectCollected(int pDeltaCash, int pDeltaCoin, int pExpGained, int pObjCount) {
        this.collectionCount++;
        this.cashCollected += pDeltaCash;
        this.coinsCollected += pDeltaCoin;
        this.expGained += pExpGained;
        this.objCount = pObjCount;
    }

    public void SIGGameObjectMoved(int pTileRowIndex, int pTileColumnIndex) {
        this.tileY = pTileRowIndex;
        this.tileX = pTileColumnIndex;
    }

    /**
     * Sale prices build up across calls, but the meta-info ID and type are replaced. If the new
     * object count is zero, the tile resets to row 0, column 0. Otherwise the last placed or moved
     * tile stays.
     */
    public void SIGGameObjectSoled(int pSellPriceCash, int objMetaInfoID, int pSellPriceCoin, int pObjCount, int buildingType) {
        this.sellPriceCash += pSellPriceCash;
        this.sellPriceCoin += pSellPriceCoin;
        this.objCount = pObjCount;
        this.metaInfoID = objMetaInfoID;
        this.type = buildingType;
        if (objCount == 0) {
            this.tileY = 0;
            this.tileX = 0;
        }
    }    //Factory Object Stuff


    /**
     * Replaces the pending product and remaining order count, and adds the three spends to their
     * totals.
     */
    public void SIGFactoryObjectOrderPlaced(int pCashSpend, int pCoinSpend, int pEnergySpend,
                                            int pProductID, int pRemainingOrderCount) {
        this.remainingOrderCount = pRemainingOrderCount;
        this.productID = pProductID;
        this.cashSpend += pCashSpend;
        this.coinsSpend += pCoinSpend;
        this.energySpend += pEnergySpend;
    }

    public void cancelProductionOrder() {
        this.orderCancel = true;
    }

    /**
     * Counts one collection and clears productID to 0. It adds the item's attack and defense, each
     * multiplied by productCount: attack 3, defense 2 and productCount 4 add 12 and 8. The item ID
     * is appended once per call, whatever productCount is. pSigInventoryInfo is dereferenced
     * without a null check.
     */
    public void SIGFactoryObjectCollect(int productCount, SIGInventoryInfo pSigInventoryInfo, int pExpGained) {
        this.collectionCount++;
        this.productID = 0;
        this.deltaAttack += pSigInventoryInfo.getAttack() * productCount;
        this.deltaDefence += pSigInventoryInfo.getDefense() * productCount;
        this.orderList.add(pSigInventoryInfo.getId());
        this.expGained += pExpGained;
    }

    public int getRemainingOrderCount() {
        return remainingOrderCount;
    }

    public void setRemainingOrderCount(int remainingOrderCount) {
        this.remainingOrderCount = remainingOrderCount;
    }

    /**
     * Returns the cash summed from collections, separate from sale prices and order spends.
     */
    public int getDeltaCash() {
        return this.cashCollected;
    }


    public int getDeltaCoin() {
        return this.coinsCollected;
    }

    public int getDeltaPoint() {
        return pointsCollected;
    }

    public int getDeltaEnergy() {
        return energyCollected;
    }

    /**
     * The row index is stored in tileY.
     */
    public int getTileRowIndex() {
        return this.tileY;
    }

    public int getTileColumnIndex() {
        return this.tileX;
    }

    public int getMetaInfoID() {
        return this.metaInfoID;
    }

    public void setMetaInfoID(int pMetaInfoID) {
        this.metaInfoID = pMetaInfoID;
    }

    public int getPerchaseCostCash() {
        return this.perchaseCostCash;
    }

    public int getPerchaseCostEnergy() {
        return this.perchaseCostCoins;
    }

    public int getCollectionCount() {
        return this.collectionCount;
    }

    public int getSellPriceCash() {
        return this.sellPriceCash;
    }

    public int getSellPriceCoin() {
        return this.sellPriceCoin;
    }

    public void setRemainingTime(int pRemainingTime) {
        remainingTime = pRemainingTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int pType) {
        this.type = pType;
    }

    /**
     * Adds pCount to the running rush total, so a negative count lowers it.
     */
    public void updateRushCount(int pCount) {
        this.rushCount += pCount;
    }

    public int getRushCount() {
        return rushCount;
    }
}
