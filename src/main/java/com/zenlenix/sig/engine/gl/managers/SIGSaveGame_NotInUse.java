/*
 * Saves and restores game state with Java serialization into two files in the app's internal files
 * directory. One file holds the hud followed by the map manager. The other holds a run of game
 * objects, each as performance info plus type-specific info for businesses and factories, ended by
 * a null. saveGame and loadGame act on the files only when external storage reports mounted;
 * otherwise loading falls back to defaults. User info is loaded before game objects, so the map
 * manager is in place before loaded buildings are handed to the placement manager.
 */
package com.zenlenix.sig.engine.gl.managers;

import android.os.Environment;

import com.zenlenix.sig.engine.constants.SIGBuildingType;
import com.zenlenix.sig.engine.constants.SIGConstants;
import com.zenlenix.sig.engine.gameobjects.SIGBusiness;
import com.zenlenix.sig.engine.gameobjects.SIGBusinessObjInfo;
import com.zenlenix.sig.engine.gameobjects.SIGFactory;
import com.zenlenix.sig.engine.gameobjects.SIGFactoryObjInfo;
import com.zenlenix.sig.engine.gameobjects.SIGGameObject;
import com.zenlenix.sig.engine.gameobjects.SIGGameObjectPerformanceInfo;
import com.zenlenix.sig.engine.utils.SIGLogger;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.concurrent.ConcurrentHashMap;

public class SIGSaveGame_NotInUse {


	/**-------------------------------------------------------------------------------
	 * Local variables
	 */
	private SIGMainGameActivity mMain = null;

	private String baseDir;
	/**-------------------------------------------------------------------------------
	 * Constructor
	 * @param pMain
	 */
	public SIGSaveGame_NotInUse(SIGMainGameActivity pMain)
	{
		mMain = pMain;
	}

