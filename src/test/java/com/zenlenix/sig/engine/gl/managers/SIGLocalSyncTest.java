/*
 * Tests SIGLocalSync and SIGSaveGame_NotInUse on a CityTestActivity that has a user game objects
 * manager. After a save, both files must be in the app's files dir, and SIGLocalSync must load its
 * game objects back.
 */
package com.zenlenix.sig.engine.gl.managers;

import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.zenlenix.sig.engine.constants.SIGConstants;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/** The local saves: kept in the app's own folder; the game objects saved are read to their end. */
@RunWith(RobolectricTestRunner.class)
public class SIGLocalSyncTest {

	private CityTestActivity main;

	@Before
	public void openCity() {
		// External storage is reported as mounted, so the checks show that the saves go to the
		// private dir even when external storage is available.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		main = Robolectric.buildActivity(CityTestActivity.class).get();
		main.openCity();
		main.setSIGUserGameObjectsMgr(new SIGUserGameObjectsManager(main));
	}

	private void assertSavedPrivately() {
		assertTrue(new File(main.getFilesDir(), SIGConstants.USER_INFO_FILE).exists());
		assertTrue(new File(main.getFilesDir(), SIGConstants.GAME_OBJECT_INFO_FILE).exists());
	}

	@Test
	public void savedGameObjectsLoadToTheirEnd() {
		SIGLocalSync sync = new SIGLocalSync(main);
		sync.saveGame();
		assertSavedPrivately();
		// Must return true for the save just written.
		assertTrue(sync.loadGameObjects());
	}

	@Test
	public void theOldSaveKeepsItsFilesPrivate() {
		new SIGSaveGame_NotInUse(main).saveGame();
		assertSavedPrivately();
	}
}
