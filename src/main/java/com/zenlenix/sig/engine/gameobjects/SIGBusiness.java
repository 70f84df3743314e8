package com.zenlenix.sig.engine.gameobjects;

import com.zenlenix.sig.engine.utils.OutputFormatter;
import com.zenlenix.sig.engine.utils.SIGLogger;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * A business whose collection entity stays hidden until its revenue is ready to collect.
 */
public class SIGBusiness extends SIGGameObject {

	@Override
	public void setInitialStateOfCollectionEntity() {
		// Hidden at start. Only onReadyToCollect makes it visible.
		mSIGCollectionEntity.setVisible(false);
	}

	private SIGBusinessObjInfo mSigBusinessObjInfo; 
	
	public SIGBusinessObjInfo getSigBusinessObjInfo() {
		return mSigBusinessObjInfo;
	}

	public void setSigBusinessObjInfo(SIGBusinessObjInfo mSigBusinessObjInfo) {
		this.mSigBusinessObjInfo = mSigBusinessObjInfo;
	}
	public SIGBusiness(SIGMainGameActivity pMain, int pGameObjID,
			int pMetaInfoID, float pX, float pY,
			TiledTextureRegion pTiledTextureRegion,
			SIGGameObjectInfo pSIGameObjectInfo, SIGImageType pSIGImageType,
			SIGCollectionEntity pSIGCollectionEntity) {
		super(pMain, pGameObjID, pMetaInfoID, pX, pY, pTiledTextureRegion, pSIGameObjectInfo,
				pSIGImageType, pSIGCollectionEntity);
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {

		super.onManagedUpdate(pSecondsElapsed);
		
		/* Check if the ready-to-collect is set to true */
		if(this.getSigGameObjectPerformanceInfo().isReadyToCollect())
		{
			// Runs on every frame while the business is ready. The visibility check inside keeps
			// repeated calls harmless.
			this.onReadyToCollect(pSecondsElapsed);
		}
	
	}
	
	/**
	 * method will called whenever remaining time to collect the revenue of the business over.
	 */
	public void onReadyToCollect(float pSecondsElapsed)
	{
		if(this.mSIGCollectionEntity.isVisible()==false)
			this.mSIGCollectionEntity.setVisible(true);
	}
	
	/**
	 * 
	 * 1. Check if user is allowed to interact with the business. 
	 * 2. If ready to collect, reset the remaining time and show the collection animation.
	 * 3. Otherwise show a message with the remaining time.
	 * 
	 */
	@Override
	public void onClick() {

		try {
			
			if(mMain.isFriendView() == false)
			{
				if(this.isVisible())
				{
					// Clicks act only at training step 4 or at step 9 and above. At the other
					// steps a click is ignored.
					if(mMain.getSigTrainingManager().getUserTrainingStep() == 4 || mMain.getSigTrainingManager().getUserTrainingStep() >= 9)
					{
						if(this.getSigGameObjectPerformanceInfo().isReadyToCollect())
						{
							/* Make the game object performance info ready to collect false */
							this.getSigGameObjectPerformanceInfo().setReadyToCollect(false);
		
							/* Set the remaining time */
							this.getSigGameObjectPerformanceInfo().setRemainingTime(this.getSIGGameObjectInfo().getTimeDuration());
		
							// The ready flag is cleared and the timer is reset to the full
							// duration before the animation starts, so onTick begins a new
							// countdown.
							mMain.getSIGCollectionManager().showBusinessCollectionAnimation(this, mMain.getSIGHud().getCashSprite());
							
						}
						else
						{
							mMain.getSIGLiveMessages().showMessages("In " + OutputFormatter.convertSecondsToDaysHoursMinsSecs(this.getSigGameObjectPerformanceInfo().getRemainingTime()) + "  collect revenue");
						}
					}
				}
			}
		} catch (Exception e) {
			// Any exception raised while handling the click is logged and not rethrown.
			SIGLogger.e(e);
		}
	}

	
}
