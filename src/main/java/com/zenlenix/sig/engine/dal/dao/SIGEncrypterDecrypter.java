/*
 * Password-based DES encryption of small values, shared by the encrypted content values and the
 * decrypting cursor. The constructor derives a key from the password and SALT with 100 iterations.
 * It then sets up one decrypt cipher and one encrypt cipher. encrypteValue and decryptValue run a
 * single doFinal on them and return null after logging any failure.
 */
package com.zenlenix.sig.engine.dal.dao;

import com.zenlenix.sig.engine.constants.SIGConstants;
import com.zenlenix.sig.engine.utils.SIGLogger;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

public class SIGEncrypterDecrypter 
{
	/**
	 * The ciphers and KEY are static, so every new instance rebuilds and replaces the ones used by
	 * all existing instances.
	 */
	private static Cipher  dCipher = null ;
	private static Cipher eCipher = null ;
	
	private final byte[] SALT = SIGConstants.SALT;
	public static SecretKey KEY = null;
	private final String PASSWORD = "<PBE_PASSWORD>";

	/**
	 * Any failure, such as a null key from generateSecretKEY, is thrown to the caller.
	 * SIGDecrypterCursor and SIGEncryptedContentValues catch it and only log it.
	 */
	public SIGEncrypterDecrypter()
	throws Exception
	{
		PBEParameterSpec pbeps = new PBEParameterSpec(SALT, 100);
		KEY = generateSecretKEY();
		
		dCipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		dCipher.init(Cipher.DECRYPT_MODE, KEY, pbeps);
		
		eCipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		eCipher.init(Cipher.ENCRYPT_MODE, KEY,pbeps);
	}
	
	/**
	 * Returns null when decryption fails, for example on input not produced by encrypteValue.
	 * Callers then receive null in place of the plain bytes.
	 */
	public byte[]  decryptValue(byte[] value)
	{
		byte[]  decryptedValue = null;
		try
		{
			
			decryptedValue =   dCipher.doFinal(value); 
		}
		catch(Exception exc)
		{
			SIGLogger.e(exc);
		}
		return decryptedValue;
	}
	
	public byte[] encrypteValue(byte[] value)
	{
		byte[]  encryptedValue = null;
		try
		{
			encryptedValue = eCipher.doFinal(value);
		}
		catch(Exception exc)
		{
			SIGLogger.e(exc);
		}
		return encryptedValue;
	}
	
	/**
	 * Produces the same hex text as SIGEncryptedContentValues.get(Integer) for the same id.
	 */
	public String getHexId(Integer id)
	{
		byte[] byteValue = id.toString().getBytes();
		byte[] encryptedvalue = encrypteValue(byteValue);
		return SIGHexConversions.bytesToHex(encryptedvalue);
	}
	
	/**
	 * Uses PBEWithMD5AndDES with the password, SALT and 100 iterations. The result is null if the
	 * factory or key generation fails, and the NoSuchAlgorithmException case is not logged.
	 */
	private SecretKey generateSecretKEY()
	{
		SecretKey seckey=null;

		PBEKeySpec pbeks = new PBEKeySpec(PASSWORD.toCharArray(),SALT,100); 
		
		try	
		{
			SecretKeyFactory skf = SecretKeyFactory.getInstance("PBEWithMD5AndDES") ;
			seckey = skf.generateSecret(pbeks);
		}
		catch (NoSuchAlgorithmException e) 
		{}
		catch (Exception e) 
		{
			SIGLogger.e(e);
		}
		
		return seckey;
	}
}
