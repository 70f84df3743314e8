package com.zenlenix.sig.engine.gameobjects;

import com.zenlenix.sig.engine.constants.SIGBuildingType;
import com.zenlenix.sig.engine.utils.SIGLogger;
import com.zenlenix.sig.engine.utils.SIGSettings;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;

import org.anddev.andengine.entity.layer.dynamic.tiled.map.DynamicTMXTile;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.buffer.BufferObjectManager;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * 
 * 
 *         <code>SIGGameObject</code> extends {@link AnimatedSprite} is used to add the
 *         clickability feature to the Game objects. It also contains the
 *         instance of the <code>SIGGameObjectPerformanceInfo</code> and
 *         <code>SIGGameObjectInfo.</code>. It also act as an abstract class
 *         which is extended by <code>SIGFactory</code> and
 *         <code>SIGBusiness.</code>
 */
public abstract class SIGGameObject extends AnimatedSprite
{
	// ====================================================
	// FIELDS
	// ====================================================
	
	float prevLocalX = 0;
	
	/**
	 * Touch-down coordinates are kept until the matching touch-up to tell a drag from a click.
	 */
	float prevLocalY = 0;

	protected SIGMainGameActivity mMain;
	protected SIGGameObjectInfo mSIGGameObjectInfo;
	protected SIGImageType mSIGImageType;
	protected SIGGameObjectPerformanceInfo mSigGameObjectPerformanceInfo;
	protected ChangeableText mTxtLikeObjCount;
	
	/**
	 * May be null. Every use outside the constructor needs a null check.
	 */
	protected SIGCollectionEntity mSIGCollectionEntity;
	
	public SIGCollectionEntity getSIGCollectionEntity() {
		return mSIGCollectionEntity;
	}

	
	/**
	 * Creates the count label on the first call. A count above 1 is shown and stored. A count of 1
	 * or less clears the label and leaves the stored count unchanged.
	 */
	public void setObjCount(int count)
	{
		if(mTxtLikeObjCount == null)
		{
			// The label holds at most 4 characters, so counts above 9999 do not fit.
			mTxtLikeObjCount = new ChangeableText(getWidth()/2 - 10.f, -10.0f,
	              mMain.getSIGFontMgr().mHudBgFont, "", 4);
			this.attachChild(mTxtLikeObjCount);
		}


		if(count>1)
		{
			mTxtLikeObjCount.setText(Integer.toString(count));
			this.getSigGameObjectPerformanceInfo().setCount(count);
			
			// Each cycle scales from 1 to 2 and back in 1 second. It loops twice, so it takes 2
			// seconds and is then removed.
			IEntityModifier modifier = new LoopEntityModifier(
					new SequenceEntityModifier( 
							new ScaleModifier(0.5f, 1.0f, 2.0f),
							new ScaleModifier(0.5f, 2.0f, 1.0f)),2);
			
			modifier.setRemoveWhenFinished(true);
			
			mTxtLikeObjCount.registerEntityModifier(modifier);
		}
		else
		{
			mTxtLikeObjCount.setText("");
		}
		
	}
	
	public void setTxtLikeObjCount(ChangeableText mLikeObjCount) {
		this.mTxtLikeObjCount = mLikeObjCount;
	}

	public SIGGameObjectPerformanceInfo getSigGameObjectPerformanceInfo() {
		return mSigGameObjectPerformanceInfo;
	}
	
	public void setSigGameObjectPerformanceInfo(
			SIGGameObjectPerformanceInfo mSigGameObjectPerformanceInfo) {
		this.mSigGameObjectPerformanceInfo = mSigGameObjectPerformanceInfo;
	}

	public SIGImageType getSIGImageType() {
		return this.mSIGImageType;
	}

	public void setSIGImageType(SIGImageType pImageType) {
		this.mSIGImageType = pImageType;
	}
	
	public SIGImageType getSigImageType() {
		return mSIGImageType;
	}

	public void setSigImageType(SIGImageType sigImageType) {
		this.mSIGImageType = sigImageType;
	}
	
	public SIGGameObjectInfo getSIGGameObjectInfo() {
		return mSIGGameObjectInfo;
	}

