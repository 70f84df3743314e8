// Stand-in for the game engine's TiledSprite: sized by one tile; the tile index lives in the
// (possibly shared) tiled texture region.
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class TiledSprite extends Shape {
	private final TiledTextureRegion mTiledTextureRegion;

	public TiledSprite(float pX, float pY, TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion.getTileWidth(), pTiledTextureRegion.getTileHeight());
		mTiledTextureRegion = pTiledTextureRegion;
	}

	public TiledTextureRegion getTextureRegion() {
		return mTiledTextureRegion;
	}

	public int getCurrentTileIndex() {
		return mTiledTextureRegion.getCurrentTileIndex();
	}

	/** An index past the last tile is ignored. */
	public void setCurrentTileIndex(int pTileIndex) {
		mTiledTextureRegion.setCurrentTileIndex(pTileIndex);
	}
}
