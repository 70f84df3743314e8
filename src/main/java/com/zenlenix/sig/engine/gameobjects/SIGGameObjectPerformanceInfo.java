package com.zenlenix.sig.engine.gameobjects;

import com.zenlenix.sig.engine.dto.SIGGameObjectBO;
import com.zenlenix.sig.engine.dto.UnitProgressInfo;

import java.io.Serializable;

/**
 * <code>SIGGameObjectPerformanceInfo</code> is player specific data for Game Object
 *
 */
public class SIGGameObjectPerformanceInfo implements Serializable {

	/**
	 *  serialVersionUID
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Starts at 1 for the no-argument and SIGGameObjectBO constructors. Only the UnitProgressInfo
	 * constructor sets it to 0.
	 */
	private int count = 1;
	/**
	 * Holds Game Object ID
	 */
	private int gameObjID = 0;
	/**
	 * Holds MetaInfo ID
	 */
	private int metaInfoID = 0;
	/**
	 * Holds Remaining Time
	 */
	private int remainingTime = 0;
	/**
	 * Holds Tile Row
	 */
	private int placedTileRow  = 0;
	/**
	 * Holds Tile Column
	 */
	private int placedTileColumn  = 0;
	/**
	 * Holds Ready to collect 
	 */
	private boolean isReadyToCollect = false;
	/**
	 * if 1 then object exist in inventory
	 */
	private int isInventory = 0;

	private boolean isNew = false;

	private boolean isRushed = false;


	public boolean isRushed() {
		return isRushed;
	}

	public void setRushed(boolean isRushed) {
		this.isRushed = isRushed;
	}

	public boolean isNew() {
		return isNew;
	}

	public void setNew(boolean isNew) {
		this.isNew = isNew;
	}

	/**
	 * This method return the value of <code>isInventory</code>
	 * @return the isInventory
	 */
	public int getIsInventory() {
		return isInventory;
	}
	
	/**
	 * This method is used to set the value
	 * @param isInventory the isInventory to set
	 */
	public void setIsInventory(int isInventory) {
		this.isInventory = isInventory;
	}
	/**
	 *  Constructor
	 */
	public SIGGameObjectPerformanceInfo(){
		
	}
	
	/**
	 * Creates performance info from a <code>SIGGameObjectBO</code>
	 * @param pSIBo
	 */
	public SIGGameObjectPerformanceInfo(SIGGameObjectBO pSIBo){
		// Copies placement, timer, collect and inventory state from pSIBo. count keeps its default
		// of 1, and rank, isNew and isRushed stay at 0 or false. A null pSIBo throws
		// NullPointerException here.
		this.gameObjID = pSIBo.gameObjID;
		this.metaInfoID = pSIBo.metaInfoID;
		this.remainingTime = pSIBo.remainingTime;
		this.placedTileRow = pSIBo.placedTileRow;
		this.placedTileColumn = pSIBo.placedTileColumn;
		this.isReadyToCollect = pSIBo.isReadyToCollect;
		this.isInventory = pSIBo.isInventory;
	}

	public SIGGameObjectPerformanceInfo(UnitProgressInfo progressInfo){
		// Unlike the SIGGameObjectBO path, count becomes 0. remainingTime and isReadyToCollect are
		// not taken from progressInfo, so they stay 0 and false.
		this.count =0;
		this.gameObjID = progressInfo.unitid;
		this.metaInfoID = progressInfo.metaInfoId;
		this.placedTileRow = progressInfo.rows;
		this.placedTileColumn = progressInfo.columns;
		this.isInventory = progressInfo.isInventory;
		// This constructor is the only one that fills rank.
		rank = progressInfo.rank;
	}
	/**
	 * This method return the count
	 * @return count
	 */
	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * This method return the gameObjID
	 * @return gameObjID
	 */
	public int getGameObjID() {
		return gameObjID;
	}
	/**
	 * This method set the gameObjID
	 * @param pGameObjID the gameObjID to set
	 */
	public void setGameObjID(int pGameObjID) {
		this.gameObjID = pGameObjID;
	}
	/**
	 * This method return the remainingTime
	 * @return remainingTime
	 */
	public int getRemainingTime() {
		return remainingTime;
	}
	/**
	 * This method set the remainingTime
	 * @param pRemainingTime the remainingTime to set
	 */
	public void setRemainingTime(int pRemainingTime) {
		this.remainingTime = pRemainingTime;
	}
	/**
	 * This method return the placedTileRow
	 * @return placedTileRow
	 */
	public int getPlacedTileRow() {
		return placedTileRow;
	}
	/**
	 * This method set the placedTileRow
	 * @param pPlacedTileRow the placedTileRow to set
	 */
	public void setPlacedTileRow(int pPlacedTileRow) {
		this.placedTileRow = pPlacedTileRow;
	}
	/**
	 * This method return the placedTileColumn
	 * @return placedTileColumn
	 */
	public int getPlacedTileColumn() {
		return placedTileColumn;
	}
	/**
	 * This method set the placedTileColumn
	 * @param pPlacedTileColumn the placedTileColumn to set
	 */
	public void setPlacedTileColumn(int pPlacedTileColumn) {
		this.placedTileColumn = pPlacedTileColumn;
	}
	/**
	 * This method return the metaInfoID
	 * @return metaInfoID
	 */
	public int getMetaInfoID() {
		return metaInfoID;
	}
	/**
	 * This method set the metaInfoID
	 * @param pMetaInfoID the metaInfoID to set
	 */
	public void setMetaInfoID(int pMetaInfoID) {
		this.metaInfoID = pMetaInfoID;
	}

	/**
	 * This method return the isReadyToCollect
	 * @return isReadyToCollect
	 */
	public boolean isReadyToCollect() {
		return isReadyToCollect;
	}
	/**
	 * This method set the isReadyToCollect
	 * @param pIsReadyToCollect the isReadyToCollect to set
	 */
	public void setReadyToCollect(boolean pIsReadyToCollect) {
		this.isReadyToCollect = pIsReadyToCollect;
	}

	/**
	 * Public, so it can be written without setRank. As a non-transient field it is part of the
	 * serialized form.
	 */
	public int rank;

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}
}