	public void setSIGGameObjectInfo(SIGGameObjectInfo mSIGGameObjectInfo) {
		this.mSIGGameObjectInfo = mSIGGameObjectInfo;
	}

	// ====================================================
	// METHODS
	// ====================================================

	/**
	 * Constructor to initialize the <code>SIGGameObject</code>
	 * 
	 * @param pX
	 *            - x coordinate of the position where the object has to be
	 *            drawn.
	 * @param pY
	 *            - y coordinate of the position where the object has to be
	 *            drawn.
	 * @param pTiledTextureRegion
	 *            - texture region object which contains the texture.
	 * @param pSIGCollectionEntity
	 *            - collection entity attached above the object, may be null.
	 */
	public SIGGameObject(SIGMainGameActivity pMain, int pGameObjID,
			int pMetaInfoID, float pX, float pY,
			TiledTextureRegion pTiledTextureRegion,
			SIGGameObjectInfo pSIGGameObjectInfo, SIGImageType pSIGImageType,SIGCollectionEntity pSIGCollectionEntity)
	{
		super(pX, pY, pTiledTextureRegion);
		// mMain and the performance info must be set before setObjCount below, because that method
		// uses both.
		this.mMain = pMain;
		
		this.mSIGGameObjectInfo = pSIGGameObjectInfo;
		this.mSIGImageType = pSIGImageType;
		this.mSigGameObjectPerformanceInfo = new SIGGameObjectPerformanceInfo();
		
		this.mSigGameObjectPerformanceInfo.setGameObjID(pGameObjID);
		this.mSigGameObjectPerformanceInfo.setMetaInfoID(pMetaInfoID);

		/* Enabling culling for all the objects */
		this.setCullingEnabled(true);

		if(pSIGCollectionEntity != null)
		{
			// The entity is attached as a child and hidden. Each subclass's
			// setInitialStateOfCollectionEntity decides whether to show it.
			this.mSIGCollectionEntity=pSIGCollectionEntity;
			this.attachChild(mSIGCollectionEntity);			
	
			this.mSIGCollectionEntity.setVisible(false);
		
			setCollectionEntitiesPosition();
		}
		
		// The count label is built only when multiple objects are not allowed. A fresh count of 1
		// or less leaves it empty.
		if(SIGSettings.ALLOW_MULTIPLE_OBJECTS == false)
		{
			setObjCount(mSigGameObjectPerformanceInfo.getCount());
		}
	}
	
	/**
	 * Positions the collection entity centered above the object.
	 */
	public void setCollectionEntitiesPosition()
	{
		// Centers the entity horizontally above the object. For example, an object 100 wide with
		// an entity 40 wide gives x = 30. y is -50 when SELECTED_GAME is 1, otherwise -20.
		if (SIGSettings.SELECTED_GAME == 1)				
			this.mSIGCollectionEntity.setPosition(this.getWidthScaled()/2 - mSIGCollectionEntity.getWidthScaled()/2,-50);
		else  
			this.mSIGCollectionEntity.setPosition(this.getWidthScaled()/2 - mSIGCollectionEntity.getWidthScaled()/2 ,-20);
		
	}
	
	/**
	 * Counts down the remaining time by the elapsed seconds and marks the
	 * object ready to collect once it reaches zero.
	 * 
	 * @param timeElapsedSeconds
	 */
	public void onTick(int timeElapsedSeconds)
	{
		/* Only count down objects that are not yet ready to collect and are not of type 3 */
		if( !(this.getSigGameObjectPerformanceInfo().isReadyToCollect()) && (this.getSIGGameObjectInfo().getType() != SIGBuildingType.DECORATION))
		{			
			/* Another check for Factories to see whether the production has been started at least */
			if(this instanceof SIGFactory)
			{
				SIGFactory factoryObject = (SIGFactory)this;
				
				// A factory with no produced item keeps its remaining time frozen.
				if(factoryObject.getSigFactoryObjInfo().getProducedItem() == null)
				{
					/* Do nothing here */
					return;
				}
			}
			
			
			this.getSigGameObjectPerformanceInfo().setRemainingTime(this.getSigGameObjectPerformanceInfo().getRemainingTime() - timeElapsedSeconds);
			
			if(this.getSigGameObjectPerformanceInfo().getRemainingTime() <= 0)
			{
				// Overshoot is clamped. For example, 3 seconds remaining minus 5 elapsed gives -2,
				// which is stored as 0, and the object becomes ready.
				this.getSigGameObjectPerformanceInfo().setRemainingTime(0);
				this.getSigGameObjectPerformanceInfo().setReadyToCollect(true);
			
			}
		}
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		
		super.onManagedUpdate(pSecondsElapsed);
		
	}
	/**
	 * Method called when click event is fired on the Sprite.
	 */
	public void onClick()
	{
		
	}

