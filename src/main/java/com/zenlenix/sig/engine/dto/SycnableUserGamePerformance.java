/*
 * Collects the player's actions between server syncs and sends them as one JSON snapshot. Each
 * recording method adds to running deltas (cash, coins, experience, energy, population and map
 * size) or to per-object, inventory, mission and egg tables keyed by id, then calls
 * updateAcitonCount. When 30 actions have built up, no sync is running and the activity's freeze
 * feature is off, sequentialSync starts a thread that calls sync(). sync() refreshes object
 * entries from the live game, serializes this object with Gson, posts it and checks the status
 * code. On status 11 the HUD takes the returned user data and initialize() empties everything for
 * the next batch.
 */
package com.zenlenix.sig.engine.dto;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Environment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zenlenix.sig.engine.constants.SIGBuildingType;
import com.zenlenix.sig.engine.constants.SIGConstants;
import com.zenlenix.sig.engine.exception.SIGCustomException;
import com.zenlenix.sig.engine.extras.EggSlot;
import com.zenlenix.sig.engine.gameobjects.SIGFactory;
import com.zenlenix.sig.engine.gameobjects.SIGGameObject;
import com.zenlenix.sig.engine.gameobjects.SIGInventoryInfo;
import com.zenlenix.sig.engine.gl.managers.SIGConnectionManager;
import com.zenlenix.sig.engine.utils.DataReaderWriter;
import com.zenlenix.sig.engine.utils.ISyncListener;
import com.zenlenix.sig.engine.utils.SIGLogger;
import com.zenlenix.sig.engine.utils.SIGMessages;
import com.zenlenix.sig.engine.utils.SIGPopUps;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 
 * Used to sync all game actions related to game objects at given stages. This
 * is server synced DTO
 * 
 */

public class SycnableUserGamePerformance implements Serializable {
	private static final long serialVersionUID = 7056429801461927720L;
	/**
	 * <code>false</code> if there is not ongoing sync to server.
	 * */
	private boolean isSyncInProgress = false;
	/**
	 * It is difference between current cash and cash tile previous
	 * synchronization. if it is negative it means user has spend some cash from
	 * the last Synchronization.
	 * */
	private int cashDelta = 0;
	/**
	 * It is difference between current coins and coins tile previous
	 * synchronization. if it is negative it means user has spend some coins from
	 * the last Synchronization.
	 * */
	private int coinsDelta = 0;

	/**
	 * Sum of experience gained from purchases, collections and factory collections since the last
	 * sync; it is only ever added to.
	 */
	private int experienceDelta = 0;

	/**
	 * It is sum of all the energy gained from last sync, used to keep energy
	 * value in sync with server.
	 * */
	private int energyDelta = 0;

	/**
	 * It is difference between current population level and population level
	 * since the last synchronization.
	 * */
	private int populationDelta = 0;
	
	private int mapRows = 0;
	private int mapColumns = 0;

	/**
	 * Number of actions recorded since the last sync
	 * */
	private int actionCount = 0;

	/**
	 * Set to one past the id of the most recently purchased object; buying object 41 leaves 42
	 * here, even if a higher id was bought earlier.
	 */
	private int nextGOID = 0;
	/**
	 * Attempt count of sync; reset to 1 by initialize()
	 * */
	private int attemptCount = 1;

	/**
	 * Rows and columns added by expandMap since the last sync; two expansions of 2 rows give 4.
	 */
	private int deltaRows = 0;
	private int deltaColumns = 0;
	private int profileId = 0;
	
	/**
	 * Read from the HUD's user info at construction and again in each syncUpdate; stays 0 if the
	 * HUD or its user info is not available.
	 */
	private int userId = 0;
	
	/**
	 * Starts at 2 and initialize() restores 2; changing it through setCollectionNotificationStatus
	 * counts as an action.
	 */
	private int collectionNotificationStatus = 2;
	private boolean isMissionCompleted = false;
	private boolean isMissionAccepted = false;
	/**
	 * Shared by missionCompleted and missionAccepted, so whichever ran last decides which mission
	 * id is sent.
	 */
	private int missionId = 0;
	private int energyInInventory;
	private boolean IsEnergyFreezActive =false;
	
	/**
	 * Number of recorded actions that triggers an automatic sync in updateAcitonCount. Because it
	 * is neither static nor transient, it is also written into the JSON sent to the server.
	 */
	private int ACTION_COUNT_LIMIT = 30;

	/**
	 * Transient, so neither Java serialization nor Gson includes the activity; it supplies the
	 * live game objects, error messages, UI thread and HUD used throughout.
	 */
	private transient SIGMainGameActivity mMain = null;

