package com.zenlenix.sig.engine.gameobjects;

import com.zenlenix.sig.engine.exception.SIGCustomException;
import com.zenlenix.sig.engine.utils.SIGLogger;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * 
 * 
 *         <code>SIGFactory</code> extends {@link SIGGameObject} is used to set
 *         the position of the object and the state of the factory which be
 *         useful for calculation purposes.
 */

public class SIGFactory extends SIGGameObject {

	@Override
	public void setInitialStateOfCollectionEntity() {
		// The collection entity may be null when none was passed to the constructor.
		if (mSIGCollectionEntity != null)
		{
			mSIGCollectionEntity.setVisible(true);
			
			mSIGCollectionEntity.setIdleState();
		}
	}
	
	public void setStateOfCollectionEntity()
	{
		if (mSIGCollectionEntity != null)
		{
			mSIGCollectionEntity.setVisible(true);
			
			/* Check if object is ready to collect then goods mode will be displayed */
			if(getSigGameObjectPerformanceInfo().isReadyToCollect())
			{
				mSIGCollectionEntity.setGoodsState();
				
			}/* Check if the production item exists then busy mode will be set */
			else if(getSigFactoryObjInfo().getProducedItem() != null)
			{
				mSIGCollectionEntity.setBusyState();

			}else{/* By default idle mode will be set */
				
				mSIGCollectionEntity.setIdleState();
			}
		}
	}
	
	protected SIGFactoryObjInfo mSigFactoryObjInfo = new SIGFactoryObjInfo();
		
	
	public void setSigFactoryObjInfo(SIGFactoryObjInfo mSigFactoryObjInfo) {
		this.mSigFactoryObjInfo = mSigFactoryObjInfo;
	}

	public SIGFactoryObjInfo getSigFactoryObjInfo() {
		return mSigFactoryObjInfo;
	}
	
	public SIGFactory(SIGMainGameActivity pMain, int pGameObjID,
			int pMetaInfoID, float pX, float pY,
			TiledTextureRegion pTiledTextureRegion,
			SIGGameObjectInfo pSIGameObjectInfo, SIGImageType pSIGImageType,
			SIGCollectionEntity pSIGCollectionEntity) {
		super(pMain, pGameObjID, pMetaInfoID, pX, pY, pTiledTextureRegion,
				pSIGameObjectInfo, pSIGImageType, pSIGCollectionEntity);
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		
		// Once the object is ready to collect and the collection entity is not
		// yet in goods state, switch the collection entity to goods state
		if (this.getSigGameObjectPerformanceInfo().isReadyToCollect() && getSIGCollectionEntity() != null && getSIGCollectionEntity().IS_READY_STATE == false)
		{
			this.onReadyToCollect();
			
			mSIGCollectionEntity.setGoodsState();
		}
	
	}
	
	public void onReadyToCollect()
	{
	}

	/**
	 * Method called when click or touch event is fired on the Factory
	 * 
	 */
	@Override
	public void onClick()
	{
		try
		{
			if(mMain.isFriendView() == false)
			{
				
				// Collecting requires the factory to be ready and the training step to be at least
				// 5.
				if(this.getSigGameObjectPerformanceInfo().isReadyToCollect() && mMain.getSigTrainingManager().getUserTrainingStep() >= 5)
				{
					// The id is read before makeCollection runs, so the animation receives the id
					// of the item being collected.
					int prodID =  this.getSigFactoryObjInfo().getProducedItem().getId(); 
					
					mMain.getSIGCollectionManager().makeCollection(this);
					mMain.getSIGCollectionManager().showFactoryCollectionAnimation(this,mMain.getSIGHud().getWeaponsSprite(),prodID);
				}else{
					// When the factory is empty, the inventory opens at step 3 or after step 6.
					// The cancel dialog is reached only when an item is producing and not yet
					// ready, at step 10 or later.
					if( this.mSigFactoryObjInfo.getProducedItem() == null 
					  &&(mMain.getSigTrainingManager().getUserTrainingStep() == 3||mMain.getSigTrainingManager().getUserTrainingStep() > 6) ){
						
						mMain.showGameInventoryDialog(null,this,this.getSIGGameObjectInfo().getId());
					}else if(mMain.getSigTrainingManager().getUserTrainingStep()>=10)
						mMain.showCancelDialog(this);
				}
			}		
					
			}catch(SIGCustomException e){
			// Only SIGCustomException is caught here, so other exceptions propagate to the caller.
			SIGLogger.e(e);
		}
	}	
}
