/*
 * Caches server messages and news in the Messages table and pages through them for the screens.
 * mCallType selects which kind every query reads. mChunkStart is the offset of the next page:
 * getMessagesChunk advances it by the rows it returns, deleteMessage pulls it back by one, and
 * setCallType and deleteAllMessage reset it. Deleted rows still count for getLastMessagesId but
 * are hidden from counts and chunks. Each call opens and closes its own SIGDBManager.
 */
package com.zenlenix.sig.engine.dal.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlenix.sig.engine.dto.SIGMessagesDTO;
import com.zenlenix.sig.engine.utils.SIGLogger;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the messages (call type 0) and news (call type 1) fetched from the server, and hands them
 * out in chunks of 10, newest first. Choosing a call type starts the chunks again. A deleted row is
 * only marked, so that the last id fetched stays known and the server does not send it again.
 */
public class SIGMessagesDAO {

	public static final String TABLE_NAME = "Messages";
	public static final String ATTR_ID = "id";
	/** 0 message, 1 news: the call type that shows it. */
	public static final String ATTR_MESSAGE_TYPE = "messageType";
	public static final String ATTR_SENDER_ID = "senderId";
	public static final String ATTR_NAME = "name";
	public static final String ATTR_MESSAGE = "message";
	public static final String ATTR_TIME = "time";
	public static final String ATTR_PROFILE_ID = "profileId";
	public static final String ATTR_NEWS_TYPE = "newsType";
	public static final String ATTR_DELETED = "deleted";
	public static final int CHUNK_SIZE = 10;

	private SIGMainGameActivity mMain;
	/**
	 * Shared by every query of this object; changing it through setCallType also restarts paging.
	 */
	private int mCallType = 0;
	/** Number of rows already handed out for this call type. */
	private int mChunkStart = 0;

	public SIGMessagesDAO(SIGMainGameActivity pMain) {
		this.mMain = pMain;
	}

	public int getCallType() {
		return mCallType;
	}

	public void setCallType(int pCallType) {
		this.mCallType = pCallType;
		// Without this reset the old type's offset would skip rows of the new one; e.g. 20
		// messages already read would hide the first 20 news items.
		this.mChunkStart = 0;
	}

	/**
	 * The next chunk of the current call type; null on any error.
	 */
	public List<SIGMessagesDTO> getMessagesChunk(SIGMainGameActivity pMain) {
		SIGDBManager mDbm = null;
		Cursor c = null;
		List<SIGMessagesDTO> list = new ArrayList<SIGMessagesDTO>();
		try {
			mDbm = new SIGDBManager(pMain);
			mDbm.openDataBase();
			// Newest first by id: with ids 1 to 25 and offset 10, the chunk is ids 15 down to 6.
			String sql = "select * from " + TABLE_NAME + " where " + ATTR_MESSAGE_TYPE + " = ? and " + ATTR_DELETED + " = 0 order by " + ATTR_ID + " desc limit ? offset ?";
			c = mDbm.selectRecordsFromDB(sql, new String[] { String.valueOf(mCallType), String.valueOf(CHUNK_SIZE), String.valueOf(mChunkStart) });
			while (c.moveToNext()) {
				SIGMessagesDTO dto = new SIGMessagesDTO();
				dto.setId(c.getInt(c.getColumnIndex(ATTR_ID)));
				dto.setMessageType(c.getInt(c.getColumnIndex(ATTR_MESSAGE_TYPE)));
				dto.setSenderId(c.getInt(c.getColumnIndex(ATTR_SENDER_ID)));
				dto.setName(c.getString(c.getColumnIndex(ATTR_NAME)));
				dto.setMessage(c.getString(c.getColumnIndex(ATTR_MESSAGE)));
				dto.setTime(c.getLong(c.getColumnIndex(ATTR_TIME)));
				dto.setProfileId(c.getInt(c.getColumnIndex(ATTR_PROFILE_ID)));
				dto.setNewsType(c.getInt(c.getColumnIndex(ATTR_NEWS_TYPE)));
				list.add(dto);
			}
			// Advances by the rows actually returned, so a last short chunk of 5 moves the offset
			// by 5 and an empty chunk leaves it unchanged. An exception skips this line, so the
			// offset stays put.
			mChunkStart += list.size();
		} catch (Exception e) {
			// Null signals failure, while an empty list means no rows are left.
			list = null;
			SIGLogger.e(e);
		} finally {
			if (mDbm != null)
				mDbm.close(c);
		}
		return list;
	}