	/**
	 * Per-object records for every type except units, keyed by game object id; syncUpdate
	 * refreshes only these entries before sending.
	 */
	private Hashtable<Integer, SyncableUserGameObjectsPerformance> GOSyncInfoList = null;
	/**
	 * Per-object records for UNIT objects, chosen by the type argument of the purchase, sell, move
	 * and inventory methods.
	 */
	private Hashtable<Integer, SyncableUserGameObjectsPerformance> GOSyncUnitInfoList = null;
	/**
	 * Inventory items keyed by item id, holding produced counts from factory collections and sold
	 * counts and amounts from inventorySell.
	 */
	private Hashtable<Integer, SyncableUserInventoryObject> inventoryList = null;
	private Hashtable<Integer, MissionProgressInfo> syncableUserMissions = null;
	/**
	 * Egg slots keyed by string; adding with a key already present replaces the earlier slot.
	 */
	ConcurrentHashMap<String, EggSlot> userEggSlots = null;
	
	/**
	 * Creates empty tables. A null activity is accepted and leaves mMain null and userId 0; sync()
	 * then skips syncUpdate. Every recording method still reaches updateAcitonCount, which
	 * dereferences mMain, so recording needs a non-null activity.
	 */
	public SycnableUserGamePerformance(SIGMainGameActivity pSigMainGameActivity) {
		GOSyncInfoList = new Hashtable<Integer, SyncableUserGameObjectsPerformance>();
		GOSyncUnitInfoList = new Hashtable<Integer, SyncableUserGameObjectsPerformance>();
		inventoryList = new Hashtable<Integer, SyncableUserInventoryObject>();
		userEggSlots = new ConcurrentHashMap<String, EggSlot>();
		syncableUserMissions = new Hashtable<Integer, MissionProgressInfo>();
		if (pSigMainGameActivity != null) {
			mMain = pSigMainGameActivity;
			if(mMain.getSIGHud()!=null&&mMain.getSIGHud().getUserInfo()!=null)
				userId =mMain.getSIGHud().getUserInfo().getId();
		}
	}

	public boolean isSyncInProgress() {
		return isSyncInProgress;
	}

	public void setSyncInProgress(boolean isSyncInProgress) {
		this.isSyncInProgress = isSyncInProgress;
	}

	public int getEnergyInInventory() {
		return energyInInventory;
	}

	public void setEnergyInInventory(int energyInInventory) {
		this.energyInInventory = energyInInventory;
	}

	public int getCollectionNotificationStatus() {
		return collectionNotificationStatus;
	}

	public void setCollectionNotificationStatus(int collectionNotificationStatus) {
		this.collectionNotificationStatus = collectionNotificationStatus;
		updateAcitonCount();
	}
	
	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void addUserEgg(String key, EggSlot userEgg)
	{
		userEggSlots.put(key, userEgg);
		updateAcitonCount();
	}
	
	/**
	 * Subtracts the argument, so a positive value means coins spent: coinsDelta 0 and coins 5
	 * gives -5.
	 */
	public void updateCoinsDelta(int coins) {
		coinsDelta-=coins;
		updateAcitonCount();
		
	}
	
	/**
	 * Adjusts the absolute energyInInventory value rather than energyDelta; a negative argument
	 * lowers it.
	 */
	public void UpdateInevntoryEnergy(int deltEnergy) {
		energyInInventory += deltEnergy;
		updateAcitonCount();
	}
	
	/**
	 * This method is called when a game object is moved to or from inventory.
	 * 
	 * Sets the inventory flag of the object's entry in the sync list.
	 * 
	 * @param objID
	 * @param isInventory
	 *            inventory flag of the object
	 */
	public void addRemoveSIGGameObjectFromInventory(int objID, int type,
			int isInventory) {

		// Units go to the unit table and every other type to the general one. An entry is created
		// on first use, so the flag can be set for an object not yet touched since the last sync.
		Hashtable<Integer, SyncableUserGameObjectsPerformance> SyncInfoList;
		if (type == SIGBuildingType.UNIT) {
			SyncInfoList = GOSyncUnitInfoList;
		} else {
			SyncInfoList = GOSyncInfoList;
		}

		if (!SyncInfoList.containsKey(objID))
			SyncInfoList.put(objID, new SyncableUserGameObjectsPerformance());

		SyncInfoList.get(objID).setIsInventory(isInventory);
		updateAcitonCount();
	}
	
