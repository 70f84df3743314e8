/*
 * Plays the city features through real touch events on the game's surface view: camera drag and
 * zoom, buying and placing from the store, the move and sell tools, and map expansion. play
 * registers a fresh player on the shared server, can override cash and coins, marks the tutorial
 * done and launches the game. Helpers convert tiles to screen points from the camera's minimum
 * corner and zoom, then dispatch MotionEvents. After the actions, save starts the game's
 * background save, and the test reads the server's stored account and city through reflection on
 * GameServer, so each job is checked both on screen and on the server.
 */
package com.zenlenix.sig.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Instrumentation;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenlenix.sig.GameHost;
import com.zenlenix.sig.engine.constants.SIGConstants;
import com.zenlenix.sig.engine.dal.dao.SIGGameObjectDAO;
import com.zenlenix.sig.engine.dto.SIGGameObjectBO;
import com.zenlenix.sig.engine.dto.SIGGameObjectDTO;
import com.zenlenix.sig.engine.dto.UserInfo;
import com.zenlenix.sig.engine.gameobjects.SIGGameObject;
import com.zenlenix.sig.engine.gl.managers.SIGHud;
import com.zenlenix.sig.engine.gl.managers.SIGScreenManager;
import com.zenlenix.sig.engine.utils.SIGMessages;
import com.zenlenix.sig.mafiaempire.R;
import com.zenlenix.sig.mafiaempire.views.MEMainGameActivity;
import com.zenlenix.sig.standin.server.GameServer;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.anddev.andengine.engine.camera.ZoomCamera;
import org.anddev.andengine.entity.layer.dynamic.tiled.map.DynamicTMXTile;
import org.anddev.andengine.entity.shape.Shape;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Issue 12: pan and zoom, buy and place, map tools, move, sell, expand, as a player does them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GameHost.SCREEN)
public class Issue12CityJobsTest {

	/**
	 * A counter across tests that gives each player a distinct name. Device ids also append
	 * nanoTime.
	 */
	private static int sPlayers;
	private String device;
	private MEMainGameActivity game;

	@Before
	public void startServer() throws Exception {
		GameHost.startServer();
	}

	@After
	public void closeGame() {
		GameHost.close();
	}

	// ---- Job 9 ----

	@Test
	public void dragsScrollWithinTheMapAndZoomStaysWithinItsLimits() throws Exception {
		play(-1, -1);
		ZoomCamera camera = game.getCamera();
		float x = camera.getCenterX(), y = camera.getCenterY();
		// Dragging from (400,240) to (300,200) moves the finger left and up, so the camera centre
		// must move right and down.
		drag(400, 240, 300, 200);
		assertTrue(camera.getCenterX() > x && camera.getCenterY() > y);
		// A drag that starts on a placed building moves the map and opens nothing.
		SIGGameObject pizza = buy(R.id.btn_business, 0);
		tapYes();
		float[] from = onScreen(placedTile(pizza));
		x = camera.getCenterX();
		y = camera.getCenterY();
		drag(from[0], from[1], from[0] - 100, from[1] - 40);
		GameHost.run(100);
		assertTrue(camera.getCenterX() > x && camera.getCenterY() > y);
		assertNull(GameHost.describe(game), GameHost.openDialog());
		// A long drag stops where the map's right edge (plus the margin) meets the screen's.
		for (int i = 0; i < 10; i++) {
			drag(700, 240, 100, 240);
		}
		DynamicTMXTile right = game.getMapMgr().getRightTile();
		assertEquals(right.getTileX() + right.getTileWidth() / 2 + SIGConstants.CAMERA_BOUNDS_MARGIN,
				camera.getCenterX() + camera.getWidth() / 2, 0.5f);

		// HUD buttons: +/- 0.05 a tap, never past the engine's limits (0.5 to 1.5).
		for (int i = 0; i < 40; i++) {
			tapHud("mBgZoomIn");
		}
		// The zoom must be within one step plus rounding of the limit, and never past it.
		assertEquals(SIGScreenManager.ZOOM_IN_LIMIT, camera.getZoomFactor(), 0.051f);
		assertTrue(camera.getZoomFactor() <= SIGScreenManager.ZOOM_IN_LIMIT);
		for (int i = 0; i < 40; i++) {
			tapHud("mBgZoomOut");
		}
		assertEquals(SIGScreenManager.ZOOM_OUT_LIMIT, camera.getZoomFactor(), 0.051f);
		assertTrue(camera.getZoomFactor() >= SIGScreenManager.ZOOM_OUT_LIMIT);

		// Pinch: fingers twice as far apart zoom in twice; past the limit nothing changes.
		float zoom = camera.getZoomFactor();
		// 100 to 200 px doubles the zoom from ZOOM_OUT_LIMIT. Going from 50 to 400 px would ask
		// for eight times, past ZOOM_IN_LIMIT, so the zoom must stay unchanged rather than stop at
		// the limit.
		pinch(100, 200);
		assertEquals(2 * zoom, camera.getZoomFactor(), 0.001f);
		zoom = camera.getZoomFactor();
		pinch(50, 400);
		assertEquals(zoom, camera.getZoomFactor(), 0.001f);
	}

