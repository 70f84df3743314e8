/*
 * A factory whose tap handler picks one action from its production state and the player's training
 * step, checked in order: collect finished goods, choose a new item to produce, or offer to cancel
 * the running order. Collecting records the pickup through the collection manager, then animates
 * the produced item toward the HUD weapons icon. onTick only forwards to the engine class.
 */
package com.zenlenix.sig.mafiaempire.gameobjects;

import com.zenlenix.sig.engine.exception.SIGCustomException;
import com.zenlenix.sig.engine.gameobjects.SIGCollectionEntity;
import com.zenlenix.sig.engine.gameobjects.SIGFactory;
import com.zenlenix.sig.engine.gameobjects.SIGGameObjectInfo;
import com.zenlenix.sig.engine.gameobjects.SIGImageType;
import com.zenlenix.sig.engine.utils.SIGLogger;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;
import com.zenlenix.sig.mafiaempire.views.MESIGCancelOrderDialog;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class MEFactory extends SIGFactory {

	// ---------------------------------------
	// Constructor
	// ---------------------------------------
	
	public MEFactory(SIGMainGameActivity pMain, int pGameObjID, int pMetaInfoID, float pX, float pY,TiledTextureRegion pTiledTextureRegion,
			SIGGameObjectInfo pSIGameObjectInfo, SIGImageType pSIGImageType, SIGCollectionEntity pSIGCollectionEntity) {
		
		super(pMain, pGameObjID, pMetaInfoID, pX, pY, pTiledTextureRegion, pSIGameObjectInfo, pSIGImageType, pSIGCollectionEntity);
		
	}
	
	// ---------------------------------------
	// Methods (Public)
	// ---------------------------------------
	
	@Override
	public void onClick() {
		try {
			
			if(!mMain.isFriendView()) {
				// Ready goods are collected only from training step 5 on; before that a ready
				// factory falls through to the checks below.
				if(getSigGameObjectPerformanceInfo().isReadyToCollect() && mMain.getSigTrainingManager().getUserTrainingStep() >= 5) {
					int prodID = getSigFactoryObjInfo().getProducedItem().getId();
					mMain.getSIGCollectionManager().makeCollection(this);
					mMain.getSIGCollectionManager().showFactoryCollectionAnimation(this, mMain.getSIGHud().getWeaponsSprite(), prodID);
				}
				else if(mSigFactoryObjInfo.getProducedItem() == null && (mMain.getSigTrainingManager().getUserTrainingStep() == 3 || mMain.getSigTrainingManager().getUserTrainingStep() > 6)){
					mMain.showGameInventoryDialog(null, this, getSIGGameObjectInfo().getId());
				}
				else if(mMain.getSigTrainingManager().getUserTrainingStep() >= 10){
					MESIGCancelOrderDialog cancelOrderDialog =  new MESIGCancelOrderDialog(mMain, null, this);
					cancelOrderDialog.show();
				}

			}
		} catch (SIGCustomException e) {
			SIGLogger.e(e);
		}
	}
	
	@Override
	public void onTick(int timeElapsedSeconds){
		super.onTick(timeElapsedSeconds);
		// Put Factory specific code for tick here
	}
	
}
