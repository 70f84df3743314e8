/*
 * Reads rows of the InventoryItems table, either as SIGInventoryDTO lists for one factory or as
 * one SIGInventoryInfo by id. Each method makes its own SIGDBManager and opens it. It runs a query
 * with bound '?' arguments, copies columns by name into the object, and closes cursor and database
 * in finally, so nothing stays open between calls. Exceptions are logged through SIGLogger and
 * become a null result rather than being thrown.
 */
package com.zenlenix.sig.engine.dal.dao;

import android.content.Context;
import android.database.Cursor;

import com.zenlenix.sig.engine.dto.SIGInventoryDTO;
import com.zenlenix.sig.engine.gameobjects.SIGInventoryInfo;
import com.zenlenix.sig.engine.utils.SIGLogger;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;

import java.util.ArrayList;

/**
 * Reads the items (weapons, armour, vehicles, promotional items) of the local database.
 */
public class SIGInventoryDAO {

	public static final String TABLE_NAME = "InventoryItems";
	public static final String ATTR_ID = "id";
	public static final String ATTR_NAME = "name";
	public static final String ATTR_IMAGE_NAME = "imageName";
	public static final String ATTR_TYPE = "type";
	public static final String ATTR_FACTORY_ID = "factoryId";
	public static final String ATTR_REQUIRED_LEVEL = "requiredLevel";
	public static final String ATTR_BUILD_TIME = "buildTime";
	public static final String ATTR_COST = "cost";
	public static final String ATTR_SELL_AMOUNT = "sellAmount";
	public static final String ATTR_ATTACK = "attack";
	public static final String ATTR_DEFENSE = "defense";

	/**
	 * The items a factory makes, by required level and then cost. Null on any error.
	 */
	public ArrayList<SIGInventoryDTO> getAllInventoryDTOsByFactoryId(SIGMainGameActivity pMain, int pFactoryId) {
		SIGDBManager mDbm = null;
		Cursor c = null;
		// Starts empty, so a factory with no items gives an empty list; null only ever means an
		// exception.
		ArrayList<SIGInventoryDTO> list = new ArrayList<SIGInventoryDTO>();
		try {
			mDbm = new SIGDBManager(pMain);
			mDbm.openDataBase();
			// SQLite does the sorting: level 1 items come before level 2, and among equal levels
			// the cheaper comes first, e.g. cost 100 before 250.
			String sql = "select * from " + TABLE_NAME + " where " + ATTR_FACTORY_ID + " = ? order by " + ATTR_REQUIRED_LEVEL + "," + ATTR_COST;
			c = mDbm.selectRecordsFromDB(sql, new String[] { String.valueOf(pFactoryId) });
			while (c.moveToNext()) {
				SIGInventoryDTO dto = new SIGInventoryDTO();
				dto.setId(c.getInt(c.getColumnIndex(ATTR_ID)));
				dto.setName(c.getString(c.getColumnIndex(ATTR_NAME)));
				dto.setImageName(c.getString(c.getColumnIndex(ATTR_IMAGE_NAME)));
				dto.setType(c.getInt(c.getColumnIndex(ATTR_TYPE)));
				dto.setRequiredLevel(c.getInt(c.getColumnIndex(ATTR_REQUIRED_LEVEL)));
				dto.setBuildTime(c.getInt(c.getColumnIndex(ATTR_BUILD_TIME)));
				dto.setCost(c.getInt(c.getColumnIndex(ATTR_COST)));
				dto.setAttack(c.getInt(c.getColumnIndex(ATTR_ATTACK)));
				dto.setDefense(c.getInt(c.getColumnIndex(ATTR_DEFENSE)));
				list.add(dto);
			}
		} catch (Exception e) {
			// Discards rows already read, so the caller never gets a partial list.
			list = null;
			SIGLogger.e(e);
		} finally {
			// mDbm is null only if the constructor threw; close(c) also handles a null cursor when
			// the query never ran.
			if (mDbm != null)
				mDbm.close(c);
		}
		return list;
	}

	/**
	 * One item by id; null when there is no such item or on any error.
	 */
	public SIGInventoryInfo getGameObjectInfoById(Context pContext, int pId) {
		SIGDBManager mDbm = null;
		Cursor c = null;
		// Stays null when moveToFirst finds no row, so a missing id and an error look the same to
		// the caller.
		SIGInventoryInfo info = null;
		try {
			mDbm = new SIGDBManager(pContext);
			mDbm.openDataBase();
			c = mDbm.selectRecordsFromDB("select * from " + TABLE_NAME + " where " + ATTR_ID + " = ?", new String[] { String.valueOf(pId) });
			// Only the first row is read, even if the id matched several.
			if (c.moveToFirst()) {
				info = new SIGInventoryInfo();
				info.setId(c.getInt(c.getColumnIndex(ATTR_ID)));
				info.setName(c.getString(c.getColumnIndex(ATTR_NAME)));
				info.setImageName(c.getString(c.getColumnIndex(ATTR_IMAGE_NAME)));
				info.setType(c.getInt(c.getColumnIndex(ATTR_TYPE)));
				info.setBuildTime(c.getInt(c.getColumnIndex(ATTR_BUILD_TIME)));
				info.setCost(c.getInt(c.getColumnIndex(ATTR_COST)));
				info.setSellAmount(c.getInt(c.getColumnIndex(ATTR_SELL_AMOUNT)));
				info.setAttack(c.getInt(c.getColumnIndex(ATTR_ATTACK)));
				info.setDefense(c.getInt(c.getColumnIndex(ATTR_DEFENSE)));
			}
		} catch (Exception e) {
			info = null;
			SIGLogger.e(e);
		} finally {
			if (mDbm != null)
				mDbm.close(c);
		}
		return info;
	}
}