	/**
	 * Always uses the general table, and sets only the rushed flag without changing the entry's
	 * rush count.
	 */
	public void SIGGameObjectRushBuy(int objId,boolean isRushed){
		Hashtable<Integer, SyncableUserGameObjectsPerformance> SyncInfoList = GOSyncInfoList;
		if(!SyncInfoList.containsKey(objId))
			SyncInfoList.put(objId, new SyncableUserGameObjectsPerformance());
		SyncInfoList.get(objId).setOrderisRushed(isRushed);
		updateAcitonCount();
	}
	
	public void updateSIGGameObjectRushBuyCount(int objId)
	{
		Hashtable<Integer, SyncableUserGameObjectsPerformance> SyncInfoList = GOSyncInfoList;
		if(!SyncInfoList.containsKey(objId))
			SyncInfoList.put(objId, new SyncableUserGameObjectsPerformance());
		SyncInfoList.get(objId).setOrderisRushed(true);
		updateAcitonCount();
	}
	

	/**
	 * Adds Purchased Game Object in list.
	 * 
	 * @param objID
	 *            go ID
	 * @param pMetaInfoID
	 *            meta info id of the object
	 * @param pTileRowIndex
	 *            TILE Row number
	 * @param pTileColumnIndex
	 *            TILE Column Number
	 * @param pPurchaseCostCash
	 *            amount of cash spend
	 */
	public void SIGGameObjectPurachased(int objID, int pMetaInfoID,
			int pTileRowIndex, int pTileColumnIndex, int pPurchaseCostCash,
			int pPurchaseCostCoins, int pObjCount, int pExpGained, int type,
			boolean isnew, int pPopulationDelta, boolean isRush) {
		Hashtable<Integer, SyncableUserGameObjectsPerformance> SyncInfoList;
		if (type == SIGBuildingType.UNIT) {
			SyncInfoList = GOSyncUnitInfoList;
		} else {
			SyncInfoList = GOSyncInfoList;
		}

		if (!SyncInfoList.containsKey(objID))
			SyncInfoList.put(objID, new SyncableUserGameObjectsPerformance());
		SyncInfoList.get(objID).GameObjectsPlaced(pMetaInfoID, pTileRowIndex,
				pTileColumnIndex, pPurchaseCostCash, pPurchaseCostCoins,
				pExpGained, pObjCount, isnew);
		// Costs are subtracted from the global deltas while experience and population are added:
		// buying for 100 cash and 20 coins from zero deltas leaves cashDelta -100 and coinsDelta
		// -20.
		cashDelta -= pPurchaseCostCash;
		coinsDelta -= pPurchaseCostCoins;
		experienceDelta += pExpGained;
		populationDelta += pPopulationDelta;
		nextGOID = objID + 1;
		// A rushed purchase adds one to the entry's rush count and then leaves its rushed flag
		// false.
		if(isRush)
		{
			SyncInfoList.get(objID).updateRushCount(1);
			SyncInfoList.get(objID).setOrderisRushed(false);
		}
		updateAcitonCount();
	}

	/**
	 * This method is called in case of selling an object. Records the sale in
	 * the object's entry and adds the earned cash and coins to the deltas.
	 * 
	 * @param objID
	 *            id of object which is sold
	 * @param pDeltaPriceCash
	 *            price that user has earned for that particular
	 *            <code>GameObject</code>
	 */
	public void SIGGameObjectSoled(int objID, int objMetaInfoID,
			int pDeltaPriceCash, int pDeltaPriceCoin, int pObjCount,
			int buildingType, int pPopulationDelta) {

		Hashtable<Integer, SyncableUserGameObjectsPerformance> SyncInfoList;
		if (buildingType == SIGBuildingType.UNIT) {
			SyncInfoList = GOSyncUnitInfoList;
		} else {
			SyncInfoList = GOSyncInfoList;
		}

		if (!SyncInfoList.containsKey(objID))
			SyncInfoList.put(objID, new SyncableUserGameObjectsPerformance());
		SyncInfoList.get(objID).SIGGameObjectSoled(pDeltaPriceCash,
				objMetaInfoID, pDeltaPriceCoin, pObjCount, buildingType);
		// Sale proceeds are added to the deltas, the reverse of a purchase.
		cashDelta += pDeltaPriceCash;
		coinsDelta += pDeltaPriceCoin;
		
		// Population changes only for BUSINESS sales; for other types pPopulationDelta is ignored.
		if (buildingType == SIGBuildingType.BUSINESS) {
		populationDelta += pPopulationDelta;
		}
		updateAcitonCount();
	}
	
