package com.zenlenix.sig.engine.dal.dao;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;

import com.zenlenix.sig.HostCrypto;
import com.zenlenix.sig.engine.utils.SIGLogger;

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
		HostCrypto.install();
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
		cheaper.put(SIGGameObjectDAO.ATTR_REQUIRED_CASH, 1);
		assertTrue(dbm.updateRecordsInDB(SIGGameObjectDAO.TABLE_NAME, cheaper, SIGGameObjectDAO.ATTR_ID + " = ?", new String[] { "11" }));
		dbm.close();

		assertNull(new SIGGameObjectDAO().getGameObjectInfoById(mContext, 11));
		boolean reported = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SIGEngine"))
			reported |= "User Database is corrupted".equals(item.msg);
		assertTrue(reported);
	}
}
