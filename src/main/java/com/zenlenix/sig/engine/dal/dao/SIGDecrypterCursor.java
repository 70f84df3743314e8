/*
 * Cursor wrapper that turns stored hex-encoded, encrypted text back into plain values. Each typed
 * getter reads the column as a string, converts the hex to bytes, decrypts them with
 * SIGEncrypterDecrypter and parses the resulting text. This reverses what
 * SIGEncryptedContentValues writes.
 */
package com.zenlenix.sig.engine.dal.dao;

import android.database.Cursor;
import android.database.CursorWrapper;

import com.zenlenix.sig.engine.utils.SIGLogger;

public class SIGDecrypterCursor extends CursorWrapper 
{
	
	private Cursor mCursor=null;
	private SIGEncrypterDecrypter mEncrypterDecrypter = null;
	
	public SIGDecrypterCursor(Cursor pCursor) 
	{
		super(pCursor);
		
		try
		{
			mCursor = pCursor;
			
			mEncrypterDecrypter = new SIGEncrypterDecrypter();
			new SIGEncrypterDecrypter();
		}
		catch(Exception exc)
		{
			SIGLogger.e(exc);
		}
		
	}
	
	/**
	 * For example, a column written from Integer 42 holds the hex form of the encrypted text "42".
	 * This getter recovers "42" and parses it as the int 42.
	 */
	public int getInt(int columnIndex) 
	{
		String encryptedString = mCursor.getString(columnIndex);
		byte []encryptedValue = SIGHexConversions.hexStringToByteArray(encryptedString);
		byte []decryptedValue = mEncrypterDecrypter.decryptValue(encryptedValue);
		
		String decryptedText = new String(decryptedValue);
		return new Integer(decryptedText);
	}
	
	public float getFloat(int columnIndex)
	{
		String encryptedString = mCursor.getString(columnIndex);
		// A null column gives 0f instead of going through decryption.
		Float value = 0f;
		if(encryptedString!=null)
		{
			byte []encryptedValue = SIGHexConversions.hexStringToByteArray(encryptedString);
			byte []decryptedValue = mEncrypterDecrypter.decryptValue(encryptedValue);
			
			value = new Float(new String(decryptedValue));
		}
		return value;
	}
	
	public String getString(int columnIndex) 
	{
		String encryptedString = mCursor.getString(columnIndex);
		String	value=null;
		if(encryptedString!=null)
		{
			byte []encryptedValue = SIGHexConversions.hexStringToByteArray(encryptedString);
			byte []decryptedValue = mEncrypterDecrypter.decryptValue(encryptedValue);
			
			value =new String(decryptedValue);
		}
		else
			value = "0" ;
		return value;
	}
	
	
	
	public boolean getBoolean(int columnIndex) 
	{
		String encryptedString = mCursor.getString(columnIndex);
		byte []encryptedValue = SIGHexConversions.hexStringToByteArray(encryptedString);
		byte []decryptedValue = mEncrypterDecrypter.decryptValue(encryptedValue);
		
		return new Boolean(new String(decryptedValue));
	}
	/**
	 * Blobs are returned as stored, without decryption. This matches
	 * SIGEncryptedContentValues.put(String, byte[]), which stores bytes without encrypting them.
	 */
	public byte[] getBlob(int columnIndex) 
	{
		return mCursor.getBlob(columnIndex);
	}
	
	/**
	 * A separate method with a lowercase c; calls to getColumnIndex use the inherited
	 * CursorWrapper method instead.
	 */
	public int getcolumnIndex(String pColumName)
	{
		return mCursor.getColumnIndex(pColumName);
	}
	public boolean moveToFirst()
	{
		return mCursor.moveToFirst();
	}
	
	public boolean isAfterLast()
	{
		return mCursor.isAfterLast();
	}
	
	public boolean moveToNext()
	{
		return mCursor.moveToNext();
	}
	
	public int getCount()
	{
		return mCursor.getCount();
	}
	
	/**
	 * Only the methods overridden here read mCursor. Inherited CursorWrapper methods keep using
	 * the cursor passed to the constructor, so swapping the cursor affects only part of the
	 * behaviour.
	 */
	public void setCursor(Cursor pCursor)
	{
		mCursor = pCursor;
	}
	
	public Cursor getCursor()
	{
		return mCursor;
	}
}
