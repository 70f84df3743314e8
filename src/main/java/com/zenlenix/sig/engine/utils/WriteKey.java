/*
 * Seals a value with a password-based DES cipher, stores it as a serialized SealedObject in the
 * app-private file "ChabiData.dat", and reads such an object back from that file or from the
 * bundled asset "data/ChabiData.dat". Each reader or writer first rebuilds the key with
 * generateSecretKEY and stores it in the shared static SIGConstants.ENC_KEY, then uses it with the
 * same salt and 100 iterations. Both readers keep the last non-null object in the stream, cast it
 * to SealedObject and decrypt it. Failures are logged and the method returns its default of false,
 * 0 or "". readFile instead returns the asset's raw text, with its lines joined.
 */
package com.zenlenix.sig.engine.utils;

import android.content.Context;

import com.zenlenix.sig.engine.constants.SIGConstants;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.SealedObject;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

public class WriteKey {
	/**
	 * Returns true only if the object stream was written and closed without an exception. A
	 * failure while sealing is logged and does not stop the write step.
	 */
	public static boolean writeChabiInFile(Context context, String strValue) {
		boolean success = false;
		FileOutputStream fos = null;
		// Assigning the key to the shared constant, rather than a local variable, leaves it in
		// SIGConstants.ENC_KEY for any code that reads it after this call.
		SIGConstants.ENC_KEY = generateSecretKEY();
		// This salt and iteration count must match the values used in generateSecretKEY and in
		// both readers, or the stored object cannot be decrypted.
		PBEParameterSpec pbeps = new PBEParameterSpec(SIGConstants.ENC_SALT, 100);
		SealedObject sealedObject = null;
		try {
			Cipher eCipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			eCipher.init(Cipher.ENCRYPT_MODE, SIGConstants.ENC_KEY, pbeps);
			eCipher.doFinal();
			// SealedObject serializes strValue and encrypts those bytes with the initialized
			// cipher, so only a cipher built from the same key and parameters can open it.
			sealedObject = new SealedObject(strValue, eCipher);
		} catch (NoSuchAlgorithmException e) {
		} catch (Exception e) {
			SIGLogger.e(e);
		}
		try {
			// MODE_PRIVATE replaces any earlier content, so the file holds exactly the one object
			// written below.
			fos = context.openFileOutput("ChabiData.dat", Context.MODE_PRIVATE);
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			oos.writeObject(sealedObject);
			oos.flush();
			oos.close();
			success = true;
		} catch (IOException ioe) {
		} catch (Exception e) {
		} finally {
			try {
				fos.close();
			} catch (IOException ioe) {
			}
		}
		return success;
	}

	/**
	 * Derives a PBEWithMD5AndDES key from SIGConstants.ENC_PASSWORD and ENC_SALT with 100
	 * iterations. It returns null if the factory or the key generation throws.
	 */
	public static SecretKey generateSecretKEY() {
		SecretKey key = null;
		PBEKeySpec pbeks = new PBEKeySpec(SIGConstants.ENC_PASSWORD.toCharArray(), SIGConstants.ENC_SALT, 100);
		try {
			SecretKeyFactory skf = SecretKeyFactory.getInstance("PBEWithMD5AndDES");
			key = skf.generateSecret(pbeks);
		} catch (NoSuchAlgorithmException e) {
		} catch (Exception e) {
			SIGLogger.e(e);
		}
		return key;
	}