	/**
	 * This method is called when go is moved to place in SIG map, It modifies
	 * the object and replaces it in GOSyncInfoList if it is already there or
	 * puts in if it is not there.
	 * 
	 * @param objID
	 *            id of object which is displaced
	 * @param pTileRowIndex
	 *            Row placed of object
	 * @param pTileColumnIndex
	 *            Column placed of Object
	 */
	public void SIGGameObjectMoved(int objID, int pTileRowIndex,
			int pTileColumnIndex, int type) {

		Hashtable<Integer, SyncableUserGameObjectsPerformance> SyncInfoList;
		if (type == SIGBuildingType.UNIT) {
			SyncInfoList = GOSyncUnitInfoList;
		} else {
			SyncInfoList = GOSyncInfoList;
		}

		if (!SyncInfoList.containsKey(objID))
			SyncInfoList.put(objID, new SyncableUserGameObjectsPerformance());
		// Records the new tile in the entry; for non-unit entries syncUpdate later overwrites it
		// with the object's live tile.
		SyncInfoList.get(objID).SIGGameObjectMoved(pTileRowIndex,
				pTileColumnIndex);
		updateAcitonCount();
	}

	/**
	 * Records a collection from an object.
	 * 
	 * 
	 * @param objID
	 *            go ID
	 * @param pDeltaCash
	 *            difference of Cash
	 * @param pDeltaCoin
	 *            difference of coin
	 * @param pExpGained
	 *            Exp gained for particular object
	 * @param pObjCount
	 *            count of object
	 * @param isRush
	 *            true if the collection was rushed
	 */
	public void SIGGameObjectCollected(int objID, int pDeltaCash,
			int pDeltaCoin, int pExpGained, int pObjCount, boolean isRush) {

		// Collections always use the general table, whatever the object's type.
		if (!GOSyncInfoList.containsKey(objID)) {
			GOSyncInfoList.put(objID, new SyncableUserGameObjectsPerformance());

		}
		GOSyncInfoList.get(objID).SIGGameObjectCollected(pDeltaCash, pDeltaCoin, pExpGained, pObjCount);
		cashDelta += pDeltaCash;
		coinsDelta += pDeltaCoin;
		experienceDelta += pExpGained;
		// As with purchases, a rush adds one to the rush count and clears the rushed flag.
		if(isRush)
		{
			GOSyncInfoList.get(objID).updateRushCount(1);
			GOSyncInfoList.get(objID).setOrderisRushed(false);
		}
		updateAcitonCount();
	}// SIGGameObjectCollected

	/**
	 * Does not call updateAcitonCount, so setting a count never triggers a sync by itself.
	 */
	public void setCollectionCount(int objID, int collectionCount) {
		if (!GOSyncInfoList.containsKey(objID)) {
			GOSyncInfoList.put(objID, new SyncableUserGameObjectsPerformance());
		}
		GOSyncInfoList.get(objID).setCollectionCount(collectionCount);
	}
	
	/**
	 * Reading creates an empty entry for an unknown id, and that entry is then included in the
	 * next sync; getGoSyncablePerformance reads without creating.
	 */
	public int getCollectionCount(int objID) {
		if (!GOSyncInfoList.containsKey(objID)) {
			GOSyncInfoList.put(objID, new SyncableUserGameObjectsPerformance());
		}
		return GOSyncInfoList.get(objID).getCollectionCount();
	}

	public void SIGFactoryObjectOrderPlaced(int objID, int pCashSpend,
			int pCoinSpend, int pEnergySpend, int pProductID,
			int remainingOrderCount) {

		if (!GOSyncInfoList.containsKey(objID)) {
			GOSyncInfoList.put(objID, new SyncableUserGameObjectsPerformance());

		}

		GOSyncInfoList.get(objID).SIGFactoryObjectOrderPlaced(pCashSpend,
				pCoinSpend, pEnergySpend, pProductID, remainingOrderCount);

		// Spending is subtracted from cashDelta and coinsDelta; pEnergySpend is only passed to the
		// object's entry, not to energyDelta.
		cashDelta -= pCashSpend;
		coinsDelta -= pCoinSpend;
		updateAcitonCount();
	}

	/**
	 * Reads the object id, produced item and count from the factory itself. An existing inventory
	 * entry with count 3 collecting 2 more holds 5; a new entry starts with the produced count and
	 * no sales.
	 */
	public void SIGFactoryObjectCollect(SIGFactory mSigFactory, int pExpGained) {

		int objID = mSigFactory.getSigGameObjectPerformanceInfo().getGameObjID();
		SIGInventoryInfo product = mSigFactory.getSigFactoryObjInfo()
				.getProducedItem();
		int productCount = mSigFactory.getSigFactoryObjInfo()
				.getProductionItemCount();
		experienceDelta += pExpGained;

		if (!GOSyncInfoList.containsKey(objID)) {
			GOSyncInfoList.put(objID, new SyncableUserGameObjectsPerformance());
		}
		if(!inventoryList.containsKey(product.getId()))
			inventoryList.put(product.getId(), new SyncableUserInventoryObject(product.getId(), productCount, 0,product.getType()));
		else
			inventoryList.get(product.getId()).setCount(inventoryList.get(product.getId()).getCount()+productCount);

		GOSyncInfoList.get(objID).SIGFactoryObjectCollect(productCount,
				product, pExpGained);
		updateAcitonCount();
	}

