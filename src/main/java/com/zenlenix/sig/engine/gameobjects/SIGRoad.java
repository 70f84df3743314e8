package com.zenlenix.sig.engine.gameobjects;

import com.zenlenix.sig.engine.views.SIGMainGameActivity;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * This class creates Road 
 */
public class SIGRoad extends SIGDecoration {

    /**
     * Passes every argument unchanged to SIGDecoration. A road adds only the objectPlaceAble flag.
     */
    public SIGRoad(SIGMainGameActivity pMain, int pGameObjID,
			int pMetaInfoID, float pX, float pY,
			TiledTextureRegion pTiledTextureRegion,
			SIGGameObjectInfo pSIGameObjectInfo, SIGImageType pSIGImageType,
			SIGCollectionEntity pSIGCollectionEntity) {
		super(pMain, pGameObjID, pMetaInfoID, pX, pY, pTiledTextureRegion,
				pSIGameObjectInfo, pSIGImageType, pSIGCollectionEntity);
	}

	/**
     * Whether an object can be placed
     */
    private boolean objectPlaceAble;
    
    /**
     * This method is used to set value of placeable area
     * @param objectPlaceAble
     */
    public void setObjectPlaceAble(boolean objectPlaceAble) {
        // Starts false until set. This class only stores the value and never reads it itself.
        this.objectPlaceAble = objectPlaceAble;
    }
    
    /**
     * This method will return objectPlaceAble
     * @return objectPlaceAble
     */
    public boolean isObjectPlaceAble() {
        return objectPlaceAble;
    }
    

}
