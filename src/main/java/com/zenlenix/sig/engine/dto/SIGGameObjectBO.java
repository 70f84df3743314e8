/*
 * Records a building's tile row and column, remaining time, collect flag, isInventory value,
 * product id and count. All fields are public and written directly.
 */
package com.zenlenix.sig.engine.dto;

import java.io.Serializable;

/**
 * One placed or stored building of a city; Gson-parsed from the server (JSON keys are the field
 * names) and kept in the local save.
 */
public class SIGGameObjectBO implements Serializable {

	private static final long serialVersionUID = 1L;
	public int gameObjID;
	public int metaInfoID;
	public int remainingTime;
	public int placedTileRow;
	public int placedTileColumn;
	public boolean isReadyToCollect;
	public int isInventory;
	public int productID;
	public int count;
}