	/**
	 * Cash is added to cashDelta and to the item's selling amount, and count to its sell count; a
	 * new entry starts with a produced count of 0. Two sales of 4 items for 10 cash each give sell
	 * count 8 and amount 20.
	 */
	public void inventorySell(int productId, int count,int deltCash,int pType) {
		cashDelta+=deltCash;
		if(!inventoryList.containsKey(productId))
			inventoryList.put(productId, new SyncableUserInventoryObject(productId, 0,count,pType,deltCash));
			else
		  {	
			inventoryList.get(productId).setSellCount(inventoryList.get(productId).getSellCount()+count);
			inventoryList.get(productId).setSellingAmount(inventoryList.get(productId).getSellingAmount()+deltCash);
		  }

		updateAcitonCount();
	}

	public Hashtable<Integer, SyncableUserInventoryObject> getInventoryList() {
		return inventoryList;
	}

	public void setInventoryList(
			Hashtable<Integer, SyncableUserInventoryObject> inventoryList) {
		this.inventoryList = inventoryList;
	}

	/**
	 * Does not call updateAcitonCount, so a cancellation alone does not move the count toward the
	 * sync threshold.
	 */
	public void SIGFactoryOrderCancel(int objID) {

		if (!GOSyncInfoList.containsKey(objID)) {
			GOSyncInfoList.put(objID, new SyncableUserGameObjectsPerformance());
		}
		GOSyncInfoList.get(objID).cancelProductionOrder();
	}


	public void missionCompleted(int pMissionID) {
		isMissionCompleted = true;
		missionId = pMissionID;
		updateAcitonCount();
	}

	public void missionAccepted(int pMissionID) {
		isMissionAccepted = true;
		missionId = pMissionID;
		updateAcitonCount();
	}


	/**
	 * Runs on the calling thread; both callers in this class call it from a background thread. The
	 * whole object is serialized with nulls included and sent under the jsonObject key. A null
	 * response becomes code 2017, status 12 becomes 2019, and any other unexpected exception
	 * becomes 2020. On success the action count is zeroed and the saved progress file is removed,
	 * but the tables stay until the caller sees status 11 and calls initialize().
	 */
	public SIGServerResponse sync() throws SIGCustomException {

		try {

			if (mMain != null) {
				syncUpdate();
			}

			Gson gsonObj = new GsonBuilder().serializeNulls()
					.setPrettyPrinting().create();

			
			
			String jSonStr = gsonObj.toJson(this);

			HashMap<String, String> params = new HashMap<String, String>();
			params.put("jsonObject", jSonStr);
			params.put("pageName", SIGConstants.SYNC_PAGE);

			SIGLogger.e(jSonStr);
			SIGServerResponse mSIGServerResponse = syncServer(params);

			if (mSIGServerResponse == null)
				throw new SIGCustomException("", new NullPointerException(),
						2017);

			syncResponseHandling(mSIGServerResponse);
			// Reached only when syncResponseHandling did not throw; status 103 still gets here
			// after its dialog is posted.
			actionCount = 0;

			DataReaderWriter.removeGameProgressFile(mMain);

			return mSIGServerResponse;
		} catch (SIGCustomException ex) {
			throw new SIGCustomException(ex.getMessage(), ex.getCause(),
					ex.getErrorCode());
		} catch (Exception ex) {
			throw new SIGCustomException("", ex, 2020);
		}
	}

	/**
	 * The coin argument is added as given, unlike updateCoinsDelta, so a spend shows in coinsDelta
	 * as negative only if it is passed as a negative number.
	 */
	public void expandMap(int rows, int cols, int pDeltaCoins) {
		coinsDelta += pDeltaCoins;
		deltaRows += rows;
		deltaColumns += cols;
		updateAcitonCount();
	}