	/**
	 * Returns the decrypted Integer. Any failure from opening the file through the final cast is
	 * logged and leaves the default of 0.
	 */
	public static Integer readChabiFromFile(Context context) {
		Integer chabi = 0;
		FileInputStream fileInput = null;
		ObjectInputStream objectInput = null;
		Object objectFilContent = null;
		SIGConstants.ENC_KEY = generateSecretKEY();
		PBEParameterSpec pbeps = new PBEParameterSpec(SIGConstants.ENC_SALT, 100);
		try {
			fileInput = context.openFileInput("ChabiData.dat");
			objectInput = new ObjectInputStream(fileInput);
			// keep the last non-null object in the stream
			while (true) {
				try {
					Object obj = objectInput.readObject();
					if (null == obj) {
						break;
					}
					objectFilContent = obj;
					// The loop stops when available() reports no buffered bytes, so it can end
					// without waiting for an EOFException.
					if (objectInput.available() <= 0) {
						break;
					}
				} catch (NullPointerException e) {
					SIGLogger.e(e);
					break;
				} catch (EOFException e) {
					SIGLogger.e(e);
					break;
				}
				catch (FileNotFoundException e) {
					SIGLogger.e(e);
					break;
				}
			}
		} catch (Exception e) {
			SIGLogger.e(e);
		}
		finally {
			if (null != objectInput) {
				try {
					objectInput.close();
				} catch (IOException e) {
					SIGLogger.e(e);
				}
			}
			if (null != fileInput) {
				try {
					fileInput.close();
				} catch (IOException e) {
					SIGLogger.e(e);
				}
			}
		}
		// A null result passes this cast and then fails inside the try below, which keeps 0. An
		// object of any other type throws here, out to the caller.
		SealedObject sealedObject = (SealedObject) objectFilContent;
		try {
			Cipher dCipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			dCipher.init(Cipher.DECRYPT_MODE, SIGConstants.ENC_KEY, pbeps);
			chabi = (Integer) sealedObject.getObject(dCipher);
		} catch (NoSuchAlgorithmException e) {
			SIGLogger.e(e);
		} catch (Exception e) {
			SIGLogger.e(e);
		}
		return chabi;
	}

	public static String readFromFile(Context context) {
		String passwordKey = "";
		InputStream fileInput = null;
		ObjectInputStream objectInput = null;
		Object objectFilContent = null;
		PBEParameterSpec pbeps = new PBEParameterSpec(SIGConstants.ENC_SALT, 100);
		try {
			// The path is relative to the APK's assets, so this reads the copy bundled with the
			// app rather than the file written by writeChabiInFile.
			fileInput = context.getAssets().open("data/ChabiData.dat");
			objectInput = new ObjectInputStream(fileInput);
			while (true) {
				try {
					Object obj = objectInput.readObject();
					if (null == obj) {
						break;
					}
					objectFilContent = obj;
					if (objectInput.available() <= 0) {
						break;
					}
				} catch (Exception e) {
					SIGLogger.e(e);
					break;
				}
			}
		} catch (Exception e) {
			SIGLogger.e(e);
		} finally {
			if (null != objectInput) {
				try {
					objectInput.close();
				} catch (IOException e) {
					SIGLogger.e(e);
				}
			}
			if (null != fileInput) {
				try {
					fileInput.close();
				} catch (IOException e) {
					SIGLogger.e(e);
				}
			}
		}
		SealedObject sealedObject = (SealedObject) objectFilContent;
		try {
			Cipher dCipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			// Here the key is generated just before decryption, which is later than in
			// readChabiFromFile. The stored value is still the same shared field.
			SIGConstants.ENC_KEY = generateSecretKEY();
			dCipher.init(Cipher.DECRYPT_MODE, SIGConstants.ENC_KEY, pbeps);
			passwordKey = (String) sealedObject.getObject(dCipher);
		} catch (NoSuchAlgorithmException e) {
			SIGLogger.e(e);
		} catch (Exception e) {
			SIGLogger.e(e);
		}
		return passwordKey;
	}

	/**
	 * Reads the same asset as text and drops the line breaks, so "ab\ncd" gives "abcd". If an
	 * IOException occurs partway through, the method returns the lines read before it.
	 */
	public static String readFile(Context context) {
		String str = "";
		try {
			InputStream is = context.getAssets().open("data/ChabiData.dat");
			BufferedReader br = new BufferedReader(new InputStreamReader(is));
			String s;
			while (null != (s = br.readLine())) {
				str += s;
			}
			br.close();
		} catch (IOException e) {
			SIGLogger.e(e);
		}
		return str;
	}
}
