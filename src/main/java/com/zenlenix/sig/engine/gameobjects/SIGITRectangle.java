/*
 * Image type for multi-tile buildings; MEMainGameActivity creates one per object from the
 * footprint's row and column counts.
 */
package com.zenlenix.sig.engine.gameobjects;

/**
 * Image over a rectangle of rows x columns tiles whose front (bottom) tile is the placed tile;
 * the footprint reaches columns - 1 tiles up-left and rows - 1 tiles up-right from it.
 */
public class SIGITRectangle extends SIGImageType {

	protected int mColumns;

	public SIGITRectangle(int pRows, int pColumns) {
		this.mColumns = pColumns;
	}

	/** The footprint's left corner is half a tile width left of the centre per column. */
	@Override
	public float getPlaceFactorX(float pTileWidth) {
		// Example: 3 columns of 64-pixel tiles give 96, against 32 for a one-tile image.
		return mColumns * pTileWidth / 2;
	}
}