	/**
	 * Only status codes 12 and 103 are handled, and all others pass through. 12 throws with the
	 * activity's message for 2019; 103 posts a fatal-error dialog to the UI handler without
	 * throwing, so sync() goes on to treat the response as received.
	 */
	public void syncResponseHandling(SIGServerResponse syncResponse)
			throws SIGCustomException {
		switch (syncResponse.getStatusCode()) {
		case 12:
			SIGLogger.e("syncfaild");
			throw new SIGCustomException(
					mMain.getErrorMessage(2019),
					new Exception(), 2019);

		case 103:
			mMain.uiHandler.post(new Runnable() {

				@Override
				public void run() {
					SIGLogger.e("syncfaild");
					SIGPopUps.showFatalErrorDialog(mMain,
							"Game data invalid, please reload game");
				}
			});
		}
	}

	/**
	 * Starts a background sync from the UI thread.
	 */
	public void syncGameActionBased() {
		try {
			syncDataToSeverThreaded();
		} catch (Exception e) {
			SIGLogger.e(e);
		}
	}

	/**
	 * This method is used to estimate progress of mission for syncing it with
	 * server. It is not sent to server on every action.
	 * 
	 * @param missionId
	 * @param acctionCount
	 */
	public void updateMissionProgressInfo(Integer missionId, int acctionCount) {
		// A new record starts as MissionProgressInfo(0, 0), and its action count is then
		// overwritten with the given value, not added to.
		if (!syncableUserMissions.containsKey(missionId)) {
			syncableUserMissions.put(missionId, new MissionProgressInfo(0, 0));
		}
		syncableUserMissions.get(missionId).setActionCount(acctionCount);
		syncableUserMissions.get(missionId).setMissionId(missionId);
		updateAcitonCount();
	}

