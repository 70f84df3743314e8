/*
 * Keeps the player's owned game object instances in a map keyed by object id and hands out new ids
 * for them. It also caches the catalogue of all game object descriptions, read lazily through
 * SIGGameObjectDAO. Saved objects come in through loadBuilding, which keeps their stored id and
 * pushes the id counter past it. Newly bought objects come in through addNewBuilding, which stamps
 * the next id on them, so loading saved objects first keeps new ids from colliding with them.
 * Lookups scan the map by catalogue id or by building type.
 */
package com.zenlenix.sig.engine.gl.managers;

import com.zenlenix.sig.engine.constants.SIGBuildingType;
import com.zenlenix.sig.engine.dal.dao.SIGGameObjectDAO;
import com.zenlenix.sig.engine.gameobjects.SIGGameObject;
import com.zenlenix.sig.engine.gameobjects.SIGGameObjectInfo;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;

import java.util.Hashtable;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class SIGUserGameObjectsManager {

	/**
	 * Catalogue of game object descriptions, null until getGameObjectsMetaInfo first reads it from
	 * the DAO.
	 */
	private Hashtable<Integer, SIGGameObjectInfo> gameObjectsMetaInfo;
	/**
	 * Contains all the GameObjects(not the objectInfo but the actual instances)
	 * owned by the user The key is the objectID of the GameObject
	 */
	private ConcurrentHashMap<Integer, SIGGameObject> userCollection;
	/**
	 * The next GO ID to be assigned to a newly bought GO
	 */
	private int nextAvailableGOId = 2;

	/**
	 * Activity handed to the DAO as its context whenever the catalogue is read.
	 */
	SIGMainGameActivity mMain;

	public SIGUserGameObjectsManager(SIGMainGameActivity pMain) {

		this.mMain = pMain;
		// Starts with an empty collection, so lookups and removals work before any object is
		// loaded.
		initialize();
	}

	/**
	 * Get a Hashtable set of all GameObjects(with info) available in the game
	 * from local DB
	 * 
	 * @return the gameObjectsMetaInfo
	 */
	public Hashtable<Integer, SIGGameObjectInfo> getGameObjectsMetaInfo() {
		// Reads the catalogue only on the first call and returns the cached table afterwards, so
		// later database changes are seen only after reInitGameObjectsMetaInfo.
		if (gameObjectsMetaInfo == null) {
			SIGGameObjectDAO mgameObjectDAO = new SIGGameObjectDAO();
			gameObjectsMetaInfo = mgameObjectDAO.getAllGameObjects(mMain);
		}
		return gameObjectsMetaInfo;
	}

	/**
	 * Rereads the catalogue unconditionally, replacing the table that getGameObjectsMetaInfo
	 * returns.
	 */
	public void reInitGameObjectsMetaInfo() {
		SIGGameObjectDAO mgameObjectDAO = new SIGGameObjectDAO();
		gameObjectsMetaInfo = mgameObjectDAO.getAllGameObjects(mMain);

	}

	/**
	 * @return the User's Game Object count
	 */
	public int getUserGameObjectCount() {
		// Returns the next id to hand out, not the size of userCollection: after loading ids 2, 3
		// and 7 it returns 8 while the map holds three objects.
		return nextAvailableGOId;
	}

	/**
	 * Replaces any existing collection with an empty one; nextAvailableGOId is kept, so ids
	 * already handed out are not reused.
	 */
	public void initialize() {
		userCollection = new ConcurrentHashMap<Integer, SIGGameObject>();
	}

	/**
	 * @return the userCollection
	 */
	public ConcurrentHashMap<Integer, SIGGameObject> getUserGameObjectsCollection() {
		return userCollection;
	}

	/**
	 * @param userCollection
	 *            the userCollection to set
	 */
	public void setUserCollection(
			ConcurrentHashMap<Integer, SIGGameObject> userCollection) {
		// nextAvailableGOId is left unchanged here; only loadBuilding and setNextGOID move it past
		// ids already in a map.
		this.userCollection = userCollection;
	}

	/**
	 * Add a new bought building to the SIGUserGameObjectsManager
	 * 
	 * @param pGameObject
	 * @return true if successfully bought
	 * */
	public boolean addNewBuilding(SIGGameObject pGameObject){
		if (userCollection == null) {
			initialize();
		} 
			// The object's own id is overwritten with the counter before it is stored, so the key
			// and the object's id match. With the counter at 6, the object gets id 6 and the
			// counter becomes 7.
			pGameObject.getSigGameObjectPerformanceInfo().setGameObjID(
					nextAvailableGOId);
			userCollection.put(nextAvailableGOId, pGameObject);
			
			
			nextAvailableGOId++;
			return true;
	}

	/**
	 * Load a building from the local DB or server with an ID assigned by the
	 * server or the local DB This is different from addNewBuilding in the
	 * following aspects - we dont check for money and also we dont change the
	 * objID because its already specified
	 * 
	 * @param pGameObject
	 * @return true if successfully loaded
	 */
	public boolean loadBuilding(SIGGameObject pGameObject) {
		if (userCollection == null) {
			initialize();
		}

		// Keyed by the id already on the object, so an existing entry with the same id is
		// replaced.
		userCollection.put(pGameObject.getSigGameObjectPerformanceInfo()
				.getGameObjID(), pGameObject);
		// Raises the counter above this id so addNewBuilding will not reuse it: loading id 5 with
		// the counter at 2 sets it to 6.
		this.setNextGOID(pGameObject.getSigGameObjectPerformanceInfo()
				.getGameObjID());

		return true;
	}

	/**
	 * Use this method set the next GOID to be assigned for a new GO bought RN
	 * we dont have any specific checks ,can be made more intelligent by
	 * checking for unique ness of the next GOID
	 * 
	 * @param currGOID
	 */
	public void setNextGOID(int currGOID) {
		// Only moves the counter up: with the counter at 6, passing 3 leaves it at 6 and passing 6
		// makes it 7.
		if (currGOID >= nextAvailableGOId) {
			nextAvailableGOId = currGOID + 1;
		}
	}

	/**
	 * Remove a simple SIGGameObject from the UserGameObjectsCollection
	 * 
	 * @param pGameObject
	 * @return boolean (true) on removal
	 * **/
	public boolean removeBuilding(SIGGameObject pGameObject) {
		if (userCollection == null) {
			return false;
		} else {
			// The two-argument remove deletes the entry only if that id currently maps to an
			// object equal to pGameObject. It returns false when the id is missing or holds a
			// different object.
			return userCollection.remove(pGameObject.getSigGameObjectPerformanceInfo()
					.getGameObjID(), pGameObject);
		}
	}

	/**
	 * Returns a SIGGameobject from the game object info id
	 * 
	 * @param gameObjectInfoId
	 * @return SIGGameObject
	 */
	 public SIGGameObject containsGameObject(int gameObjectInfoId) {
	        // Matches on each object's catalogue id, not its object id, and returns the first hit
	        // in ConcurrentHashMap's undefined iteration order. Returns null when nothing matches
	        // or the collection is null.
	        if (userCollection != null) {
	            Set<Integer> gameObjectsKeySet = userCollection.keySet();
	            for (Integer key : gameObjectsKeySet) {
	                if (userCollection.get(key).getSIGGameObjectInfo().getId() ==
	                        gameObjectInfoId) {
	                    return userCollection.get(key);
	                }
	            }
	        }
	        return null;
	    }

	/**
	 * Returns total count of all buildings (game objects of type 1)
	 * 
	 * @return the summed count of all buildings
	 */
	public int getTotalGameObjectCount() {
		int count = 0;
		// Adds each BUSINESS object's performance count rather than counting entries, so two
		// business entries with counts 3 and 4 give 7.
		Set<Integer> gameObjectsKeySet = userCollection.keySet();
		for (Integer key : gameObjectsKeySet) {
			if (userCollection.get(key).getSIGGameObjectInfo().getType() == SIGBuildingType.BUSINESS) {
				count += userCollection.get(key)
						.getSigGameObjectPerformanceInfo().getCount();
			}
		}
		return count;
	}

}
