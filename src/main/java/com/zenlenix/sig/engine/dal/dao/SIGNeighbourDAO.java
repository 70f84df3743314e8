/*
 * Caches neighbours from the server in the Neighbours table and pages through them. mChunkStart is
 * the offset of the next page; getNeighbourChunk advances it and deleteNeighbour lowers it. No
 * method of this class resets it, so paging restarts only with a new object. Insert, update and
 * delete each open and close their own SIGDBManager.
 */
package com.zenlenix.sig.engine.dal.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlenix.sig.engine.dto.SIGNeighbourData;
import com.zenlenix.sig.engine.utils.SIGLogger;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the neighbours fetched from the server, and hands them out in chunks of 10, by user id.
 */
public class SIGNeighbourDAO {

	public static final String TABLE_NAME = "Neighbours";
	public static final String ATTR_USER_ID = "userId";
	public static final String ATTR_NAME = "name";
	public static final String ATTR_PROFILE_ID = "profileId";
	public static final String ATTR_STATUS = "status";
	public static final int CHUNK_SIZE = 10;

	/** The list asked for from the server (request "type"). */
	public int neighbors_Category = 0;

	private SIGMainGameActivity mMain;
	/** Number of rows already handed out. */
	private int mChunkStart = 0;

	public SIGNeighbourDAO(SIGMainGameActivity pMain) {
		this.mMain = pMain;
	}

	/**
	 * The next chunk; null on any error.
	 */
	public ArrayList<SIGNeighbourData> getNeighbourChunk(SIGMainGameActivity pMain) {
		SIGDBManager mDbm = null;
		Cursor c = null;
		ArrayList<SIGNeighbourData> list = new ArrayList<SIGNeighbourData>();
		try {
			mDbm = new SIGDBManager(pMain);
			mDbm.openDataBase();
			// Sorted by user id ascending: with users 3, 7 and 9 and offset 1, the chunk starts at
			// 7.
			String sql = "select * from " + TABLE_NAME + " order by " + ATTR_USER_ID + " limit ? offset ?";
			c = mDbm.selectRecordsFromDB(sql, new String[] { String.valueOf(CHUNK_SIZE), String.valueOf(mChunkStart) });
			while (c.moveToNext()) {
				SIGNeighbourData neighbour = new SIGNeighbourData();
				neighbour.setUserId(c.getInt(c.getColumnIndex(ATTR_USER_ID)));
				neighbour.setName(c.getString(c.getColumnIndex(ATTR_NAME)));
				neighbour.setProfileId(c.getInt(c.getColumnIndex(ATTR_PROFILE_ID)));
				neighbour.setStatus(c.getInt(c.getColumnIndex(ATTR_STATUS)));
				list.add(neighbour);
			}
			// The offset grows by the rows returned, e.g. 10 then 4 gives 14, and stays the same
			// once the table runs out.
			mChunkStart += list.size();
		} catch (Exception e) {
			// Null signals failure; an empty list means the end.
			list = null;
			SIGLogger.e(e);
		} finally {
			if (mDbm != null)
				mDbm.close(c);
		}
		return list;
	}

	/** User id of the neighbour stored last (the last one the server sent), 0 when there is none. */
	public int getLastUserId() {
		SIGDBManager mDbm = null;
		Cursor c = null;
		int lastId = 0;
		try {
			mDbm = new SIGDBManager(mMain);
			mDbm.openDataBase();
			// Sorts by rowid, not user id, so if users 9 and then 3 were inserted, this gives 3.
			// No '?' is used, so the arguments are null.
			c = mDbm.selectRecordsFromDB("select " + ATTR_USER_ID + " from " + TABLE_NAME + " order by rowid desc limit 1", null);
			if (c.moveToFirst())
				lastId = c.getInt(0);
		} catch (Exception e) {
			SIGLogger.e(e);
		} finally {
			if (mDbm != null)
				mDbm.close(c);
		}
		return lastId;
	}

	/**
	 * Stores the neighbours; one already stored is left as it is.
	 */
	public void insertNeighbours(SIGMainGameActivity pMain, List<SIGNeighbourData> pNeighbours) {
		SIGDBManager mDbm = null;
		try {
			mDbm = new SIGDBManager(pMain);
			mDbm.openDataBase();
			for (SIGNeighbourData neighbour : pNeighbours) {
				// getContentValues leaves the key out so that updateNeighbour can reuse it; the
				// insert adds userId here.
				ContentValues values = getContentValues(neighbour);
				values.put(ATTR_USER_ID, neighbour.getUserId());
				// An exception ends the loop; neighbours stored before it stay stored.
				mDbm.insertRecordsInDB(TABLE_NAME, null, values);
			}
		} catch (Exception e) {
			SIGLogger.e(e);
		} finally {
			if (mDbm != null)
				mDbm.close();
		}
	}

	public boolean updateNeighbour(SIGMainGameActivity pMain, SIGNeighbourData pNeighbour) {
		SIGDBManager mDbm = null;
		boolean updated = false;
		try {
			mDbm = new SIGDBManager(pMain);
			mDbm.openDataBase();
			// Rewrites name, profile id and status of the row with this userId; false when no row
			// has that id.
			updated = mDbm.updateRecordsInDB(TABLE_NAME, getContentValues(pNeighbour), ATTR_USER_ID + " = ?", new String[] { String.valueOf(pNeighbour.getUserId()) });
		} catch (Exception e) {
			SIGLogger.e(e);
		} finally {
			if (mDbm != null)
				mDbm.close();
		}
		return updated;
	}

	public boolean deleteNeighbour(SIGMainGameActivity pMain, int pUserId) {
		SIGDBManager mDbm = null;
		boolean deleted = false;
		try {
			mDbm = new SIGDBManager(pMain);
			mDbm.openDataBase();
			deleted = mDbm.deleteRecordsFromDB(TABLE_NAME, ATTR_USER_ID + " = ?", new String[] { String.valueOf(pUserId) });
			// Keeps paging in step after a row is removed; the guard keeps the offset at 0 or
			// above.
			if (deleted && mChunkStart > 0)
				mChunkStart--;
		} catch (Exception e) {
			SIGLogger.e(e);
		} finally {
			if (mDbm != null)
				mDbm.close();
		}
		return deleted;
	}

	private ContentValues getContentValues(SIGNeighbourData pNeighbour) {
		ContentValues values = new ContentValues();
		values.put(ATTR_NAME, pNeighbour.getName());
		values.put(ATTR_PROFILE_ID, pNeighbour.getProfileId());
		values.put(ATTR_STATUS, pNeighbour.getStatus());
		return values;
	}
}
