/*
 * Provides string XOR helpers and key handling built on shared constants. decreptParameters and
 * encreptParameters XOR every character with each character of SIGConstants.CHABI in turn.
 * readFromFile loads the last serialized object from a bundled asset and unseals it to a String,
 * using a shared cipher that is created lazily. generateSecretKEY derives a PBE key from
 * ENC_PASSWORD and ENC_SALT. Errors are logged rather than thrown, so callers get an empty string
 * or null instead.
 */
package com.zenlenix.sig.engine.utils;

import android.content.Context;

import com.zenlenix.sig.engine.constants.SIGConstants;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SealedObject;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

public class SIGEncryption {
	/**
	 * Created once by getCipherObject and initialised again before each use in readFromFile.
	 */
	public static Cipher dCipher = null;

	/**
	 * Leaves dCipher null if the transformation is unavailable; the error is only logged.
	 */
	public static void getCipherObject(){
		if(null == dCipher){
			try {
				dCipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			} catch (NoSuchAlgorithmException e) {
				SIGLogger.e(e);
			} catch (NoSuchPaddingException e) {
				SIGLogger.e(e);
			}
		}
	}

	/**
	 * XOR is its own inverse and the order of XOR steps does not change the result, so running the
	 * key characters from last to first undoes encreptParameters. Example with a one-character key
	 * k: a becomes a^k, and applying k again gives a.
	 */
	public static String decreptParameters(String serverResponse){
		StringBuilder inSb = new StringBuilder(serverResponse);
		StringBuilder outSb = new StringBuilder(serverResponse.length());

		try {
			for(int i = 0; i < serverResponse.length(); i++){
				char c = inSb.charAt(i);
				for(int j = (SIGConstants.CHABI.length()-1); j >= 0; j--){
					c ^= SIGConstants.CHABI.charAt(j);
				}
				outSb.append(c);
			}
		} catch (Exception e) {
			SIGLogger.e(e);
		}
		return outSb.toString();
	}


	/**
	 * A null request throws NullPointerException, and an empty one returns an empty string.
	 */
	public static String encreptParameters(String request){
		StringBuilder outSb = new StringBuilder(request.length());
		for(int i = 0; i < request.length(); i++){
			char c = request.charAt(i);
			for(int j = 0; j < SIGConstants.CHABI.length(); j++){
				c ^= SIGConstants.CHABI.charAt(j);
			}
			outSb.append(c);
		}
		return outSb.toString();
	}

	/**
	 * Returns an empty string if the asset cannot be read or unsealed, because every failure is
	 * logged and swallowed.
	 */
	public static String readFromFile(Context context) {
		String chabi = "";
		InputStream fis = null;
		ObjectInputStream ois = null;
		Object readObject = null;
		PBEParameterSpec pbeps = new PBEParameterSpec(SIGConstants.ENC_SALT, 100);
		try {
			fis = context.getAssets().open("data/ChabiData.dat");
			ois = new ObjectInputStream(fis);
			try{
				Object temp;
				// Keeps the last object read and stops when available() reports no more buffered
				// bytes. Reaching the end of the stream instead ends the loop through the logged
				// exception.
				while((temp = ois.readObject()) != null){
					readObject = temp;
					if(ois.available() <= 0){
						break;
					}
				}
			}
			catch(Exception eofe){
				SIGLogger.e(eofe);
			}
		} catch (Exception ex) {
			SIGLogger.e(ex);
		} finally {
			if (ois != null) {
				try {
					ois.close();
				} catch (IOException ex) {
					SIGLogger.e(ex);
				}
			}
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException ex) {
					SIGLogger.e(ex);
				}
			}
		}
		// If nothing was read, readObject is null and getObject below throws inside the try, so
		// chabi stays empty.
		SealedObject aSealedObject = (SealedObject) readObject;
		try {
			Object aObject = null;
			SIGEncryption.getCipherObject();
			// Decrypts with ENC_KEY and ENC_SALT at a count of 100, which must match how the asset
			// was sealed.
			dCipher.init(Cipher.DECRYPT_MODE, SIGConstants.ENC_KEY, pbeps);
			aObject = aSealedObject.getObject(dCipher);
			chabi = (String)aObject; 
		} catch (Exception exc) {
			SIGLogger.e(exc);
		}
		return chabi; 
	}
	
	/**
	 * Derives the key from ENC_PASSWORD and ENC_SALT with 100 iterations. Returns null when the
	 * PBEWithMD5AndDES factory is unavailable or key generation fails.
	 */
	public static SecretKey generateSecretKEY(){
		SecretKey passwordKey = null;
		PBEParameterSpec paramSpec = new PBEParameterSpec(SIGConstants.ENC_SALT, 100);
		PBEParameterSpec pbeps = new PBEParameterSpec(SIGConstants.ENC_SALT, 100);
		PBEKeySpec pbeks;
		
		pbeks = new PBEKeySpec(SIGConstants.ENC_PASSWORD.toCharArray(), SIGConstants.ENC_SALT, 100);
        SecretKeyFactory skf;
		try {
			skf = SecretKeyFactory.getInstance("PBEWithMD5AndDES");
			passwordKey = skf.generateSecret(pbeks);
		} catch (NoSuchAlgorithmException nsae) {
		} catch(Exception exc) {
			SIGLogger.e(exc);
		}
		return passwordKey;
	}
}