	/**-------------------------------------------------------------------------------
	 * This method will save the current game in the app's private folder
	 */
	public void saveGame()
	{
		String state = Environment.getExternalStorageState();

		// Saving happens only in the mounted state; read-only and every other state save nothing.
		if (Environment.MEDIA_MOUNTED.equals(state)) {
		    // Can read and write the media
			saveUserInfo();
			saveGameObjects();
		} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
		    // Can only read the media
		} else {
		}
	}

	/**-------------------------------------------------------------------------------
	 * This method will save the user's game objects in the app's private folder
	 */
	private void saveGameObjects()
	{
		try
		{
			File gameObjectsFile = new File(mMain.getFilesDir(), SIGConstants.GAME_OBJECT_INFO_FILE);
			if (gameObjectsFile.exists())
			{
				gameObjectsFile.delete();
			}
			gameObjectsFile.createNewFile();
			FileOutputStream fileos = new FileOutputStream(gameObjectsFile);
			ObjectOutputStream oos = new ObjectOutputStream(fileos);
			ConcurrentHashMap <Integer, SIGGameObject> objectCollection = mMain.getSIGUserGameObjectsMgr().getUserGameObjectsCollection();
			// For each object the performance info is written first and then, for BUSINESS or
			// FACTORY only, one more record; loadGameObjects reads records in exactly this order.
			for (Integer i : objectCollection.keySet()) 
			{
				SIGGameObject go = objectCollection.get(i);
				oos.writeObject(go.getSigGameObjectPerformanceInfo());
				switch (go.getSIGGameObjectInfo().getType()) 
				{
				case SIGBuildingType.BUSINESS:
					oos.writeObject(((SIGBusiness)go).getSigBusinessObjInfo());
					break;
				case SIGBuildingType.FACTORY:
					oos.writeObject(((SIGFactory)go).getSigFactoryObjInfo());
					break;
				}
			}
			// A null ends the objects for loadGameObjects
			oos.writeObject(null);
			oos.flush();
			oos.close();
			fileos.flush();
			fileos.close();
		}
		catch (Exception e)
		{
			// Any failure, such as an object that is not Serializable, is only logged, and the
			// caller is not told.
			SIGLogger.e(e);
		}
	}

	/**-------------------------------------------------------------------------------
	 * This method will save user info in the app's private folder
	 */
	public void saveUserInfo()
	{
		try 
		{
			File Userfile = new File(mMain.getFilesDir(), SIGConstants.USER_INFO_FILE);
			if (Userfile.exists())
			{
				Userfile.delete();
			}
			Userfile.createNewFile();
			FileOutputStream fileos = new FileOutputStream(Userfile);
			ObjectOutputStream oos = new ObjectOutputStream(fileos);
			// The hud is written before the map manager, and loadUserInfo reads them back in the
			// same order.
			oos.writeObject(mMain.getSIGHud());
			oos.writeObject(mMain.getMapMgr());
			oos.flush();
			oos.close();
			fileos.flush();
			fileos.close();
		}
		catch (Exception e) 
		{
			SIGLogger.e(e);
		}
	}

	/**-------------------------------------------------------------------------------
	 * This method will load the User info and GameObjects info from the app's private folder
	 * @param sigHud - UserInfo and Currency info
	 */
	public void loadGame(SIGHud sigHud)
	{
		String state = Environment.getExternalStorageState();

		// Only the mounted state reads saved files; every other state starts from the hud passed
		// in.
		if (Environment.MEDIA_MOUNTED.equals(state)) {
		    // Can read and write the media
			loadUserInfo(sigHud);
			loadGameObjects();
		} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
		    // Can only read the media
			loadDefaults(sigHud);
		} else {
			loadDefaults(sigHud);
		}
	}

	/**-------------------------------------------------------------------------------
	 * This method will load the saved hud and map, falling back to defaults
	 */
	public void loadUserInfo(SIGHud sigHud)
	{
		try 
		{
			File UserFile = new File(mMain.getFilesDir(), SIGConstants.USER_INFO_FILE);
			if (UserFile.exists())
			{
				FileInputStream fis = new FileInputStream(UserFile);
				ObjectInputStream ois = new ObjectInputStream(fis);
				// Casting the first record back to SIGHud depends on saveUserInfo having written
				// the hud first.
				SIGHud newHud = (SIGHud)ois.readObject();
				mMain.setSIGHud(newHud);

				SIGMapManager pMapManager = (SIGMapManager)ois.readObject();
				mMain.setMapMgr(pMapManager);
				// The restored map manager is given the current activity before loadMap runs.
				mMain.getMapMgr().setmMain(mMain);
				mMain.getMapMgr().loadMap();
				fis.close();
				ois.close();
			}
			else
			{
				// With no save file, the hud passed in is used with a new map.
				loadDefaults(sigHud);
			}
		}
		catch (Exception e) 
		{
			// If the map read fails after the saved hud was set, loadDefaults replaces that hud
			// with the one passed in.
			loadDefaults(sigHud);
			SIGLogger.e(e);
		}
	}

	/**-------------------------------------------------------------------------------
	 * Load default user data and start the game
	 */
	public void loadDefaults(SIGHud sigHud)
	{
		try 
		{
			// Exceptions in this method are swallowed without logging.
			mMain.setSIGHud(sigHud);
			mMain.setMapMgr(new SIGMapManager(mMain));
			mMain.getMapMgr().loadMap();
		} catch (Exception e) 
		{
			
		}
	}

	/**-------------------------------------------------------------------------------
	 * This method will load GameObject which are available in the app's private folder
	 */
	public void loadGameObjects()
	{
		try {
			File gameObjectsFile = new File(mMain.getFilesDir(), SIGConstants.GAME_OBJECT_INFO_FILE);
			if (gameObjectsFile.exists())
			{
				FileInputStream fis = new FileInputStream(gameObjectsFile);
				ObjectInputStream ois= new ObjectInputStream(fis);
				// The loop stops at the null marker. If the marker is missing, readObject throws
				// at the end of the stream; that is caught below, and objects already placed stay
				// placed.
				while (true)
				{
					SIGGameObjectPerformanceInfo mSigGameObjectPerformanceInfo = (SIGGameObjectPerformanceInfo)ois.readObject();
					if(mSigGameObjectPerformanceInfo!=null)
					{
						// A null game object here throws on the next call and ends loading through
						// the catch below.
						SIGGameObject go = loadGameObjectFromInfoObject(mSigGameObjectPerformanceInfo);
						// The extra record is read only for the two types that saveGameObjects
						// wrote one for, which keeps the stream aligned.
						switch (go.getSIGGameObjectInfo().getType()) 
						{
						case SIGBuildingType.BUSINESS:
							((SIGBusiness)go).setSigBusinessObjInfo((SIGBusinessObjInfo)ois.readObject());
							break;
						case SIGBuildingType.FACTORY:
							((SIGFactory)go).setSigFactoryObjInfo((SIGFactoryObjInfo)ois.readObject());
							break;
						}
						// Each object is placed as soon as it is read, before the next one is
						// read.
						mMain.getSIGPlacementManager().placeLoadedBuilding(go);
					}
					else
					{
						break;
					}
				}
				fis.close();
				ois.close();
			} 
		} 
		catch (Exception e)
		{
			SIGLogger.e(e);
		}
	}

	/**-------------------------------------------------------------------------------
	 * Creates a game object from its saved performance info
	 * @param mSigGameObjectPerformanceInfo
	 * @return the game object, or null if it could not be created
	 */
	public SIGGameObject loadGameObjectFromInfoObject(SIGGameObjectPerformanceInfo mSigGameObjectPerformanceInfo)
	{
		SIGGameObject go = null;
		try 
		{
			// The meta info id selects the object to build; the saved performance info then
			// replaces its own.
			go = mMain.loadSIGObject(mSigGameObjectPerformanceInfo.getMetaInfoID());
			go.setSigGameObjectPerformanceInfo(mSigGameObjectPerformanceInfo);
		} 
		catch (Exception e) 
		{
			SIGLogger.e(e);
		}
		return go;
	}

	/**-----------------------------------------------------------------------------------------
	 * 	Reset the files stored in the app's private folder
	 */
	public void reset()
	{		
		// DELETE SAVED USER INFO FILE
		File userInfoFile = new File(mMain.getFilesDir(), SIGConstants.USER_INFO_FILE);
		if (userInfoFile.exists()) {
			// After both deletes, the next loadUserInfo finds no file and uses defaults, and
			// loadGameObjects places nothing.
			userInfoFile.delete();
		}
		
		// DELETE SAVED GAME OBJECTS FILE
		File gameObjectsFile = new File(mMain.getFilesDir(), SIGConstants.GAME_OBJECT_INFO_FILE);
		if (gameObjectsFile.exists()) {
			gameObjectsFile.delete();
		}
	}
	
	/**-------------------------------------------------------------------------------
	 * Check Directory is Exists or Not
	 */
	public boolean isDirectoryExist(String path) {
		// True for any existing path, whether a file or a directory.
		return new File(path).exists();
	}
	
	/**-------------------------------------------------------------------------------
	 * This method will check SD card available or not
	 */
	public boolean isSDCardAvailable() {
		boolean available = false;
		try {
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				return true;
			}

		} catch (Exception e) {

		}
		return available;
	}
}