	/**
	 * Stores the messages; one already stored is left as it is.
	 */
	public void insertMessages(SIGMainGameActivity pMain, List<SIGMessagesDTO> pMessages) {
		SIGDBManager mDbm = null;
		try {
			mDbm = new SIGDBManager(pMain);
			mDbm.openDataBase();
			for (SIGMessagesDTO message : pMessages) {
				ContentValues values = new ContentValues();
				values.put(ATTR_ID, message.getId());
				values.put(ATTR_MESSAGE_TYPE, message.getMessageType());
				values.put(ATTR_SENDER_ID, message.getSenderId());
				values.put(ATTR_NAME, message.getName());
				values.put(ATTR_MESSAGE, message.getMessage());
				values.put(ATTR_TIME, message.getTime());
				values.put(ATTR_PROFILE_ID, message.getProfileId());
				values.put(ATTR_NEWS_TYPE, message.getNewsType());
				// An exception ends the loop; messages stored before it stay stored, since no
				// transaction wraps the inserts.
				mDbm.insertRecordsInDB(TABLE_NAME, null, values);
			}
		} catch (Exception e) {
			SIGLogger.e(e);
		} finally {
			if (mDbm != null)
				mDbm.close();
		}
	}

	/** Stored rows of the current call type, less the deleted ones. */
	public int getMsgCount() {
		return readInt("select count(*) from " + TABLE_NAME + " where " + ATTR_MESSAGE_TYPE + " = ? and " + ATTR_DELETED + " = 0");
	}

	/** Highest id fetched for the current call type, deleted or not; 0 when there is none. */
	public int getLastMessagesId() {
		return readInt("select max(" + ATTR_ID + ") from " + TABLE_NAME + " where " + ATTR_MESSAGE_TYPE + " = ?");
	}

	public boolean deleteMessage(SIGMainGameActivity pMain, int pId) {
		// Also matches the current call type, so an id stored under the other type is left alone.
		boolean deleted = delete(pMain, ATTR_MESSAGE_TYPE + " = ? and " + ATTR_ID + " = ?", new String[] { String.valueOf(mCallType), String.valueOf(pId) });
		// Keeps paging in step. After reading 10 rows and deleting one of them, the offset becomes
		// 9, so the row that moves up is not skipped. The guard keeps the offset from going below
		// 0.
		if (deleted && mChunkStart > 0)
			mChunkStart--;
		return deleted;
	}

	/** Marks every stored row of the current call type deleted. */
	public boolean deleteAllMessage() {
		// Nothing is left to skip once every row of this type is marked.
		mChunkStart = 0;
		return delete(mMain, ATTR_MESSAGE_TYPE + " = ?", new String[] { String.valueOf(mCallType) });
	}

	private boolean delete(SIGMainGameActivity pMain, String pWhere, String[] pArgs) {
		SIGDBManager mDbm = null;
		boolean deleted = false;
		try {
			mDbm = new SIGDBManager(pMain);
			mDbm.openDataBase();
			ContentValues values = new ContentValues();
			values.put(ATTR_DELETED, 1);
			// Matching only deleted = 0 makes a second delete of the same row change nothing and
			// return false, so mChunkStart is not lowered twice.
			deleted = mDbm.updateRecordsInDB(TABLE_NAME, values, pWhere + " and " + ATTR_DELETED + " = 0", pArgs);
		} catch (Exception e) {
			SIGLogger.e(e);
		} finally {
			if (mDbm != null)
				mDbm.close();
		}
		return deleted;
	}

	/** The first column of the first row, for the current call type; 0 on any error. */
	private int readInt(String pSql) {
		SIGDBManager mDbm = null;
		Cursor c = null;
		int value = 0;
		try {
			mDbm = new SIGDBManager(mMain);
			mDbm.openDataBase();
			// Every query passed in must have exactly one '?', which is bound to the call type.
			c = mDbm.selectRecordsFromDB(pSql, new String[] { String.valueOf(mCallType) });
			// A query that returns no row also leaves 0.
			if (c.moveToFirst())
				value = c.getInt(0);
		} catch (Exception e) {
			SIGLogger.e(e);
		} finally {
			if (mDbm != null)
				mDbm.close(c);
		}
		return value;
	}
}
