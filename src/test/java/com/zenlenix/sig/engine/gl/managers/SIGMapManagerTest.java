/*
 * Tests refusals by the map tile matrix and the placement manager on a CityTestActivity. The
 * scene's buildings layer is kept so the test can check that a refused placement attached nothing.
 */
package com.zenlenix.sig.engine.gl.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zenlenix.sig.engine.constants.SIGConstants;
import com.zenlenix.sig.engine.exception.SIGCustomException;
import com.zenlenix.sig.engine.gameobjects.SIGGameObject;

import org.anddev.andengine.entity.IEntity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Placement on the 15 x 15 starting map, through the calls the game makes at login and while placing. */
@RunWith(RobolectricTestRunner.class)
public class SIGMapManagerTest {

	private CityTestActivity main;
	private IEntity buildings;

	@Before
	public void openCity() {
		main = Robolectric.buildActivity(CityTestActivity.class).get();
		main.openCity();
		buildings = main.getScene().getChild(SIGConstants.Layers.BUILDINGS_LAYER);
	}

	@Test
	public void placesOffTheMapAreRefused() {
		SIGGameObject house = main.building(0, 0, 2, 2);
		// The same 2 by 2 building is refused at 0, 0 but allowed at 1, 1. Row 15 is one past the
		// last row of a 15 by 15 map.
		assertFalse(main.getMapMgr().getMapTilesMatrix().isBuildAllow(house, 0, 0));
		// registerBuilding uses the tile set by building, 0, 0, and must refuse it just as
		// isBuildAllow does.
		assertFalse(main.getMapMgr().getMapTilesMatrix().registerBuilding(house));
		assertTrue(main.getMapMgr().getMapTilesMatrix().isBuildAllow(house, 1, 1));
		assertFalse(main.getMapMgr().getMapTilesMatrix().isBuildAllow(house, 15, 5));
		// A far negative x must give null rather than an exception.
		assertNull(main.getMapMgr().getTmxLayer().getTMXTileAt(-500, 10));

		try {
			// Column 15 is past the map's edge, so placing must throw with code 2020 and attach
			// nothing.
			main.getSIGPlacementManager().placeLoadedBuilding(main.building(3, 15, 1, 1));
			fail();
		} catch (SIGCustomException e) {
			assertEquals(2020, e.getErrorCode());
		}
		assertEquals(0, buildings.getChildCount());
	}
}
