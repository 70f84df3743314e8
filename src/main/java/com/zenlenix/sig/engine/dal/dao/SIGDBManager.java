/*
 * Copies the bundled game data into a device SQLite database and wraps it for the DAOs.
 * createDataBase builds the file once. After that, each caller makes a manager and calls
 * openDataBase. It then runs selectRecordsFromDB or the insert, update and delete helpers on the
 * one handle kept in mDataBase, and ends with close or close(Cursor). Every helper needs
 * openDataBase first, because mDataBase stays null until then.
 */
package com.zenlenix.sig.engine.dal.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * The game's local database. createDataBase() makes it once from the bundled SQL script, then
 * fills the encrypted twin columns with SIGGameObjectDataEncDAO. Each DAO call opens its own
 * manager and closes it.
 */
public class SIGDBManager {

	public static final String DB_NAME = "SIGGameData.db";
	/** Schema and game data; statements end with ';', lines starting with "--" are comments. */
	public static final String DB_SCRIPT = "data/SIGGameData.sql";

	private Context mContext;
	private SQLiteDatabase mDataBase = null;

	public SIGDBManager(Context pContext) {
		this.mContext = pContext;
	}

	/**
	 * Makes the database when the device has none yet.
	 */
	public void createDataBase() throws IOException {
		// Only the file's existence is checked, so a file already present is never rebuilt or
		// encrypted again.
		File dbFile = mContext.getDatabasePath(DB_NAME);
		if (dbFile.exists())
			return;
		StringBuilder script = new StringBuilder();
		BufferedReader reader = new BufferedReader(new InputStreamReader(mContext.getAssets().open(DB_SCRIPT), "UTF-8"));
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				// Only whole-line comments are dropped; text after "--" on a line that also holds
				// SQL is kept and reaches SQLite.
				if (!line.trim().startsWith("--"))
					script.append(line).append('\n');
			}
		} finally {
			reader.close();
		}
		dbFile.getParentFile().mkdirs();
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
		try {
			// The whole script runs in one transaction. A failing statement throws before
			// setTransactionSuccessful, and endTransaction then rolls every statement back.
			db.beginTransaction();
			// Statements are cut at every ';', so the script may hold no ';' inside a statement,
			// for example in a string literal.
			for (String statement : script.toString().split(";")) {
				if (statement.trim().length() > 0)
					db.execSQL(statement);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			db.close();
		}
		// Runs only after the script's rows are committed and this handle is closed, so it sees
		// the filled tables.
		new SIGGameObjectDataEncDAO().encryptAllGameObjectData(mContext);
	}

	public void openDataBase() {
		// Opens without the create flag, so it throws when createDataBase has not made the file
		// yet.
		mDataBase = SQLiteDatabase.openDatabase(mContext.getDatabasePath(DB_NAME).getPath(), null, SQLiteDatabase.OPEN_READWRITE);
	}

	public void close() {
		if (mDataBase != null)
			mDataBase.close();
	}

	/** Closes the cursor (when there is one), then the database. */
	public void close(Cursor pCursor) {
		if (pCursor != null)
			pCursor.close();
		close();
	}

	public Cursor selectRecordsFromDB(String pSql, String[] pArgs) {
		return mDataBase.rawQuery(pSql, pArgs);
	}

	public void insertRecordsInDB(String pTable, String pNullColumnHack, ContentValues pValues) {
		mDataBase.insert(pTable, pNullColumnHack, pValues);
	}

	public boolean updateRecordsInDB(String pTable, ContentValues pValues, String pWhere, String[] pArgs) {
		// True when at least one row was changed; a where clause that matches nothing gives false.
		return mDataBase.update(pTable, pValues, pWhere, pArgs) > 0;
	}

	public boolean deleteRecordsFromDB(String pTable, String pWhere, String[] pArgs) {
		return mDataBase.delete(pTable, pWhere, pArgs) > 0;
	}
}
