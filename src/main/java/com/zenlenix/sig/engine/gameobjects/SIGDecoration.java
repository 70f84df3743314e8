/*
 * Game object for decorations that hands every argument to SIGGameObject unchanged and overrides
 * the collection setup with a method that does nothing, so no initial collection state is ever
 * prepared for it.
 */
package com.zenlenix.sig.engine.gameobjects;

import com.zenlenix.sig.engine.views.SIGMainGameActivity;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * A decoration (type 3): placed on the map like the others, it collects nothing.
 */
public class SIGDecoration extends SIGGameObject {

	private SIGDecorationObjInfo mSigDecorationObjInfo;

	/**
	 * MEMainGameActivity passes null for pSIGCollectionEntity here, which the empty override below
	 * never touches.
	 */
	public SIGDecoration(SIGMainGameActivity pMain, int pGameObjID,
			int pMetaInfoID, float pX, float pY,
			TiledTextureRegion pTiledTextureRegion,
			SIGGameObjectInfo pSIGameObjectInfo, SIGImageType pSIGImageType,
			SIGCollectionEntity pSIGCollectionEntity) {
		super(pMain, pGameObjID, pMetaInfoID, pX, pY, pTiledTextureRegion,
				pSIGameObjectInfo, pSIGImageType, pSIGCollectionEntity);
	}

	public void setSigDecorationObjInfo(SIGDecorationObjInfo pSigDecorationObjInfo) {
		this.mSigDecorationObjInfo = pSigDecorationObjInfo;
	}

	@Override
	public void setInitialStateOfCollectionEntity() {
		// Decorations have no collection entity.
	}
}
