/*
 * Keeps one SIGTileInfo per tile, each created empty, so no cell is ever null. Placement goes
 * through isBuildAllow and registerBuilding, which check and then mark the same footprint;
 * unRegisterBuilding clears by object identity, so it frees the right tiles even after the
 * object's placed tile has changed. Positions outside the matrix answer null or false instead of
 * throwing.
 */
package com.zenlenix.sig.engine.gl.managers;

import com.zenlenix.sig.engine.gameobjects.SIGGameObject;
import com.zenlenix.sig.engine.gameobjects.SIGTileInfo;

import org.anddev.andengine.entity.layer.dynamic.tiled.map.DynamicTMXTile;

/**
 * Which map tile holds which game object. An object at row r, column c covers rows
 * r - occupyRows + 1 .. r and columns c - occupyCols + 1 .. c (its placed tile is the front one).
 */
public class SIGMapTilesMatrix {

	/** Indexed [row][column]. */
	private SIGTileInfo[][] mTiles;

	public SIGMapTilesMatrix(int pColumns, int pRows) {
		// Starts empty so the first fill goes through resize like any later growth.
		mTiles = new SIGTileInfo[0][0];
		resize(pColumns, pRows);
	}

	/**
	 * Grows (or shrinks) the matrix to the new size, keeping the objects already registered.
	 */
	public void resize(int pColumns, int pRows) {
		// Arguments come columns first while the array is [rows][columns].
		SIGTileInfo[][] tiles = new SIGTileInfo[pRows][pColumns];
		for (int row = 0; row < pRows; row++) {
			for (int col = 0; col < pColumns; col++) {
				// Cells within the old bounds keep their SIGTileInfo object, so buildings stay
				// registered; new cells get empty ones. Example: 2x2 grown to 3x3 keeps 4 cells
				// and adds 5.
				tiles[row][col] = (row < mTiles.length && col < mTiles[row].length) ? mTiles[row][col]
						: new SIGTileInfo();
			}
		}
		mTiles = tiles;
	}

	public SIGGameObject getGameObjectOnTile(DynamicTMXTile pTile) {
		SIGTileInfo info = getTileInfo(pTile.getTileRow(), pTile.getTileColumn());
		// Off-map tiles give null just as empty ones do.
		return info == null ? null : info.getSigGameObject();
	}

	/**
	 * True when every tile the object would cover with its front tile at pRow, pColumn is on the
	 * map and empty.
	 */
	public boolean isBuildAllow(SIGGameObject pGameObject, int pRow, int pColumn) {
		// Example: front tile at row 5, column 7 with a footprint of 2 rows by 3 columns checks
		// rows 4-5 and columns 5-7, six tiles.
		for (int row = pRow - rows(pGameObject) + 1; row <= pRow; row++) {
			for (int col = pColumn - columns(pGameObject) + 1; col <= pColumn; col++) {
				SIGTileInfo info = getTileInfo(row, col);
				// Off-map counts as blocked, so a footprint hanging over an edge is refused.
				if (info == null || !info.isTileEmpty())
					return false;
			}
		}
		return true;
	}

	/**
	 * Marks the tiles of the object's placed row and column as taken, or returns false (nothing
	 * marked) when they are not all free.
	 */
	public boolean registerBuilding(SIGGameObject pGameObject) {
		int pRow = pGameObject.getSigGameObjectPerformanceInfo().getPlacedTileRow();
		int pColumn = pGameObject.getSigGameObjectPerformanceInfo().getPlacedTileColumn();
		// Checking first means a partial footprint is never written.
		if (!isBuildAllow(pGameObject, pRow, pColumn))
			return false;
		for (int row = pRow - rows(pGameObject) + 1; row <= pRow; row++) {
			for (int col = pColumn - columns(pGameObject) + 1; col <= pColumn; col++) {
				// Direct indexing cannot go out of range here, since isBuildAllow has found every
				// cell on the map.
				mTiles[row][col].setSigGameObject(pGameObject);
			}
		}
		return true;
	}

	/** Frees every tile held by the object. */
	public void unRegisterBuilding(SIGGameObject pGameObject) {
		for (SIGTileInfo[] tileRow : mTiles) {
			for (SIGTileInfo info : tileRow) {
				// Compared by identity; the whole matrix is scanned, rows times columns cells.
				if (info.getSigGameObject() == pGameObject)
					info.setSigGameObject(null);
			}
		}
	}

	private SIGTileInfo getTileInfo(int pRow, int pColumn) {
		if (pRow < 0 || pRow >= mTiles.length || pColumn < 0 || pColumn >= mTiles[pRow].length)
			return null;
		return mTiles[pRow][pColumn];
	}

	private static int rows(SIGGameObject pGameObject) {
		return pGameObject.getSIGGameObjectInfo().getOccupyMapTileRows();
	}

	private static int columns(SIGGameObject pGameObject) {
		return pGameObject.getSIGGameObjectInfo().getOccupyMapTileCols();
	}
}
