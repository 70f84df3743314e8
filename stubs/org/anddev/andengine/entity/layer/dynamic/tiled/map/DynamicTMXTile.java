// Stand-in for the game engine's tiled map (its custom dynamic layer): one tile of the isometric
// map, its column, row, size and scene position (x = horizontal centre, y = bottom corner).
package org.anddev.andengine.entity.layer.dynamic.tiled.map;

public class DynamicTMXTile {

	private final int mTileColumn;
	private final int mTileRow;
	private final int mTileX;
	private final int mTileY;
	private final int mTileWidth;
	private final int mTileHeight;

	public DynamicTMXTile(final int pTileColumn, final int pTileRow, final int pTileX, final int pTileY,
			final int pTileWidth, final int pTileHeight) {
		this.mTileColumn = pTileColumn;
		this.mTileRow = pTileRow;
		this.mTileX = pTileX;
		this.mTileY = pTileY;
		this.mTileWidth = pTileWidth;
		this.mTileHeight = pTileHeight;
	}

	public int getTileColumn() {
		return this.mTileColumn;
	}

	public int getTileRow() {
		return this.mTileRow;
	}

	public int getTileX() {
		return this.mTileX;
	}

	public int getTileY() {
		return this.mTileY;
	}

	public int getTileWidth() {
		return this.mTileWidth;
	}

	public int getTileHeight() {
		return this.mTileHeight;
	}
}
