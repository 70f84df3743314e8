/*
 * Checks FightSyncBO's constructor and unitUpgrade on plain objects, with no Android runtime. An
 * upgrade with true and 40 must still leave unit 12 not destroyed.
 */
package com.zenlenix.sig.engine.dto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

/** One battle's changes, as a fight records them for the sync. */
public class FightSyncBOTest {

	@Test
	public void theTargetIsKept() {
		assertEquals(7, new FightSyncBO(3, 7).targetId);
	}

	@Test
	public void anUpgradedTargetUnitIsNotDestroyed() {
		FightSyncBO fight = new FightSyncBO(3, 7);
		fight.unitUpgrade(12, true, 40);
		assertFalse(fight.getListTargetUnits().get(12).isDestroyed);
	}
}
