/*
 * Owns the map's tile layer and its occupancy matrix and keeps both the same size: loadMap builds
 * both from scratch, expandMap grows both while keeping registered buildings. createMap detaches
 * any old layer before attaching the new one, so the scene holds one map layer at a time.
 * TILE_COLUMNS and TILE_ROWS hold the player's own size; the two-argument loadMap builds at
 * another size without changing them.
 */
package com.zenlenix.sig.engine.gl.managers;

import com.zenlenix.sig.engine.exception.SIGCustomException;
import com.zenlenix.sig.engine.gameobjects.SIGGameObject;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;
import com.zenlenix.sig.mafiaempire.constants.MEmpireConstants;

import java.io.Serializable;

import org.anddev.andengine.entity.layer.dynamic.tiled.map.DynamicTMXLayer;
import org.anddev.andengine.entity.layer.dynamic.tiled.map.DynamicTMXTile;

/**
 * Builds the isometric tile map of TILE_COLUMNS x TILE_ROWS on the scene's first layer (below the
 * buildings) and keeps the matrix of taken tiles. Only the map size is serialized; after reading
 * it back, setmMain and loadMap rebuild the rest.
 */
public class SIGMapManager implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Size of one tile, the size of gfx/map_tile.png. */
	public static final int TILE_WIDTH = 64;
	public static final int TILE_HEIGHT = 32;

	/**
	 * Per-instance and mutable despite the constant-style names; they start at the game's initial
	 * size and change through the setters and expandMap.
	 */
	private int TILE_COLUMNS = MEmpireConstants.INITIAL_MAP_COLUMNS;
	private int TILE_ROWS = MEmpireConstants.INITIAL_MAP_ROWS;

	protected transient SIGMainGameActivity mMain;
	private transient DynamicTMXLayer mTmxLayer;
	/**
	 * Null until the first loadMap; each loadMap replaces it.
	 */
	private transient SIGMapTilesMatrix mMapTilesMatrix;

	public SIGMapManager(SIGMainGameActivity pMain) {
		this.mMain = pMain;
	}

	public void setmMain(SIGMainGameActivity pMain) {
		this.mMain = pMain;
	}

	public void setTILE_COLUMNS(int pColumns) {
		this.TILE_COLUMNS = pColumns;
	}

	public void setTILE_ROWS(int pRows) {
		this.TILE_ROWS = pRows;
	}

	public DynamicTMXLayer getTmxLayer() {
		return mTmxLayer;
	}

	public SIGMapTilesMatrix getMapTilesMatrix() {
		return mMapTilesMatrix;
	}

	/** Loads the player's own map. */
	public void loadMap() {
		createMap(TILE_COLUMNS, TILE_ROWS);
		// A fresh matrix forgets every registered building, so all of them must be registered
		// again after this.
		mMapTilesMatrix = new SIGMapTilesMatrix(TILE_COLUMNS, TILE_ROWS);
	}

	/** Loads a map of the given size (a friend's city); the player's own size is kept. */
	public void loadMap(int pColumns, int pRows) throws SIGCustomException {
		createMap(pColumns, pRows);
		mMapTilesMatrix = new SIGMapTilesMatrix(pColumns, pRows);
	}

	/**
	 * Adds rows and columns on the map's lower edges; tiles already there and the buildings on
	 * them keep their place.
	 */
	public void expandMap(int pRows, int pColumns) {
		TILE_ROWS += pRows;
		TILE_COLUMNS += pColumns;
		// Mirrored into the user info, which then carries the new size as well.
		mMain.getSIGHud().getUserInfo().setMapRows(TILE_ROWS);
		mMain.getSIGHud().getUserInfo().setMapColumns(TILE_COLUMNS);
		// The layer is rebuilt but the matrix is resized in place, so occupancy survives: 20x20
		// grown by 2 rows and 2 columns becomes 22x22 with the old tiles at the same indices.
		createMap(TILE_COLUMNS, TILE_ROWS);
		mMapTilesMatrix.resize(TILE_COLUMNS, TILE_ROWS);
		// Runs last, once the larger layer is attached.
		mMain.setCameraProperties();
	}

	private void createMap(int pColumns, int pRows) {
		// Without the detach each rebuild would leave the old layer attached beside the new one.
		if (mTmxLayer != null)
			mTmxLayer.detachSelf();
		mTmxLayer = new DynamicTMXLayer(pColumns, pRows, TILE_WIDTH, TILE_HEIGHT);
		mMain.getScene().getChild(0).attachChild(mTmxLayer);
	}

	/** The tile furthest left on screen (last row, first column). */
	public DynamicTMXTile getLeftTile() {
		// getTMXTile takes column then row; on a 20x20 map this is column 0, row 19.
		return mTmxLayer.getTMXTile(0, mTmxLayer.getTileRows() - 1);
	}

	public DynamicTMXTile getRightTile() {
		// Last column, row 0: the corner opposite getLeftTile.
		return mTmxLayer.getTMXTile(mTmxLayer.getTileColumns() - 1, 0);
	}

	public DynamicTMXTile getTopTile() {
		return mTmxLayer.getTMXTile(0, 0);
	}

	public DynamicTMXTile getBottomTile() {
		// Last column and last row, e.g. column 19, row 19 on a 20x20 map.
		return mTmxLayer.getTMXTile(mTmxLayer.getTileColumns() - 1, mTmxLayer.getTileRows() - 1);
	}

	public DynamicTMXTile getCentreTile() {
		// Integer halves: 21 columns and 20 rows give column 10, row 10.
		return mTmxLayer.getTMXTile(mTmxLayer.getTileColumns() / 2, mTmxLayer.getTileRows() / 2);
	}

	/**
	 * The footprint's tile furthest right on screen for an object whose front tile is pTile, or
	 * null when it is off the map.
	 */
	public DynamicTMXTile getRightMostTileOfGameObject(SIGGameObject pGameObject, DynamicTMXTile pTile) {
		// Same column, row moved back by occupyRows - 1: a front tile at row 12 with 3 occupied
		// rows gives row 10.
		return mTmxLayer.getTMXTile(pTile.getTileColumn(), pTile.getTileRow()
				- pGameObject.getSIGGameObjectInfo().getOccupyMapTileRows() + 1);
	}
}
