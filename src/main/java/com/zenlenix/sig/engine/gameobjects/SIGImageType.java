/*
 * Base placement rule for one-tile images; subclasses such as SIGITRectangle override
 * getPlaceFactorX for wider footprints.
 */
package com.zenlenix.sig.engine.gameobjects;

/**
 * How an object's image sits on its tile (see SIGGameObject.setOnTile): the image's left edge is
 * getPlaceFactorX to the left of the tile's centre and its top getPlaceFactorY above the tile's
 * bottom corner. This base type covers one tile.
 */
public class SIGImageType {

	public float getPlaceFactorX(float pTileWidth) {
		// Half a tile: a 64-pixel tile puts the image's left edge 32 pixels left of the centre.
		return pTileWidth / 2;
	}

	/** The image's bottom rests on the tile's bottom corner. */
	public float getPlaceFactorY(float pImageHeight) {
		return pImageHeight;
	}
}