	// ---- Job 10 ----

	@Test
	public void aBusinessIsBoughtFromTheStoreAndPlacedOnFreeTiles() throws Exception {
		play(-1, -1);
		// Every store lists the database's buildings of its type with price and level.
		int[] buttons = { R.id.btn_business, R.id.btn_factory, R.id.btn_decoration };
		for (int type = 1; type <= 3; type++) {
			openStore(buttons[type - 1]);
			List<SIGGameObjectDTO> dtos = new SIGGameObjectDAO().getAllGameObjectDTOsByType(game, type);
			ViewGroup rows = (ViewGroup) GameHost.openDialog().findViewById(R.id.lin_container);
			assertEquals(dtos.size(), rows.getChildCount());
			for (int i = 0; i < dtos.size(); i++) {
				SIGGameObjectDTO dto = dtos.get(i);
				List<String> row = GameHost.texts(rows.getChildAt(i));
				// A row shows the coin price when it is not 0, otherwise the cash price. The level
				// warning appears only when the required level is above 1.
				assertTrue(row.toString(), row.contains(dto.getName()) && row.contains(""
						+ (dto.getRequiredCoins() == 0 ? dto.getRequiredCash() : dto.getRequiredCoins())));
				assertEquals(row.toString(), dto.getRequiredLevel() > 1,
						row.contains("You need level " + dto.getRequiredLevel() + " to buy this building."));
			}
			closeDialogs();
		}

		SIGGameObject pizza = buy(R.id.btn_business, 0);
		// Row 0 of the business store is database id 1.
		assertEquals(1, pizza.getSIGGameObjectInfo().getId());
		assertTrue(yesIsActive());
		tapYes();
		SIGHud hud = game.getSIGHud();
		// Placing costs 100 and gives BUILDING_PLACED_XP. The building must then sit in the tile
		// matrix and in the user's collection.
		assertEquals(5000 - 100, hud.getCash());
		assertEquals(SIGConstants.BUILDING_PLACED_XP, hud.getExperience());
		assertLive(game.getString(R.string.BUILDING_PLACED));
		assertSame(pizza, buildingAt(pizza));
		assertTrue(game.getSIGUserGameObjectsMgr().getUserGameObjectsCollection().containsValue(pizza));

		// A second one starts on the same, taken, tiles: Yes stays inactive until it is moved.
		SIGGameObject second = buy(R.id.btn_business, 0);
		assertFalse(yesIsActive());
		assertLive(SIGMessages.ADJUST_GAMEOBJECT_PLACEMENT);
		// Tapping an inactive Yes must not charge anything.
		tapYes();
		assertEquals(5000 - 100, hud.getCash());
		// On the top row its back row would be off the map.
		dragBuilding(second, -10, 0);
		assertEquals(0, frontTile(second).getTileRow());
		assertFalse(yesIsActive());
		dragBuilding(second, 13, 0);
		assertTrue(yesIsActive());
		tapYes();
		assertEquals(5000 - 200, hud.getCash());

		// After the save the server must hold 4800 cash and both buildings.
		save();
		assertEquals(4800, account().getCash());
		assertEquals(2, city().size());
	}

