/*
 * setSlots rebuilds the nests from the server's list, tick lowers each active egg's seconds and
 * then posts the registered repaint runnable to the activity's UI handler, and isBreading answers
 * whether an animal already has an egg in a nest. The slots sit in a ConcurrentHashMap, so
 * iterating them while another thread changes the map does not throw
 * ConcurrentModificationException.
 */
package com.zenlenix.sig.engine.extras;

import com.zenlenix.sig.engine.views.SIGMainGameActivity;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The player's nests, keyed by the nest views' tags "1".."10" in the order the server lists them.
 */
public class Nursery {

	private SIGMainGameActivity mMain;
	private ConcurrentHashMap<Object, EggSlot> mSlots = new ConcurrentHashMap<Object, EggSlot>();
	private Runnable mRunnable;

	public Nursery(SIGMainGameActivity pMain) {
		mMain = pMain;
	}

	public ConcurrentHashMap<Object, EggSlot> getSlots() {
		return mSlots;
	}

	public void setSlots(List<EggSlot> pSlots) {
		mSlots.clear();
		if (pSlots != null) {
			for (int i = 0; i < pSlots.size(); i++) {
				// Keys are strings, so lookups must use "3", not the Integer 3; the first listed
				// slot gets "1".
				mSlots.put(String.valueOf(i + 1), pSlots.get(i));
			}
		}
	}

	/** Counts the active eggs down and lets an open nursery dialog repaint. */
	public void tick(int pSeconds) {
		for (EggSlot slot : mSlots.values()) {
			if (slot.isActive() && slot.getRemainingTime() > 0) {
				// Example: 7 seconds left and tick(10) gives 0, not -3; slots already at 0 are
				// skipped.
				slot.setRemainingTime(Math.max(0, slot.getRemainingTime() - pSeconds));
			}
		}
		// Read once into a local, so a setRunable(null) from another thread between the check and
		// the post cannot pass null.
		Runnable r = mRunnable;
		if (r != null) {
			mMain.uiHandler.post(r);
		}
	}

	/** True while an egg of this animal is hatching. */
	public boolean isBreading(int pAnimalId) {
		for (EggSlot slot : mSlots.values()) {
			if (slot.isActive() && slot.getAnimalId() == pAnimalId) {
				return true;
			}
		}
		return false;
	}

	public void setRunable(Runnable pRunnable) {
		mRunnable = pRunnable;
	}
}
