/*
 * A business building that pays out cash when tapped after its production timer runs out. onClick
 * does the work, and onTick and onReadyToCollect forward to the engine class as hooks for
 * building-specific code. Collecting restarts the timer at the full duration and animates the
 * payout toward the HUD cash icon.
 */
package com.zenlenix.sig.mafiaempire.gameobjects;

import com.zenlenix.sig.engine.gameobjects.SIGBusiness;
import com.zenlenix.sig.engine.gameobjects.SIGCollectionEntity;
import com.zenlenix.sig.engine.gameobjects.SIGGameObjectInfo;
import com.zenlenix.sig.engine.gameobjects.SIGImageType;
import com.zenlenix.sig.engine.utils.SIGLogger;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;
import com.zenlenix.sig.mafiaempire.views.MESIGCancelOrderDialog;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class MEBusiness extends SIGBusiness {

	public MEBusiness(SIGMainGameActivity pMain, int pGameObjID, int pMetaInfoID, float pX, float pY,TiledTextureRegion pTiledTextureRegion,
			SIGGameObjectInfo pSIGameObjectInfo, SIGImageType pSIGImageType, SIGCollectionEntity pSIGCollectionEntity){
		
		super(pMain, pGameObjID, pMetaInfoID, pX, pY, pTiledTextureRegion, pSIGameObjectInfo, pSIGImageType, pSIGCollectionEntity);
	}
	
	// ---------------------------------------
	// Methods (Public)
	// ---------------------------------------
	
	@Override
	public void onClick() {
		try {

			// Taps do nothing while viewing a friend's map or while the building is hidden.
			if(!mMain.isFriendView()) {
				if(isVisible()){
					// Only training step 4 and steps from 9 on accept taps, so at steps 5 through
					// 8 a tap is ignored.
					if(mMain.getSigTrainingManager().getUserTrainingStep() == 4 || mMain.getSigTrainingManager().getUserTrainingStep() >= 9){
					  if(getSigGameObjectPerformanceInfo().isReadyToCollect()) {
						  // The flag is cleared and the countdown restarted before the animation,
						  // so a second tap while it plays opens the cancel dialog instead.
						  getSigGameObjectPerformanceInfo().setReadyToCollect(false);
						  getSigGameObjectPerformanceInfo().setRemainingTime(getSIGGameObjectInfo().getTimeDuration());
						  mMain.getSIGCollectionManager().showBusinessCollectionAnimation(this, mMain.getSIGHud().getCashSprite());
					  }
					  else {
						  MESIGCancelOrderDialog cancelOrderDialog =  new MESIGCancelOrderDialog(mMain, null, this);
						  cancelOrderDialog.show();
					  }
					}
				}
			}
		} 
		catch (Exception e) {
			SIGLogger.e(e);
		}
	}
	
	@Override
	public void onTick(int timeElapsedSeconds){
		super.onTick(timeElapsedSeconds);
		// Put building specific code for tick here
	}
	
	@Override
	public void onReadyToCollect(float pSecondsElapsed){
		super.onReadyToCollect(pSecondsElapsed);
		// Put building specific code for onReadyToCollect here
	}
	
}