	@Test
	public void theStoreRefusesWhatThePlayerCannotPayOrIsTooLowFor() throws Exception {
		// With 200 cash and 2 coins, business row 1 costs too much cash, decoration row 2 needs
		// level 2, and business row 3 costs too many coins.
		play(200, 2);
		// Not enough cash: the message, and the store stays open.
		Dialog store = openStore(R.id.btn_business);
		row(1).performClick();
		GameHost.run(100);
		assertMessage(SIGMessages.NOT_ENOUGH_CASH);
		assertTrue(store.isShowing());
		closeDialogs();
		// Level too low (a 200-cash level-2 fountain for a level-1 player).
		openStore(R.id.btn_decoration);
		row(2).performClick();
		GameHost.run(100);
		assertMessage(game.getString(R.string.NOT_ENOUGH_LEVEL));
		closeDialogs();
		// Not enough coins: the store closes and the buy-coins offer comes.
		openStore(R.id.btn_business);
		row(3).performClick();
		GameHost.run(300);
		// The coins case shows a toast, not a dialog. The game returns to job 1 with the cash
		// untouched.
		assertTrue(ShadowToast.showedToast(SIGMessages.NOT_ENOUGH_COINS
				+ " Please, buy stars to avail this offer."));
		assertNull(GameHost.describe(game), GameHost.openDialog());
		assertEquals(1, game.getCurrJob());
		assertEquals(200, game.getSIGHud().getCash());
	}

	// ---- Jobs 11 and 12 ----

	@Test
	public void theMoveToolPicksABuildingUpAndDropsItOnFreeTiles() throws Exception {
		play(-1, -1);
		SIGGameObject pizza = buy(R.id.btn_business, 0);
		tapYes();
		SIGGameObject shop = buy(R.id.btn_factory, 0);
		dragBuilding(shop, 0, 3);
		tapYes();

		// Menu -> More -> Move shows the move icon and its message; reopening the menu ends it.
		tool(R.id.btn_move);
		// Job 2 while moving. Reopening the menu goes back to job 1, and btn_multitool closes the
		// menu without starting a tool.
		assertEquals(2, game.getCurrJob());
		assertLive(SIGMessages.MOVE_TOOL_SELECTED);
		assertTrue(hudSprite("mBgMove").isVisible());
		tapHud("mBgMenu");
		assertEquals(1, game.getCurrJob());
		assertFalse(hudSprite("mBgMove").isVisible());
		GameHost.openDialog().findViewById(R.id.btn_multitool).performClick();
		assertNull(GameHost.openDialog());
		assertEquals(1, game.getCurrJob());

		tool(R.id.btn_move);
		// Tapping the placed tile picks the building up and shows Yes.
		tapTile(pizza);
		assertTrue(hudSprite("mBgYesBtn").isVisible());
		// Onto the gun shop: refused.
		dragBuilding(pizza, 0, 3);
		assertFalse(yesIsActive());
		tapYes();
		assertNull(buildingAt(pizza));
		// The expected result is the stored row +3 in the same column. The next drag starts from
		// the front tile where the refused drag left it, three columns along, so 3 rows and -3
		// columns net exactly that.
		int row = pizza.getSigGameObjectPerformanceInfo().getPlacedTileRow() + 3;
		int column = pizza.getSigGameObjectPerformanceInfo().getPlacedTileColumn();
		dragBuilding(pizza, 3, -3);
		assertTrue(yesIsActive());
		tapYes();
		assertEquals(row, pizza.getSigGameObjectPerformanceInfo().getPlacedTileRow());
		assertEquals(column, pizza.getSigGameObjectPerformanceInfo().getPlacedTileColumn());
		assertSame(pizza, buildingAt(pizza));

		save();
		// city() is keyed by the object's game id. The server copy must carry the new row and
		// column.
		SIGGameObjectBO saved = city().get(pizza.getSigGameObjectPerformanceInfo().getGameObjID());
		assertEquals(row, saved.placedTileRow);
		assertEquals(column, saved.placedTileColumn);
	}

	// ---- Jobs 11 and 13 ----

