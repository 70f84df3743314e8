/*
 * Saves and restores a game as two serialized files in the activity's files directory: one holds
 * the HUD and map manager, the other a stream of game objects. loadGame reads the user file first
 * and reads objects only if that worked. Each object record is its performance info, then
 * type-specific info for businesses and factories, and a null ends the stream, so writer and
 * reader must keep the same order.
 */
package com.zenlenix.sig.engine.gl.managers;

import android.os.Environment;

import com.zenlenix.sig.engine.constants.SIGBuildingType;
import com.zenlenix.sig.engine.constants.SIGConstants;
import com.zenlenix.sig.engine.dal.dao.SIGInventoryDAO;
import com.zenlenix.sig.engine.dto.SIGGameObjectBO;
import com.zenlenix.sig.engine.exception.SIGCustomException;
import com.zenlenix.sig.engine.gameobjects.SIGBusiness;
import com.zenlenix.sig.engine.gameobjects.SIGBusinessObjInfo;
import com.zenlenix.sig.engine.gameobjects.SIGDecoration;
import com.zenlenix.sig.engine.gameobjects.SIGDecorationObjInfo;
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
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public class SIGLocalSync
{
	/**
	 * Activity that supplies the files directory, HUD, map manager and object and placement
	 * managers used throughout.
	 */
	private SIGMainGameActivity	mMain		= null;
	private String				baseDir;

	public SIGLocalSync(SIGMainGameActivity pMain)
	{
		mMain = pMain;
	}

	/**
	 * Writes only when external storage reports fully mounted; in any other state, read-only
	 * included, it returns without saving or reporting.
	 */
	public void saveGame()
	{
		String state = Environment.getExternalStorageState();

		if (Environment.MEDIA_MOUNTED.equals(state))
		{
			// We can read and write the media
			saveUserInfo();
			saveGameObjects();

		}
		else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state))
		{

			// We can only read the media
		}

	}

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

			ConcurrentHashMap<Integer, SIGGameObject> objectCollection = mMain.getSIGUserGameObjectsMgr().getUserGameObjectsCollection();
			Iterator<Integer> it = objectCollection.keySet().iterator();

			// Iterate over this HashMap
			while (it.hasNext())
			{
				Object key = it.next();
				SIGGameObject go = objectCollection.get(key);
				// Read back as a SIGGameObjectBO; businesses and factories then add one more
				// object, other types such as decorations add none.
				oos.writeObject(go.getSigGameObjectPerformanceInfo());

				// TODO: Bring every new entity here
				switch (go.getSIGGameObjectInfo().getType())
				{
					case SIGBuildingType.BUSINESS:
						oos.writeObject(((SIGBusiness) go).getSigBusinessObjInfo());
						break;
					case SIGBuildingType.FACTORY:
						oos.writeObject(((SIGFactory) go).getSigFactoryObjInfo());
						break;
				}

			}
			// A null ends the objects for loadGameObjects
			oos.writeObject(null);
			fileos.flush();
			fileos.close();
			oos.flush();
			oos.close();

		}
		catch (Exception e)
		{
			// Failures are only logged, so a partial file without the null marker can remain, and
			// the next loadGameObjects then returns false.
			SIGLogger.e(e);
		}

	}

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

			// loadUserInfo reads in this same order: HUD first, then map manager.
			oos.writeObject(mMain.getSIGHud());
			oos.writeObject(mMain.getMapMgr());

			fileos.flush();
			fileos.close();
			oos.flush();
			oos.close();

		}
		catch (Exception e)
		{
			SIGLogger.e(e);
		}

	}

	public boolean loadGame()
	{
		String state = Environment.getExternalStorageState();

		if (Environment.MEDIA_MOUNTED.equals(state))
		{
			// The && short-circuits: objects are read only if the user file existed and loaded.
			return loadUserInfo() && loadGameObjects();
		}
		else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state))
		{
			return false;
			// We can only read the media
		}
		else
			return false;
	}

	public boolean loadUserInfo()
	{
		try
		{
			SIGHud newHud;
			SIGMapManager pMapManager;
			File UserFile = new File(mMain.getFilesDir(), SIGConstants.USER_INFO_FILE);
			if (UserFile.exists())
			{
				FileInputStream fis = new FileInputStream(UserFile);
				ObjectInputStream ois = new ObjectInputStream(fis);

				newHud = (SIGHud) ois.readObject();
				mMain.setSIGHud(newHud);

				pMapManager = (SIGMapManager) ois.readObject();
				mMain.setMapMgr(pMapManager);

				// The deserialized map manager gets the activity again before loadMap runs.
				mMain.getMapMgr().setmMain(mMain);
				mMain.getMapMgr().loadMap();
				loadGifts();
				fis.close();
				ois.close();
				return true;
			}
			else
			{
				// Without a save file the game starts from defaults and returns false, so loadGame
				// skips the objects file.
				loadDefaults();
				return false;
			}

		}
		catch (Exception e)
		{
			// Read or cast failures also fall back to defaults, replacing any HUD already set from
			// the file.
			loadDefaults();
			SIGLogger.e(e);
			return false;
		}
	}

	private void loadGifts()
	{
	}

	/**
	 * Exceptions here are caught and not logged.
	 */
	public void loadDefaults()
	{
		try
		{
			mMain.setSIGHud(new SIGHud());
			mMain.setMapMgr(new SIGMapManager(mMain));
			mMain.getMapMgr().loadMap();
		}
		catch (Exception e)
		{

		}
	}

	public boolean loadGameObjects()
	{
		try
		{
			File gameObjectsFile = new File(mMain.getFilesDir(), SIGConstants.GAME_OBJECT_INFO_FILE);
			if (gameObjectsFile.exists())
			{
				FileInputStream fis = new FileInputStream(gameObjectsFile);
				ObjectInputStream ois = new ObjectInputStream(fis);

				// Reads until the null marker; a stream lacking it throws at end of file and the
				// method returns false.
				while(true)
				{
					SIGGameObjectBO mSigGameObjectBO = null;
					mSigGameObjectBO = (SIGGameObjectBO) ois.readObject();
					if (mSigGameObjectBO == null)
						break;
					SIGGameObject go = loadGameObjectFromInfoObject(mSigGameObjectBO);
					// The object already holds new type-specific info; for businesses and
					// factories the saved info that follows replaces it, while decorations keep
					// the new one.
					switch (go.getSIGGameObjectInfo().getType())
					{
						case SIGBuildingType.BUSINESS:
							((SIGBusiness)go).setSigBusinessObjInfo((SIGBusinessObjInfo) ois.readObject());
							break;
						case SIGBuildingType.FACTORY:
							((SIGFactory)go).setSigFactoryObjInfo((SIGFactoryObjInfo) ois.readObject());
							break;
					}
					mMain.getSIGPlacementManager().placeLoadedBuilding(go);

				}
				
				fis.close();
				ois.close();
				return true;
			}

		}
		catch (Exception e)
		{
			// Objects placed before the failure stay placed.
			SIGLogger.e(e);
			return false;
		}
		return false;
	}

	/**
	 * Builds the base object from metaInfoID via the activity, then fills it through the
	 * two-argument overload.
	 */
	public SIGGameObject loadGameObjectFromInfoObject(SIGGameObjectBO mSigGameBO) throws SIGCustomException
	{
		try
		{

			SIGGameObject go = mMain.loadSIGObject(mSigGameBO.metaInfoID);
			return loadGameObjectFromInfoObject(go, mSigGameBO);

		}
		catch (SIGCustomException e)
		{

			// Passed on unchanged; the overload sets the next object ID before throwing one.
			throw e;

		}
		catch (Exception e)
		{
			SIGLogger.e(e);
			// Other failures set the next object ID from the record's gameObjID and are wrapped
			// with code 2024.
			mMain.getSIGUserGameObjectsMgr().setNextGOID(mSigGameBO.gameObjID);

			throw new SIGCustomException("", e, 2024);
		}
	}

	public SIGGameObject loadGameObjectFromInfoObject(SIGGameObject go, SIGGameObjectBO mSigGameBO)
			throws SIGCustomException
	{
		try
		{
			go.setSigGameObjectPerformanceInfo(new SIGGameObjectPerformanceInfo(mSigGameBO));

			switch (go.getSIGGameObjectInfo().getType())
			{
				case SIGBuildingType.BUSINESS:
					((SIGBusiness) go).setSigBusinessObjInfo(new SIGBusinessObjInfo());
					break;
				case SIGBuildingType.FACTORY:
					((SIGFactory) go).setSigFactoryObjInfo(new SIGFactoryObjInfo());
					// With productID 0 the item lookup and count are skipped.
					if (mSigGameBO.productID != 0)
					{
						((SIGFactory) go).getSigFactoryObjInfo().setProducedItem(
								new SIGInventoryDAO().getGameObjectInfoById(mMain, mSigGameBO.productID));
						// Integer division: duration 3600 and build time 600 give 6, 3500 and 600
						// give 5; a build time of 0 throws and ends in the wrapped exception.
						int prodCount = ((SIGFactory) go).getSIGGameObjectInfo().getTimeDuration()
								/ ((SIGFactory) go).getSigFactoryObjInfo().getProducedItem().getBuildTime();
						((SIGFactory) go).getSigFactoryObjInfo().setProductionItemCount(prodCount);
					}
					((SIGFactory) go).setStateOfCollectionEntity();
					break;
				case SIGBuildingType.DECORATION:
					((SIGDecoration) go).setSigDecorationObjInfo(new SIGDecorationObjInfo());
					break;

			}

			go.getSigGameObjectPerformanceInfo().setCount(1);

			// In friend view the object is returned without being registered with the user objects
			// manager.
			if (!mMain.isFriendView())
				mMain.getSIGUserGameObjectsMgr().loadBuilding(go);

			return go;
		}
		catch (Exception e)
		{
			SIGLogger.e(e);

			mMain.getSIGUserGameObjectsMgr().setNextGOID(mSigGameBO.gameObjID);
			throw new SIGCustomException("", e, 2024);
		}

	}

	/**
	 * After this the next loadUserInfo uses defaults and loadGame returns false.
	 */
	public void reset()
	{
		File mfile = new File(mMain.getFilesDir(), SIGConstants.USER_INFO_FILE);
		if (mfile.exists())
			mfile.delete();
		mfile = new File(mMain.getFilesDir(), SIGConstants.GAME_OBJECT_INFO_FILE);
		if (mfile.exists())
			mfile.delete();
	}

	public boolean isDirectoryExist(String path)
	{
		File mFile = new File(path);
		return mFile.exists();
	}

	/**
	 * Read-only media counts as unavailable.
	 */
	public boolean isSDCardAvailable()
	{
		try
		{
			String state = Environment.getExternalStorageState();
			return state.equals(Environment.MEDIA_MOUNTED);
		}
		catch (Exception e)
		{
			return false;
		}
	}
}
