/*
 * Persists a game-performance snapshot to a private app file as an encrypted, serialized object
 * and reads it back. Writing seals the object with a password-based cipher built from the shared
 * SALT and KEY constants, then serializes the SealedObject into GameData.dat. Reading deserializes
 * that file and unseals it with a decrypt cipher built from the same constants and iteration
 * count, so both paths must keep the same transformation, salt, key and count. The private helpers
 * rethrow failures as plain Exceptions that carry only the message. The public methods turn those
 * into a false result or a SIGCustomException with code 2018.
 */
package com.zenlenix.sig.engine.utils;

import android.content.Context;

import com.zenlenix.sig.engine.constants.SIGConstants;
import com.zenlenix.sig.engine.dto.SycnableUserGamePerformance;
import com.zenlenix.sig.engine.exception.SIGCustomException;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;

import java.io.EOFException;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.SealedObject;
import javax.crypto.spec.PBEParameterSpec;

import org.anddev.andengine.util.Debug;

public class DataReaderWriter {

	/**
	 * Returns false only when sealing or writing throws. The write helper itself either returns
	 * true or throws, so the status check only picks which message gets logged.
	 */
	public static boolean writeGameSyncDataInFile(Context context, SycnableUserGamePerformance aSycnableUserGamePerformance) {
		try {
			SealedObject aSealedObject = DataReaderWriter.createSealedObject(aSycnableUserGamePerformance);
			boolean status = DataReaderWriter.writeSealedObjectToFile(context, "GameData.dat", aSealedObject);
			if(status) {
				SIGLogger.e("sync wrote on file Success");
			}
			else {
				SIGLogger.e("sync wrote on file failure");
			}
		} catch (Exception e) {
			return false;
		}

		return true;
	}

	/**
	 * A missing file makes the read helper return null, and unsealing null then throws. Every
	 * failure, including having no saved data, therefore surfaces as SIGCustomException code 2018
	 * with the original exception as its cause.
	 */
	public static SycnableUserGamePerformance readGameSyncDataFromFile(Context context) throws SIGCustomException {
		try {
			SealedObject aSealedObject = DataReaderWriter.readSealedObjectFromFile(context, "GameData.dat");
			Object deCipherObj = DataReaderWriter.deCipherSealedObject(aSealedObject);
			return (SycnableUserGamePerformance) deCipherObj;
		} catch (Exception e) {
			throw new SIGCustomException("",e,2018);
		} 
	}

	/**
	 * Overwrites the file with a fresh snapshot built from the context before deleting it, so the
	 * context must be a SIGMainGameActivity. Any exception, including a failed cast, leaves the
	 * result false.
	 */
	public static boolean removeGameProgressFile(Context mContext) {
		boolean isDeleted = false;
		try {
			DataReaderWriter.writeGameSyncDataInFile(mContext,new SycnableUserGamePerformance((SIGMainGameActivity)mContext));
			isDeleted = mContext.deleteFile("GameData.dat");
		} catch (Exception e) {
		}
		return isDeleted;
	}

	/**
	 * Each call builds a fresh encrypt cipher with an iteration count of 100. The object must be
	 * Serializable, or the cast throws and the caller gets a plain Exception with only the
	 * message.
	 */
	private static SealedObject createSealedObject(Object aSycnableUserGamePerformance) throws Exception{
		SealedObject aSealedObject= null;
		try {
			PBEParameterSpec pbeps = new PBEParameterSpec(SIGConstants.SALT, 100);
			Cipher eCipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			eCipher.init(Cipher.ENCRYPT_MODE, SIGConstants.KEY, pbeps);
			eCipher.doFinal();
			aSealedObject = new SealedObject((Serializable)aSycnableUserGamePerformance, eCipher); 
		} catch (NoSuchAlgorithmException nsae) {
			throw new Exception(nsae.getMessage());
		} catch (Exception exc) {
			throw new Exception(exc.getMessage());
		}
		return aSealedObject;
	}

	/**
	 * Opens the file in MODE_PRIVATE, which replaces any earlier contents. Returns true once the
	 * object is written and flushed; any failure is rethrown as a plain Exception with only its
	 * message.
	 */
	private static boolean writeSealedObjectToFile(Context context, String fileName, SealedObject aSealedObject) throws Exception {
		FileOutputStream fos = null;
		try {
			fos = context.openFileOutput(fileName,Context.MODE_PRIVATE);

			ObjectOutputStream oos = new ObjectOutputStream(fos);

			oos.writeObject(aSealedObject);
			oos.flush();
			oos.close();
			return true;
		} catch (IOException ioe) {
			throw new Exception(ioe.getMessage());
		}catch (Exception exc) {
			throw new Exception(exc.getMessage());
		} finally {
			try {
				fos.close();
			} catch (IOException ioe) {
				SIGLogger.e(ioe);
				throw new Exception(ioe.getMessage());
			}   
		}
	}

	/**
	 * Returns null when the file does not exist; otherwise returns the single object read from it,
	 * cast to SealedObject. An empty or truncated file ends in an exception passed to the caller.
	 */
	private static SealedObject readSealedObjectFromFile(Context context, String fileName) throws Exception{
		FileInputStream fis = null;
		ObjectInputStream ois = null;
		Object readObject = null;
		try {
			fis = context.openFileInput(fileName);
			ois = new ObjectInputStream(fis);
			try{
				readObject = ois.readObject();
			}
			catch(EOFException eofe){
				throw new Exception(eofe.getMessage());
			} catch (NullPointerException npe) {
				throw new Exception(npe.getMessage());
			}
			catch(FileNotFoundException fnfe){
				Debug.d("File ="+fileName+" doesnt exist!");
			}
		} catch (FileNotFoundException e) {
			return null;
		} catch (Exception ex) {
			// read failures go to the caller with their cause
			throw ex;
		} finally {

			try {
				// Closes the streams in reverse order of opening, with null checks because either
				// one may not exist when opening failed.
				if (ois != null) {
					ois.close();
				}
				if (fis != null) {
					fis.close();
				}
			} catch (IOException ex) {
				throw new Exception(ex.getMessage());
			}
		}
		return (SealedObject) readObject;
	}

	/**
	 * Must mirror createSealedObject, using the same transformation, SALT, KEY and count of 100.
	 * Otherwise getObject fails, and the failure reaches the caller as a plain Exception.
	 */
	private static Object deCipherSealedObject(SealedObject aSealedObject) throws Exception{
		Cipher dCipher = null;
		PBEParameterSpec pbeps = new PBEParameterSpec(SIGConstants.SALT, 100);
		try {
			dCipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			dCipher.init(Cipher.DECRYPT_MODE, SIGConstants.KEY, pbeps);
			return aSealedObject.getObject(dCipher);
		} catch (NoSuchAlgorithmException nsae) {
			throw new Exception(nsae.getMessage());
		} catch (Exception exc) {
			throw new Exception(exc.getMessage());
		}
	}


}