	@Test
	public void theSellToolSellsABuildingAfterConfirmation() throws Exception {
		play(-1, -1);
		SIGGameObject pizza = buy(R.id.btn_business, 0);
		tapYes();
		tool(R.id.btn_sell);
		// Job 3 while selling.
		assertEquals(3, game.getCurrJob());
		assertLive(SIGMessages.SELL_TOOL_SELECTED);
		assertTrue(hudSprite("mBgSell").isVisible());

		// "No" keeps the building.
		tapTile(pizza);
		Dialog confirm = GameHost.openDialog();
		assertTrue(GameHost.texts(confirm.getWindow().getDecorView())
				.contains("Do you want to sell \"Pizza Parlour\" for $50"));
		confirm.findViewById(R.id.btnNo).performClick();
		assertSame(pizza, buildingAt(pizza));
		assertEquals(4900, game.getSIGHud().getCash());

		tapTile(pizza);
		GameHost.openDialog().findViewById(R.id.btnYes).performClick();
		GameHost.run(300);
		assertEquals(4950, game.getSIGHud().getCash());
		assertEquals("Item sold successfully", ShadowToast.getTextOfLatestToast());
		assertNull(buildingAt(pizza));
		// A sold building is detached from the scene as well as removed from the tile matrix and
		// the collection.
		assertNull(pizza.getParent());
		assertTrue(game.getSIGUserGameObjectsMgr().getUserGameObjectsCollection().isEmpty());
		// The freed tiles hold nothing to sell.
		tapTile(pizza);
		assertNull(GameHost.openDialog());

		save();
		assertEquals(4950, account().getCash());
		assertTrue(city().isEmpty());
	}

	// ---- Job 14 ----

	@Test
	public void theMapGrowsForCoinsAndTheCameraFollows() throws Exception {
		play(-1, -1);
		tool(R.id.btn_MapExpand);
		List<String> shown = GameHost.texts(GameHost.openDialog().getWindow().getDecorView());
		// The dialog lists 20 and 41 coins. Row-and-column costs 41, and confirming grows the map
		// to 21 by 21 and leaves 50 - 41 = 9 coins.
		assertTrue(shown.toString(), shown.contains("20 coins") && shown.contains("41 coins"));
		GameHost.openDialog().findViewById(R.id.btn_RowCol_Expand).performClick();
		Dialog confirm = GameHost.openDialog();
		assertTrue(GameHost.texts(confirm.getWindow().getDecorView()).contains(
				(game.getString(R.string.BUY_MAP_CONFIRMATION) + " 41" + SIGMessages.COINS).trim()));
		confirm.findViewById(R.id.btnYes).performClick();
		GameHost.run(100);
		assertEquals(21, game.getMapMgr().getTmxLayer().getTileRows());
		assertEquals(21, game.getMapMgr().getTmxLayer().getTileColumns());
		assertEquals(9, game.getSIGHud().getCoins());
		// The camera now reaches the new bottom tile.
		for (int i = 0; i < 10; i++) {
			// Ten upward drags of 350 px push the camera to the bottom. Its lower edge must equal
			// the new bottom tile's y plus CAMERA_BOUNDS_MARGIN.
			drag(400, 400, 400, 50);
		}
		ZoomCamera camera = game.getCamera();
		assertEquals(game.getMapMgr().getBottomTile().getTileY() + SIGConstants.CAMERA_BOUNDS_MARGIN,
				camera.getCenterY() + camera.getHeight() / 2, 0.5f);

		// 9 coins buy no row (21 coins): the code's message, no confirmation.
		tool(R.id.btn_MapExpand);
		GameHost.openDialog().findViewById(R.id.btn_Row_Expand).performClick();
		GameHost.run(100);
		assertMessage(SIGMessages.NOT_ENOUGH_COINS);
		assertEquals(21, game.getMapMgr().getTmxLayer().getTileRows());

		save();
		assertEquals(9, account().getCoins());
		assertEquals(21, account().getMapRows());
		assertEquals(21, account().getMapColumns());
	}

	// ---- the player's route ----

	// A registered player past the tutorial opens the game; cash or coins >= 0 are set first.
	private void play(int pCash, int pCoins) throws Exception {
		// The pre-increment numbers players from 1 in each run of the class.
		device = "i12-" + ++sPlayers + "-" + System.nanoTime();
		GameHost.server().register(device, "i12p" + sPlayers, "i12p" + sPlayers + "@example.com",
				"secret12", 1);
		// A negative cash value skips both overrides. account() is the server's own record, so the
		// overrides are in place before launch reads them.
		if (pCash >= 0) {
			account().setCash(pCash);
			account().setCoins(pCoins);
		}
		RuntimeEnvironment.getApplication().getSharedPreferences(SIGConstants.PREFS_NAME, 0).edit()
				.putInt("TrainingStep", 10).putInt("PRIVACY_ACCESS_ALLOWED", 1).commit();
		game = GameHost.launch(device);
		assertNull(GameHost.describe(game), GameHost.openDialog());
	}

	private Dialog openStore(int pButton) throws Exception {
		tapHud("mBgMenu");
		GameHost.openDialog().findViewById(pButton).performClick();
		GameHost.run(50);
		return GameHost.openDialog();
	}

