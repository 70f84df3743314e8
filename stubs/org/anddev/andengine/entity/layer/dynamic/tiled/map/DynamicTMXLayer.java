// Stand-in for the game engine's tiled map (its custom dynamic layer): an isometric grid of
// DynamicTMXTile in scene coordinates, draws nothing. Tile (c, r) has its top corner at
// ((c - r) * w / 2, (c + r) * h / 2); columns run down-right, rows down-left.
package org.anddev.andengine.entity.layer.dynamic.tiled.map;

import org.anddev.andengine.entity.Entity;

public class DynamicTMXLayer extends Entity {

	private final DynamicTMXTile[][] mTiles;
	private final int mTileColumns;
	private final int mTileRows;
	private final int mTileWidth;
	private final int mTileHeight;

	public DynamicTMXLayer(final int pTileColumns, final int pTileRows, final int pTileWidth, final int pTileHeight) {
		this.mTileColumns = pTileColumns;
		this.mTileRows = pTileRows;
		this.mTileWidth = pTileWidth;
		this.mTileHeight = pTileHeight;
		this.mTiles = new DynamicTMXTile[pTileRows][pTileColumns];
		for(int row = 0; row < pTileRows; row++) {
			for(int column = 0; column < pTileColumns; column++) {
				this.mTiles[row][column] = new DynamicTMXTile(column, row, (column - row) * pTileWidth / 2,
						(column + row) * pTileHeight / 2 + pTileHeight, pTileWidth, pTileHeight);
			}
		}
	}

	public int getTileColumns() {
		return this.mTileColumns;
	}

	public int getTileRows() {
		return this.mTileRows;
	}

	/** Null outside the map. */
	public DynamicTMXTile getTMXTile(final int pTileColumn, final int pTileRow) {
		if(pTileColumn < 0 || pTileRow < 0 || pTileColumn >= this.mTileColumns || pTileRow >= this.mTileRows) {
			return null;
		}
		return this.mTiles[pTileRow][pTileColumn];
	}

	/** The tile whose diamond holds the scene point, null outside the map. */
	public DynamicTMXTile getTMXTileAt(final float pX, final float pY) {
		final float u = pY / this.mTileHeight;
		final float v = pX / this.mTileWidth;
		return this.getTMXTile((int) Math.floor(u + v), (int) Math.floor(u - v));
	}
}
