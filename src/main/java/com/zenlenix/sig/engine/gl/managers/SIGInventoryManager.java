/*
 * Holds the item-id map that setInventoryCollection replaces wholesale and that addInventory and
 * sellInventory change in place. Each change that moves cash goes both to SIGHud.addCash and to
 * the syncable performance record, so the HUD and the next sync report the same amount. placeOrder
 * reads the item from SIGInventoryDAO, checks the cash, fills the factory's production state and
 * only then charges.
 */
package com.zenlenix.sig.engine.gl.managers;

import com.zenlenix.sig.engine.dal.dao.SIGInventoryDAO;
import com.zenlenix.sig.engine.dto.SyncableUserInventoryObject;
import com.zenlenix.sig.engine.gameobjects.SIGFactory;
import com.zenlenix.sig.engine.gameobjects.SIGInventoryInfo;
import com.zenlenix.sig.engine.utils.SIGMessages;
import com.zenlenix.sig.engine.utils.SIGPopUps;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;

import java.util.HashMap;

/**
 * The player's inventory (count of each item, keyed by item id), and factory orders.
 */
public class SIGInventoryManager {

	protected SIGMainGameActivity mMain;
	private HashMap<Integer, SyncableUserInventoryObject> mInventoryCollection = new HashMap<Integer, SyncableUserInventoryObject>();

	public SIGInventoryManager(SIGMainGameActivity pMain) {
		this.mMain = pMain;
	}

	public HashMap<Integer, SyncableUserInventoryObject> getInventoryCollection() {
		return mInventoryCollection;
	}

	public void setInventoryCollection(HashMap<Integer, SyncableUserInventoryObject> pInventoryCollection) {
		// The caller's map becomes this map itself, not a copy, so later changes show in both.
		this.mInventoryCollection = pInventoryCollection;
	}

	public void addInventory(SIGInventoryInfo pItem, int pCount) {
		SyncableUserInventoryObject inv = mInventoryCollection.get(pItem.getId());
		// First stock creates a record with sellCount and sellingAmount 0; after that only count
		// grows, e.g. 2 held plus 3 added gives 5.
		if (inv == null)
			mInventoryCollection.put(pItem.getId(), new SyncableUserInventoryObject(pItem.getId(), pCount, 0, pItem.getType()));
		else
			inv.setCount(inv.getCount() + pCount);
	}

	/**
	 * Sells pCount of the item for its sell amount each: the count drops, the cash goes up and the
	 * sale is recorded for the next sync.
	 */
	public void sellInventory(SIGInventoryInfo pItem, int pCount) {
		SyncableUserInventoryObject inv = mInventoryCollection.get(pItem.getId());
		// Example: sell amount 40 and count 3 give 120 cash, and the held count drops by 3.
		int cash = pItem.getSellAmount() * pCount;
		// Expects the item to be held already and pCount to be at most the held count.
		inv.setCount(inv.getCount() - pCount);
		mMain.getSyncableUserPerformance().inventorySell(pItem.getId(), pCount, cash, pItem.getType());
		mMain.getSIGHud().addCash(cash);
	}

	/**
	 * Starts production of the item at the factory: as many items as fit in the factory's time,
	 * paid in cash. Returns false (with a message) when the cash is short. Moves the tutorial
	 * from step 3 to 4; during the tutorial the order is ready in 5 seconds.
	 */
	public boolean placeOrder(int pItemId, SIGFactory pFactory) {
		SIGInventoryInfo item = new SIGInventoryDAO().getGameObjectInfoById(mMain, pItemId);
		// Integer division: a 3600-second factory and a 500-second item give 7 items, the 100
		// leftover seconds dropped; the cost is then 7 times the item's cost.
		int count = pFactory.getSIGGameObjectInfo().getTimeDuration() / item.getBuildTime();
		int cost = item.getCost() * count;
		// Equal cash is enough; only a strictly larger cost refuses.
		if (cost > mMain.getSIGHud().getUserInfo().getCash()) {
			SIGPopUps.showMsgDialog(mMain, SIGMessages.NOT_ENOUGH_CASH);
			return false;
		}
		// Reached only after the cash check, so a refused order leaves the factory unchanged.
		pFactory.getSigFactoryObjInfo().setProducedItem(item);
		pFactory.getSigFactoryObjInfo().setProductionItemCount(count);
		pFactory.getSigGameObjectPerformanceInfo().setReadyToCollect(false);
		// Training steps below 9 shorten the wait to 5 seconds, the same rule MEMainGameActivity
		// applies to new businesses.
		if (mMain.getSigTrainingManager().getUserTrainingStep() < 9)
			pFactory.getSigGameObjectPerformanceInfo().setRemainingTime(5);
		else
			pFactory.getSigGameObjectPerformanceInfo().setRemainingTime(pFactory.getSIGGameObjectInfo().getTimeDuration());
		mMain.getSyncableUserPerformance().SIGFactoryObjectOrderPlaced(
				pFactory.getSigGameObjectPerformanceInfo().getGameObjID(), cost, 0, 0, item.getId(), count);
		mMain.getSIGHud().addCash(-cost);
		// Checked after the order went through, so a refused order never advances the tutorial.
		if (mMain.getSigTrainingManager().getUserTrainingStep() == 3)
			mMain.getSigTrainingManager().setUserTrainingStep(4);
		return true;
	}
}