	/**
	 * Method called to set the image up based on the type of the object in the
	 * list.
	 */
	public void setOnTile(DynamicTMXTile pDynamicTMXTile)
	{
		// A null tile is ignored. The x offset uses the tile's width, and the y offset uses this
		// sprite's height.
		if (pDynamicTMXTile != null)
			this.setPosition(pDynamicTMXTile.getTileX()
					- mSIGImageType
							.getPlaceFactorX(pDynamicTMXTile.getTileWidth()),
					pDynamicTMXTile.getTileY()
							- mSIGImageType.getPlaceFactorY(this.getHeight()));
	}

	/**
	 * Method called when a touch event is fired on the Sprite. A release that
	 * moved more than a few pixels is treated as a drag, otherwise as a click.
	 */
	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
			final float pTouchAreaLocalX, final float pTouchAreaLocalY)
	{
		SIGLogger.i("in Area Touch");
		
		// Down events are recorded but not consumed, because this method returns false for them.
		if (pSceneTouchEvent.isActionDown())
		{
			prevLocalX = pTouchAreaLocalX;
			prevLocalY = pTouchAreaLocalY;
			SIGLogger.e("ACTION_DOWN X: " + prevLocalX + " Y:" + prevLocalY);
		}

		// Touch-up on type 3 objects is never handled here.
		if (pSceneTouchEvent.isActionUp() && (this.getSIGGameObjectInfo().getType()== SIGBuildingType.DECORATION) == false)
		{
			// Movement of more than 4 pixels on either axis counts as a drag. Exactly 4 still
			// counts as a click.
			if (Math.abs((prevLocalX - pTouchAreaLocalX)) > 4
					|| Math.abs((prevLocalY - pTouchAreaLocalY)) > 4)
			{
				SIGLogger.e("ACTION_UP X: " + pTouchAreaLocalX + " Y:"
						+ pTouchAreaLocalY);

				mMain.setDragCount(0);

				return true;
			}
			else if (this.isVisible() && mMain.getCurrJob() == 1)
			{
				if (mMain.windowFocusChanged==false)
	            {
					SIGLogger.i("in Area Touch - UP - Job = Collect");

					this.onClick();
					
					return true;
	            }
			}
		}
		return false;
	}

	public void animateSIGGameObject()
	{
		int rows = mSIGGameObjectInfo.getImageTextureRows(); 
		int
		columns = mSIGGameObjectInfo.getImageTextureColumns();
		
		// There is one duration per frame, rows times columns. For example, a 2x3 texture gives 6
		// frames, each filled in row-major order.
		long[] animationDurations = new long[mSIGGameObjectInfo
		                                     .getImageTextureRows()
		                                     * mSIGGameObjectInfo.getImageTextureColumns()];
		 		
		for (int ir = 0; ir < rows; ir++)
		{
			for (int ic = 0; ic < columns; ic++)
			{
				// Type 3 frames last 200 ms and all others last 400 ms.
				if (mSIGGameObjectInfo.getType() == SIGBuildingType.DECORATION)
					animationDurations[ir * columns + ic] = 200;
				else
					animationDurations[ir * columns + ic] = 400;
			}
		}
		
		// A single-frame texture is left static.
		if(animationDurations.length>1)
			this.animate(animationDurations, true);
	}
	
	public abstract void setInitialStateOfCollectionEntity();

	@Override
	public boolean detachSelf() {
		// Releases this sprite's vertex buffer from the active buffer manager before detaching it
		// from its parent.
		BufferObjectManager.getActiveInstance().unloadBufferObject(getVertexBuffer());
		return super.detachSelf();
	}
}