	private android.view.View row(int pIndex) {
		return ((ViewGroup) GameHost.openDialog().findViewById(R.id.lin_container)).getChildAt(pIndex);
	}

	// Picks a store row; the building is then being placed.
	private SIGGameObject buy(int pStore, int pRow) throws Exception {
		openStore(pStore);
		row(pRow).performClick();
		GameHost.run(100);
		// Picking a row must close the store. The building being placed is then the placement
		// manager's selected object.
		assertNull(GameHost.openDialog());
		return game.getSIGPlacementManager().getmSelectedGameObject();
	}

	// Menu -> More -> a tool.
	private void tool(int pButton) throws Exception {
		tapHud("mBgMenu");
		GameHost.openDialog().findViewById(R.id.btn_other).performClick();
		GameHost.openDialog().findViewById(pButton).performClick();
		GameHost.run(100);
	}

	private boolean yesIsActive() {
		// The test counts Yes as active only when it is visible and showing tile index 0.
		return game.getSIGHud().getmBgYesBtn().isVisible()
				&& game.getSIGHud().getmBgYesBtn().getCurrentTileIndex() == 0;
	}

	private void tapYes() throws Exception {
		tapHud("mBgYesBtn");
		GameHost.run(200);
	}

	private void closeDialogs() {
		// Cancels dialogs from the top until none is open. Each of them must have a btn_cancel.
		while (GameHost.openDialog() != null) {
			GameHost.openDialog().findViewById(R.id.btn_cancel).performClick();
		}
	}

	// The HUD's live message shows its first 50 characters.
	private void assertLive(String pMessage) {
		assertTrue(GameHost.hudTexts(game.getSIGHud()).contains(
				pMessage.substring(0, Math.min(50, pMessage.length())).trim()));
	}

