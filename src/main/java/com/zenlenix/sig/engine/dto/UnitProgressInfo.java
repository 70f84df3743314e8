/*
 * Holds one unit's progress record: owner and unit IDs, meta-info ID, grid row and column, health,
 * engagement, destruction, inventory value and rank. Both filled constructors set rank to 1. They
 * differ only in whether isInventory is assigned.
 */
package com.zenlenix.sig.engine.dto;

import java.io.Serializable;

public class UnitProgressInfo implements Serializable {

    private static final long serialVersionUID = 1L;


    public int userid;


    public int unitid;


    public int unitKills = 0;

    public int metaInfoId;


    public int rows;


    public int columns;


    public int health;

    private boolean isFriendUnit = false;

    /**
     * Stored as an int but exposed as a boolean: getIsEngaged treats any non-zero value as
     * engaged, and setIsEngaged writes back only 1 or 0.
     */
    private int isEngaged;


    public boolean isDestroyed;

    public int isEngagedbyRemoteUser;

    public int isInventory;

    public int rank;

    /**
     * Leaves rank and every other int at 0, unlike the filled constructors, which set rank to 1.
     */
    public UnitProgressInfo() {

    }

    /**
     * isInventory keeps its default of 0 here, and isFriendUnit stays false in both filled
     * constructors.
     */
    public UnitProgressInfo(int userId, int unitId, int pRow, int pColumn, int health, int isEngaged, int metaInfoId, boolean pIsDestroyed) {
        this.userid = userId;
        this.unitid = unitId;
        this.metaInfoId = metaInfoId;
        this.rows = pRow;
        this.columns = pColumn;
        this.health = health;
        this.isEngaged = isEngaged;
        this.isDestroyed = pIsDestroyed;
        this.rank = 1;
    }

    public UnitProgressInfo(int userId, int unitId, int pRow, int pColumn, int health, int isEngaged, int metaInfoId, boolean pIsDestroyed, int isInventory) {
        this.userid = userId;
        this.unitid = unitId;
        this.metaInfoId = metaInfoId;
        this.rows = pRow;
        this.columns = pColumn;
        this.health = health;
        this.isEngaged = isEngaged;
        this.isDestroyed = pIsDestroyed;
        this.isInventory = isInventory;
        this.rank = 1;
    }

    public boolean getIsEngaged() {
        if (isEngaged != 0)
            return true;
        else return false;
    }

    public void setIsEngaged(boolean isEngaged) {
        this.isEngaged = isEngaged ? 1 : 0;
    }

    public void setFriendUnit(boolean isFriendUnit) {
        this.isFriendUnit = isFriendUnit;
    }

    public boolean isFriendUnit() {
        return this.isFriendUnit;
    }

}
