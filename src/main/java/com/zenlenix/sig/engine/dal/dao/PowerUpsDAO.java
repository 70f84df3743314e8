/*
 * Loads every row of the PowerUp table into a Hashtable keyed by power-up id. The public method
 * opens a SIGDBManager, runs a select-all query through the private helper, copies each row into a
 * PowerUpsBO, and closes the cursor and the database whether or not an error occurred.
 */
package com.zenlenix.sig.engine.dal.dao;

import android.content.Context;
import android.database.Cursor;

import com.zenlenix.sig.engine.dto.PowerUpsBO;
import com.zenlenix.sig.engine.utils.SIGLogger;

import java.util.Hashtable;

public class PowerUpsDAO
{
	/**
	 * These positions are read against a select-all query, so they must match the table's column
	 * order. Adding or reordering columns shifts every value after the change.
	 */
	public final static int ATTR_ID_INDEX = 0;
	public final static int ATTR_NAME_INDEX = 1;
	public final static int ATTR_ATTACK_INDEX = 2;
	public final static int ATTR_THEATOR_INDEX = 3;
	public final static int ATTR_IMAGE_NAME_INDEX = 4;
	public final static int ATTR_BUYINH_AMOUNT_INDEX = 5;
	public final static int ATTR_TYPE_INDEX = 6;
	public final static int ATTR_TURNS_INDEX = 7;
	
	public static final String TABLE_NAME = "PowerUp";

	public static final String ATTR_ID = "id";
	public static final String ATTR_NAME= "name";
	public static final String ATTR_ATTACK = "attack";
	public static final String ATTR_THEATOR = "theater";
	public static final String ATTR_IMAGE_NAME = "imageName";
	public static final String ATTR_BUYING_AMOUNT = "buyingAmount";
	public static final String ATTR_POWERUP_TYPE = "type";
	public static final String ATTR_POWERUP_TURNS = "turns";


	public Hashtable<Integer,PowerUpsBO> getAllPowerUps(Context pContext)
	{
		SIGDBManager dbMngr = null;
		Cursor cursor = null;
		Hashtable<Integer,PowerUpsBO> powerUpsDictionary = new Hashtable<Integer, PowerUpsBO>();
		try
		{
			dbMngr = new SIGDBManager(pContext);
			dbMngr.openDataBase();
			cursor = getAllPowerUps(dbMngr);
			if(cursor != null)
				cursor.moveToFirst();

			// An empty table gives a count of 0, so the loop is skipped and an empty map is
			// returned rather than null.
			for(int i=0; i < cursor.getCount(); i++)
			{
				if(cursor != null)
				{
					PowerUpsBO powerUpBo = new PowerUpsBO();
					// Only the id is looked up by column name; every other value relies on the
					// fixed index constants.
					powerUpBo.setId(cursor.getInt(cursor.getColumnIndex(ATTR_ID)));
					powerUpBo.setName(cursor.getString(ATTR_NAME_INDEX));
					powerUpBo.setAttack(cursor.getInt(ATTR_ATTACK_INDEX));
					powerUpBo.setTheater(cursor.getInt(ATTR_THEATOR_INDEX));
					powerUpBo.setImageName(cursor.getString(ATTR_IMAGE_NAME_INDEX));
					powerUpBo.setBuyingAmount(cursor.getInt(ATTR_BUYINH_AMOUNT_INDEX));
					powerUpBo.setType(cursor.getInt(ATTR_TYPE_INDEX));
					powerUpBo.setTurns(cursor.getInt(ATTR_TURNS_INDEX));
					

					// Rows that share an id overwrite one another, so only the last such row read
					// stays in the map.
					powerUpsDictionary.put(powerUpBo.getId(), powerUpBo);

					cursor.moveToNext();
				}
			}
		}
		catch(Exception exc)
		{
			SIGLogger.e(exc);
			// Any failure, including a failed open or query, discards the rows read so far and
			// returns null. Callers must therefore tell null apart from an empty map.
			return null;
		}
		finally
		{
			// Runs after both the normal return and the error return, closing the cursor first and
			// the database second. A failure to close is logged and ignored, so it never replaces
			// the method's result.
			if(cursor!=null)
			{
				try
				{
					cursor.close();
				}
				catch(Exception exc)
				{
					SIGLogger.e(exc);
				}
			}
			if(dbMngr!=null)
			{
				try
				{
					dbMngr.close();
				}
				catch(Exception exc)
				{
					SIGLogger.e(exc);
				}
			}
		}
		return powerUpsDictionary;
	}

	private Cursor getAllPowerUps(SIGDBManager pDBManager)
	throws Exception
	{		
		String query = " select * from "+TABLE_NAME;
		return pDBManager.selectRecordsFromDB(query, null);
	}
}