	private void assertMessage(String pMessage) {
		AlertDialog dialog = (AlertDialog) GameHost.openDialog();
		// Reads the AlertDialog's standard message view and then dismisses only that dialog.
		assertEquals(pMessage, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		dialog.dismiss();
	}

	// ---- touches on the screen (800 x 480, the camera's size) ----

	private Shape hudSprite(String pField) throws Exception {
		return (Shape) field(SIGHud.class, game.getSIGHud(), pField);
	}

	private void tapHud(String pSprite) throws Exception {
		Shape sprite = hudSprite(pSprite);
		// The sprite's position plus half its size is used directly as a screen point and goes
		// through the surface view like a real tap.
		tap(sprite.getX() + sprite.getWidth() / 2, sprite.getY() + sprite.getHeight() / 2);
	}

	private void tap(float pX, float pY) {
		touch(MotionEvent.ACTION_DOWN, pX, pY);
		touch(MotionEvent.ACTION_UP, pX, pY);
		GameHost.run(100);
	}

	private void drag(float pFromX, float pFromY, float pToX, float pToY) {
		touch(MotionEvent.ACTION_DOWN, pFromX, pFromY);
		// A MOVE to the midpoint comes before the final one, so the drag arrives in two steps.
		touch(MotionEvent.ACTION_MOVE, (pFromX + pToX) / 2, (pFromY + pToY) / 2);
		touch(MotionEvent.ACTION_MOVE, pToX, pToY);
		touch(MotionEvent.ACTION_UP, pToX, pToY);
	}

	private void touch(int pAction, float pX, float pY) {
		// Each event carries downTime 0 and the current uptime as its event time.
		MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), pAction, pX, pY, 0);
		game.getSurfaceView().dispatchTouchEvent(event);
		GameHost.run(50);
	}

	// Two fingers 100 px apart around the screen's centre move to pSpread px apart.
	private void pinch(float pStart, float pSpread) {
		MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[2];
		for (int i = 0; i < 2; i++) {
			ids[i] = new MotionEvent.PointerProperties();
			ids[i].id = i;
		}
		long t = SystemClock.uptimeMillis();
		// The first finger goes down at 400 - pStart/2. The second joins with ACTION_POINTER_DOWN
		// for index 1, then one MOVE spreads them, and UP ends at the second finger's position.
		// For example, pinch(100, 200) places fingers at 350 and 450, then at 300 and 500.
		touch(MotionEvent.ACTION_DOWN, 400 - pStart / 2, 240);
		for (float spread : new float[] { pStart, pSpread }) {
			MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[2];
			for (int i = 0; i < 2; i++) {
				at[i] = new MotionEvent.PointerCoords();
				at[i].x = 400 + (i == 0 ? -spread : spread) / 2;
				at[i].y = 240;
			}
			int action = spread == pStart ? MotionEvent.ACTION_POINTER_DOWN
					| (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT) : MotionEvent.ACTION_MOVE;
			game.getSurfaceView().dispatchTouchEvent(
					MotionEvent.obtain(t, t, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
			GameHost.run(50);
		}
		touch(MotionEvent.ACTION_UP, 400 + pSpread / 2, 240);
	}

	// Touches a tile's centre on the screen.
	private void touchTile(int pAction, DynamicTMXTile pTile) {
		float[] at = onScreen(pTile);
		touch(pAction, at[0], at[1]);
	}

	private float[] onScreen(DynamicTMXTile pTile) {
		ZoomCamera camera = game.getCamera();
		// Subtracts the camera's minimum corner and scales by zoom, with y taken half a tile
		// height above getTileY. For example, a tile at (640,320) with height 32, camera minimum
		// (400,100) and zoom 1 gives (240,204).
		return new float[] { (pTile.getTileX() - camera.getMinX()) * camera.getZoomFactor(),
				(pTile.getTileY() - pTile.getTileHeight() / 2 - camera.getMinY()) * camera.getZoomFactor() };
	}

	private void tapTile(SIGGameObject pBuilding) {
		touchTile(MotionEvent.ACTION_DOWN, placedTile(pBuilding));
		touchTile(MotionEvent.ACTION_UP, placedTile(pBuilding));
		GameHost.run(100);
	}

	// Presses on the front tile of the building being placed or moved and drags it by whole tiles.
	private void dragBuilding(SIGGameObject pBuilding, int pRows, int pColumns) {
		DynamicTMXTile from = frontTile(pBuilding);
		// getTMXTile takes the column first, then the row.
		DynamicTMXTile to = game.getMapMgr().getTmxLayer().getTMXTile(from.getTileColumn() + pColumns,
				from.getTileRow() + pRows);
		touchTile(MotionEvent.ACTION_DOWN, from);
		touchTile(MotionEvent.ACTION_MOVE, to);
		touchTile(MotionEvent.ACTION_UP, to);
	}

	// The tile under a building's image (its stored tile changes only when it is placed).
	private DynamicTMXTile frontTile(SIGGameObject pBuilding) {
		// Reads the image's position because during a drag only the image moves. The point is
		// getOccupyMapTileCols*32 across from its left edge and 16 above its bottom.
		return game.getMapMgr().getTmxLayer().getTMXTileAt(pBuilding.getX()
				+ pBuilding.getSIGGameObjectInfo().getOccupyMapTileCols() * 32,
				pBuilding.getY() + pBuilding.getHeight() - 16);
	}

	private DynamicTMXTile placedTile(SIGGameObject pBuilding) {
		return game.getMapMgr().getTmxLayer().getTMXTile(
				pBuilding.getSigGameObjectPerformanceInfo().getPlacedTileColumn(),
				pBuilding.getSigGameObjectPerformanceInfo().getPlacedTileRow());
	}

	private SIGGameObject buildingAt(SIGGameObject pBuilding) {
		return game.getMapMgr().getMapTilesMatrix().getGameObjectOnTile(placedTile(pBuilding));
	}

	// ---- the server's record ----

	// The game saves when it goes to the background.
	private void save() {
		// Calls onSaveInstanceState through Instrumentation with a throwaway Bundle.
		new Instrumentation().callActivityOnSaveInstanceState(game, new Bundle());
	}

	private UserInfo account() throws Exception {
		return (UserInfo) field(player().getClass(), player(), "info");
	}

	@SuppressWarnings("unchecked")
	private Map<Integer, SIGGameObjectBO> city() throws Exception {
		return (Map<Integer, SIGGameObjectBO>) field(player().getClass(), player(), "city");
	}

	private Object player() throws Exception {
		// Reads GameServer's private mByImei map by device id. The player entry's private info and
		// city fields are then read through field().
		return ((Map<?, ?>) field(GameServer.class, GameHost.server(), "mByImei")).get(device);
	}

	private static Object field(Class<?> pClass, Object pObject, String pName) throws Exception {
		Field field = pClass.getDeclaredField(pName);
		field.setAccessible(true);
		return field.get(pObject);
	}
}
