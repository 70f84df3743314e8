/*
 * Tests SIGGameObjectDAO against the bundled database, which SIGDBManager creates before each
 * test. HostCrypto is installed and the logger switched on first. The tests check that a row
 * edited directly is refused and logged, that rush cost and received goods survive the other read
 * paths, and that an empty owned list gives an empty table.
 */
package com.zenlenix.sig.engine.dal.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;

import com.zenlenix.sig.HostCrypto;
import com.zenlenix.sig.engine.dto.SIGGameObjectBO;
import com.zenlenix.sig.engine.dto.buildingsBO;
import com.zenlenix.sig.engine.dto.unitsData;
import com.zenlenix.sig.engine.gameobjects.SIGGameObjectInfo;
import com.zenlenix.sig.engine.utils.SIGLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The bundled database: a row changed behind its encrypted twins' back is refused. */
@RunWith(RobolectricTestRunner.class)
public class SIGGameObjectDAOTest {

	private Context mContext;

	@Before
	public void setUp() throws Exception {
		// Installed before SIGDBManager or any DAO call runs.
		HostCrypto.install();
		// The engine's log is switched on so the refusal message can be found in ShadowLog;
		// tearDown switches it off for later tests.
		SIGLogger.setDebuggingMode(true);
		mContext = RuntimeEnvironment.getApplication();
		new SIGDBManager(mContext).createDataBase();
	}

	@After
	public void tearDown() {
		SIGLogger.setDebuggingMode(false);
	}

	@Test
	public void refusesTamperedRow() {
		SIGDBManager dbm = new SIGDBManager(mContext);
		dbm.openDataBase();
		ContentValues cheaper = new ContentValues();
		// Only row 11's required-cash column changes, through the manager's raw update, so that
		// row no longer agrees with its encrypted data.
		cheaper.put(SIGGameObjectDAO.ATTR_REQUIRED_CASH, 1);
		assertTrue(dbm.updateRecordsInDB(SIGGameObjectDAO.TABLE_NAME, cheaper, SIGGameObjectDAO.ATTR_ID + " = ?", new String[] { "11" }));
		dbm.close();

		// The DAO answers the mismatched row with null rather than an exception.
		assertNull(new SIGGameObjectDAO().getGameObjectInfoById(mContext, 11));
		boolean reported = false;
		// Any matching message under the SIGEngine tag counts; the |= keeps the flag true once one
		// is found.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SIGEngine"))
			reported |= "User Database is corrupted".equals(item.msg);
		assertTrue(reported);
	}

	// The readers by owned ids and by level carry the rush cost, as the reader by id does.
	@Test
	public void readersByIdsAndByLevelCarryRushCost() {
		SIGGameObjectDAO dao = new SIGGameObjectDAO();
		// Id 4 is read three ways, and each path must give the same rush cost of 3.
		SIGGameObjectInfo casino = dao.getGameObjectInfoById(mContext, 4);
		assertEquals(3, casino.getRushCost());
		SIGGameObjectBO owned = new SIGGameObjectBO();
		owned.metaInfoID = 4;
		// The result is keyed by id, so get(4) finds the owned object's entry.
		assertEquals(3, dao.getAllUserGameObjects(mContext, Arrays.asList(owned)).get(4).getRushCost());
		assertEquals(3, dao.getAllGameObjectsAtLevel(mContext, casino.getRequiredLevel()).get(4).getRushCost());
	}

	@Test
	public void noOwnedObjectsGiveAnEmptyTable() {
		// An empty list must give an empty table rather than null or an error.
		assertTrue(new SIGGameObjectDAO().getAllUserGameObjects(mContext, new ArrayList<SIGGameObjectBO>()).isEmpty());
	}

	// A building from the server that yields goods is read back, not refused as tampered.
	@Test
	public void anInsertedBuildingWithGoodsReadsBack() {
		buildingsBO mill = new buildingsBO();
		mill.setId(31);
		mill.setName("Mill");
		mill.setType(2);
		mill.setReceivedGoods(5);
		Hashtable<Integer, buildingsBO> buildings = new Hashtable<Integer, buildingsBO>();
		buildings.put(31, mill);
		// The units table is empty, so only the building is inserted.
		new SIGGameObjectDAO().insertDataInDb(mContext, new Hashtable<Integer, unitsData>(), buildings);
		// The received goods of 5 must come back through the by-id reader.
		assertEquals(5, new SIGGameObjectDAO().getGameObjectInfoById(mContext, 31).getReceivedGoods());
	}
}
