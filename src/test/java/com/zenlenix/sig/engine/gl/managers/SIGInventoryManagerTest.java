package com.zenlenix.sig.engine.gl.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zenlenix.sig.HostCrypto;
import com.zenlenix.sig.engine.dal.dao.SIGGameObjectDAO;
import com.zenlenix.sig.engine.dal.dao.SIGInventoryDAO;
import com.zenlenix.sig.engine.dto.SIGInventoryDTO;
import com.zenlenix.sig.engine.gameobjects.SIGFactory;
import com.zenlenix.sig.engine.gameobjects.SIGInventoryInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The tutorial's order: the first factory of the store orders its first item, collects, sells one. */
@RunWith(RobolectricTestRunner.class)
public class SIGInventoryManagerTest {

	private CityTestActivity main;
	private SIGFactory factory;
	private SIGInventoryDTO item;

	@Before
	public void openCity() throws Exception {
		HostCrypto.install();
		main = Robolectric.buildActivity(CityTestActivity.class).get();
		main.openCityWithHud(1000000);
		int factoryId = new SIGGameObjectDAO().getAllGameObjectDTOsByType(main, 2).get(0).getId();
		factory = (SIGFactory) main.createSIGObject(factoryId);
		item = new SIGInventoryDAO().getAllInventoryDTOsByFactoryId(main, factoryId).get(0);
		main.getSigTrainingManager().setUserTrainingStep(3);
	}

	@Test
	public void anOrderIsPaidAndItsItemsCountedOnCollection() throws Exception {
		int count = factory.getSIGGameObjectInfo().getTimeDuration() / item.getBuildTime();
		long cash = main.getSIGHud().getCash();

		assertTrue(main.getInventoryManager().placeOrder(item.getId(), factory));
		assertEquals(count, factory.getSigFactoryObjInfo().getProductionItemCount());
		assertEquals(cash - item.getCost() * count, main.getSIGHud().getCash());
		assertEquals(4, main.getSigTrainingManager().getUserTrainingStep());

		// During the tutorial the order is ready after 5 seconds.
		factory.onTick(5);
		main.getSIGCollectionManager().makeCollection(factory);
		assertEquals(count, main.getInventoryManager().getInventoryCollection().get(item.getId()).getCount());

		SIGInventoryInfo info = new SIGInventoryDAO().getGameObjectInfoById(main, item.getId());
		cash = main.getSIGHud().getCash();
		main.getInventoryManager().sellInventory(info, 1);
		assertEquals(count - 1, main.getInventoryManager().getInventoryCollection().get(item.getId()).getCount());
		assertEquals(cash + info.getSellAmount(), main.getSIGHud().getCash());
	}

	@Test
	public void anOrderBeyondTheCashIsRefused() {
		main.getSIGHud().setCash(0);

		assertFalse(main.getInventoryManager().placeOrder(item.getId(), factory));
		assertNull(factory.getSigFactoryObjInfo().getProducedItem());
		assertEquals(0, main.getSIGHud().getCash());
		assertEquals(3, main.getSigTrainingManager().getUserTrainingStep());
	}
}