	/**
	 * Posts to the UI thread because the AsyncTask is created and executed there. Unlike
	 * updateAcitonCount, it does not set isSyncInProgress first; syncAsync.onPostExecute clears it
	 * at the end.
	 */
	public void syncDataToSeverThreaded() {
		mMain.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				syncAsync sync = new syncAsync();
				sync.execute("");
			}

		});
	}

	/**
	 * Adds the gain; apart from initialize(), this is the only place energyDelta changes.
	 */
	public void energyGained(int energyGain) {
		energyDelta += energyGain;
		updateAcitonCount();
	}

	/**
	 * Starts a new batch after a successful sync: each table is replaced with a new empty one and
	 * every counter and flag returns to its starting value, including isSyncInProgress. userId,
	 * mMain and ACTION_COUNT_LIMIT keep their values.
	 */
	public void initialize() {
		GOSyncInfoList = new Hashtable<Integer, SyncableUserGameObjectsPerformance>();
		GOSyncUnitInfoList = new Hashtable<Integer, SyncableUserGameObjectsPerformance>();
		inventoryList = new Hashtable<Integer, SyncableUserInventoryObject>();
		syncableUserMissions = new Hashtable<Integer, MissionProgressInfo>();
		userEggSlots = new ConcurrentHashMap<String, EggSlot>();
		isSyncInProgress = false;
		cashDelta = 0;
		coinsDelta = 0;
		experienceDelta = 0;
		energyDelta = 0;
		populationDelta = 0;
		mapRows = 0;
		mapColumns = 0;
		actionCount = 0;
		nextGOID = 0;
		attemptCount = 1;
		deltaRows = 0;
		deltaColumns = 0;
		profileId = 0;
		collectionNotificationStatus = 2;
		isMissionCompleted = false;
		isMissionAccepted = false;
		missionId = 0;
		energyInInventory=0;
		IsEnergyFreezActive = false;

	}

	/**
	 * Returns true when the path already exists or mkdirs created it; any exception yields false.
	 */
	public boolean makeDirectories(String directories) {
		boolean flag = false;
		try {
			if (isDirectoryExist(directories))
				flag = true;
			else {
				File file = new File(directories);
				flag = file.mkdirs();
			}
		} catch (Exception e) {
		}
		return flag;
	}

	/**
	 * True for any existing file as well as a directory, since only exists() is checked.
	 */
	public boolean isDirectoryExist(String path) {
		File file = new File(path);
		return file.exists();
	}

	public boolean isSDCardAvailable() {
		boolean flag = false;
		try {
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				flag = true;
			}
		} catch (Exception e) {
		}
		return flag;
	}

	public Hashtable<Integer, SyncableUserGameObjectsPerformance> getGOSyncInfoList() {
		return GOSyncInfoList;
	}

	public void setGOSyncInfoList(
			Hashtable<Integer, SyncableUserGameObjectsPerformance> gOSyncInfoList) {
		GOSyncInfoList = gOSyncInfoList;
	}

	/**
	 * Returns null when the table is null or holds no entry for the id, without creating one.
	 */
	public SyncableUserGameObjectsPerformance getGoSyncablePerformance(
			int objID) {
		return (GOSyncInfoList != null && GOSyncInfoList
				.containsKey(Integer.valueOf(objID))) ? GOSyncInfoList
				.get(Integer.valueOf(objID)) : null;

	}

	/**
	 * This is synchronized, so the action-based thread and syncAsync send their requests one at a
	 * time. Only params[0] is used. An empty body or a body that cannot be parsed becomes code
	 * 2017.
	 */
	public synchronized SIGServerResponse syncServer(
			HashMap<String, String>... params) throws SIGCustomException {
		String syncResponse = "";
		SIGServerResponse mSIGServerResponse = null;
		try {
			// A null first map skips the request and returns null, which sync() turns into code
			// 2017.
			if (params[0] != null) {
				syncResponse = SIGConnectionManager.sendRequest(params[0]);
				SIGLogger.i(syncResponse);

				if ("".equals(syncResponse)) {
					throw new SIGCustomException(
							mMain.getErrorMessage(2017),
							new NullPointerException(),
							2017);
				}
				Gson gsonObj = new GsonBuilder().serializeNulls()
						.setPrettyPrinting().create();

				try {
					mSIGServerResponse = gsonObj.fromJson(syncResponse,
							SIGServerResponse.class);
				} catch (Exception ex) {
					SIGLogger.e(ex);
					throw new SIGCustomException(
							mMain.getErrorMessage(2017),
							ex, 2017);
				}
			}
			return mSIGServerResponse;
		} catch (SIGCustomException ex) {
			throw new SIGCustomException(ex.getMessage(), ex.getCause(),
					ex.getErrorCode());
		} catch (Exception ex) {
			throw new SIGCustomException("", ex, 2020);
		}

	}

	/**
	 * Refreshes each general-table entry from the live object with the same id: tile, remaining
	 * time, meta info id and type. Ids no longer in the live collection keep their recorded
	 * values, and unit entries are not refreshed. Any exception is logged and swallowed, so the
	 * sync continues with whatever was refreshed.
	 */
	public void syncUpdate() {
		ConcurrentHashMap<Integer, SIGGameObject> userGameObjectsCollection = mMain
				.getSIGUserGameObjectsMgr().getUserGameObjectsCollection();
		try {
			for (Integer key : GOSyncInfoList.keySet()) {
				SIGGameObject go = userGameObjectsCollection.get(key);
				if (go != null) {
					GOSyncInfoList
							.get(key)
							.SIGGameObjectMoved(
									go.getSigGameObjectPerformanceInfo()
											.getPlacedTileRow(),
									go.getSigGameObjectPerformanceInfo()
											.getPlacedTileColumn());
					// A negative remaining time is sent as 0; -3 becomes 0 while 45 is kept.
					if (go.getSigGameObjectPerformanceInfo()
							.getRemainingTime() < 0) {
						GOSyncInfoList.get(key).setRemainingTime(0);
					} else {
						GOSyncInfoList.get(key).setRemainingTime(
								go.getSigGameObjectPerformanceInfo()
										.getRemainingTime());
					}
					GOSyncInfoList
							.get(key)
							.setMetaInfoID(
									go.getSigGameObjectPerformanceInfo()
											.getMetaInfoID());
					GOSyncInfoList.get(key).setType(
							go.getSIGGameObjectInfo().getType());
				}
			}
			if(mMain.getSIGHud()!=null&&mMain.getSIGHud().getUserInfo()!=null)
			userId =mMain.getSIGHud().getUserInfo().getId();
		} catch (Exception e) {
			SIGLogger.e(e);
		}
	}

	public int getAttemptCount() {
		return attemptCount;
	}

	public void setAttemptCount(int attemptCount) {
		this.attemptCount = attemptCount;
	}

	/**
	 * True once any action has been recorded since the last sync or reset; both sync paths send
	 * nothing otherwise.
	 */
	public boolean isSyncable() {
		return (actionCount > 0);
	}

	public int getProfileId() {
		return profileId;
	}

	public void setProfileId(int profileId) {
		this.profileId = profileId;
		updateAcitonCount();
	}

	public boolean isMissionCompleted() {
		return isMissionCompleted;
	}

	public void setMissionCompleted(boolean isMissionCompleted) {
		this.isMissionCompleted = isMissionCompleted;
	}


	public int getMissionId() {
		return missionId;
	}

	public void setMissionId(int missionId) {
		this.missionId = missionId;
	}

	/**
	 * Every recording method ends here. The 30th action, with no sync running and the freeze
	 * feature off, sets isSyncInProgress before starting the thread. Actions 31, 32 and on then
	 * only raise the count until the flag is cleared.
	 */
	private void updateAcitonCount() {
		actionCount++;
		if ((!isSyncInProgress())&&(actionCount >= ACTION_COUNT_LIMIT)&&(!mMain.isFreezeFeatureActive())) {
			SIGLogger.e("ACTION BESED SYNC");
			SIGLogger.e("ACTION COUNT : " + actionCount);
			setSyncInProgress(true);
			sequentialSync(mMain);
		}
	}

	/**
	 * Runs the sync on a new thread and calls the listener in order: iOnSyncStarted, then
	 * iOnSyncResponse with the response or iOnSyncException on failure, and always iOnSyncFinish.
	 * If nothing is syncable, only the finally block runs.
	 */
	public void sequentialSync(final ISyncListener pISyncListner) {
		// Never assigned, so iOnSyncFinish always receives null; the real response goes to
		// iOnSyncResponse.
		final SIGServerResponse mResponse = null;

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					if (isSyncable()) {
					
						pISyncListner.iOnSyncStarted();
						SIGServerResponse mSyncReponse = null;
						mSyncReponse = sync();

						if (mSyncReponse != null) {
							// Status 11 counts as success: the activity and HUD take the returned
							// user data, then initialize() clears the sent batch.
							if (mSyncReponse.getStatusCode() == 11) {
								mMain.runOnBackendSyncComplete(mSyncReponse);
								mMain.getSIGHud().updateHUDValues(
										mSyncReponse.getData().getUserData());
								initialize();
							}
						}
						pISyncListner.iOnSyncResponse(mSyncReponse);
					}
				} catch (SIGCustomException e) {
					pISyncListner.iOnSyncException(e);
				}finally{
					mMain.getSIGHud().isSyncked = true;
					setSyncInProgress(false);
					pISyncListner.iOnSyncFinish(mResponse);
				}

			}
		}).start();
	}

	
	public void setIsEnergyFreezActive(boolean isEnergyFreezActive) {
		IsEnergyFreezActive = isEnergyFreezActive;
	}

	public boolean isIsEnergyFreezActive() {
		return IsEnergyFreezActive;
	}

	/**
	 * AsyncTask form of the sync, started by syncDataToSeverThreaded. doInBackground returns null
	 * both when nothing is syncable and when sync() throws, and onPostExecute on the UI thread
	 * shows the matching dialog.
	 */
	class syncAsync extends AsyncTask<String, Integer, SIGServerResponse> {

		/**
		 * Set only by the constructor that takes a flag; when true, a null response shows an exit
		 * dialog instead of the usual error message.
		 */
		boolean isLevelup = false;

		public syncAsync() {
		}

		public syncAsync(boolean pLevelUp) {
			isLevelup = pLevelUp;
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected SIGServerResponse doInBackground(String... params) {
			SIGServerResponse mSyncReponse = null;
			try {
				if (isSyncable()) {
					mSyncReponse = sync();
				}
			} catch (SIGCustomException e) {
			}
			return mSyncReponse;
		}

		@Override
		protected void onPostExecute(SIGServerResponse mResponse) {
			if (mResponse != null) {
				if (mResponse.getStatusCode() == 11) {
					mMain.runOnBackendSyncComplete(mResponse);
					mMain.getSIGHud().updateHUDValues(
							mResponse.getData().getUserData());
					initialize();
				} else {
					// Any status other than 11 shows the sync error dialog, whose click listener
					// is empty.
					SIGPopUps.userMessageDialog(mMain,
							SIGMessages.ERROR_SYNC_CALL,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
								}
							}, "OK", null, "No", true);
				}
			} else {
				if (isLevelup == true) {
					SIGPopUps
							.showMessageDialog(
									mMain,
									"Your Internet is not working, connection to server is lost. Please restart the game",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog, int which) {

											// Writes the activity's current sync data to a file,
											// then ends the process.
											DataReaderWriter
													.writeGameSyncDataInFile(
															mMain,
															mMain.getSyncableUserPerformance());
											mMain.onKillMainProcess();
											android.os.Process
													.killProcess(android.os.Process
															.myPid());
											mMain.finish();
										}
									}, "Exit");

				} else {
					SIGPopUps.userMessageDialog(mMain,
							SIGMessages.ERROR_SYNC_CALL,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {

								}
							}, "OK", null, "No", true);
				}

			}
			// Cleared on every outcome, including when nothing was sent.
			mMain.getSIGHud().isSyncked = true;
			setSyncInProgress(false);
			SIGLogger.e("RESPONSE RECEIVED :" + isSyncInProgress());
		}
	}

}
