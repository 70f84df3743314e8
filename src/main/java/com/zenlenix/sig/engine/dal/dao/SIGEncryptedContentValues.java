/*
 * Builds a ContentValues whose entries are stored as encrypted hex strings, for inserts and
 * updates. Each typed put turns the value into text with toString, takes its bytes, encrypts them
 * with SIGEncrypterDecrypter, hex-encodes the result and stores that string under the key. The
 * matching get overloads run the same steps but return the hex instead of storing it. This lets a
 * caller encode a value the same way as a stored column, for example for a where-clause argument.
 * SIGDecrypterCursor reverses the encoding when reading.
 */
package com.zenlenix.sig.engine.dal.dao;

import android.content.ContentValues;

import com.zenlenix.sig.engine.utils.SIGLogger;

public class SIGEncryptedContentValues 
{
	private ContentValues mEncryptedContentValues = null;
	private SIGEncrypterDecrypter mEncrypterDecrypter=null;
	public SIGEncryptedContentValues()
	{
		try
		{
			mEncryptedContentValues = new ContentValues();
			mEncrypterDecrypter = new SIGEncrypterDecrypter();
		}
		catch(Exception exc)
		{
			SIGLogger.e(exc);
		}
	}
	
	/**
	 * Integer 42 is stored as the encrypted, hex-encoded form of the text "42". Reading it back
	 * through SIGDecrypterCursor.getInt returns 42.
	 */
	public void put(String key,Integer value)
	{
		byte []byteValue = value.toString().getBytes();
		byte []encValue = mEncrypterDecrypter.encrypteValue(byteValue);
		
		String encString = SIGHexConversions.bytesToHex(encValue);
		mEncryptedContentValues.put(key, encString);
	}
	
	
	public void put(String key,String value)
	{
		byte []byteValue = value.toString().getBytes();
		byte []encValue = mEncrypterDecrypter.encrypteValue(byteValue);
		
		String encString = SIGHexConversions.bytesToHex(encValue);
		mEncryptedContentValues.put(key, encString);
	}
	
	
	/**
	 * Booleans are stored as the text true or false, which SIGDecrypterCursor.getBoolean parses
	 * back.
	 */
	public void put(String key,Boolean value)
	{
		byte []byteValue = value.toString().getBytes();
		byte []encValue = mEncrypterDecrypter.encrypteValue(byteValue);
		
		String encString = SIGHexConversions.bytesToHex(encValue);
		mEncryptedContentValues.put(key, encString);
	}
	
	public void put(String key,Double value)
	{
		byte []byteValue = value.toString().getBytes();
		byte []encValue = mEncrypterDecrypter.encrypteValue(byteValue);
		
		String encString = SIGHexConversions.bytesToHex(encValue);
		mEncryptedContentValues.put(key, encString);
	}
	
	public void put(String key,Float value)
	{
		byte []byteValue = value.toString().getBytes();
		byte []encValue = mEncrypterDecrypter.encrypteValue(byteValue);
		
		String encString = SIGHexConversions.bytesToHex(encValue);
		mEncryptedContentValues.put(key, encString);
	}
	
	/**
	 * Byte arrays skip encryption and are stored raw, which is why SIGDecrypterCursor.getBlob also
	 * skips decryption.
	 */
	public void put(String key,byte []value)
	{
		mEncryptedContentValues.put(key, value);
	}
	
	/**
	 * Returns the same hex text that put would store for this value, because both run the same
	 * encryption, without adding anything to the content values.
	 */
	public String get(Integer value)
	{
		byte []byteValue = value.toString().getBytes();
		byte [] encValue = mEncrypterDecrypter.encrypteValue(byteValue);
		return SIGHexConversions.bytesToHex(encValue);
	}
	
	
	public String get(String value)
	{
		byte []byteValue = value.toString().getBytes();
		byte [] encValue = mEncrypterDecrypter.encrypteValue(byteValue);
		return SIGHexConversions.bytesToHex(encValue);
	}
	
	
	public String get(Boolean value)
	{
		byte []byteValue = value.toString().getBytes();
		byte [] encValue = mEncrypterDecrypter.encrypteValue(byteValue);
		return SIGHexConversions.bytesToHex(encValue);
	}
	
	public String get(Double value)
	{
		byte []byteValue = value.toString().getBytes();
		byte [] encValue = mEncrypterDecrypter.encrypteValue(byteValue);
		return SIGHexConversions.bytesToHex(encValue);
	}
	
	public String get(Float value)
	{
		byte []byteValue = value.toString().getBytes();
		byte [] encValue = mEncrypterDecrypter.encrypteValue(byteValue);
		return SIGHexConversions.bytesToHex(encValue);
	}
	
	/**
	 * Returns the ContentValues built so far, not a copy. Later put calls change what was already
	 * handed out.
	 */
	public ContentValues getEncryptedContentValues()
	{
		return mEncryptedContentValues;
	}
}
