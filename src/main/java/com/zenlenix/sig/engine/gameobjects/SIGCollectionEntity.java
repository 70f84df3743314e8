package com.zenlenix.sig.engine.gameobjects;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * 
 * 
 *         <code>SIGCollectionEntity </code> is used as image to show the state
 *         of the Factory which it is attached.
 */
public class SIGCollectionEntity extends AnimatedSprite
{
	// ====================================================
	// CONSTANTS
	// ====================================================

	/** Goods Mode. */
	protected static final int FRAME_GOODS_STATE = 0;
	
	/** Goods Mode start frame. */
	protected static final int FRAME_GOODS_STATE_TART_INDEX = 3;
	
	/** Goods Mode end frame. */
	protected static final int FRAME_GOODS_STATE_END_INDEX = 4;
	
	/** Idle Mode. */
	protected static final int FRAME_IDLE_STATE = 1;
	
	/** Idle Mode start frame. */
	protected static final int FRAME_IDLE_STATE_START_INDEX = 5;
	
	/** Idle Mode end frame. */
	protected static final int FRAME_IDLE_STATE_END_INDEX = 9;
	
	/** Busy Mode start frame. */
	public static int FRAME_BUSY_STATE_START = 0;

	/** Busy Mode end frame. */
	public static int FRAME_BUSY_STATE_END = 3;
	
	/** Duration between each consecutive frame. */
	protected static int FRAME_DURATION = 200; 
	
	/**
	 * This is true only after setGoodsState runs. SIGFactory reads it so the goods animation is
	 * not restarted on every frame.
	 */
	public boolean IS_READY_STATE = false;
	// ====================================================
	// METHODS
	// ====================================================

	/**
	 * Constructor to initialize the <code>SIGCollectionEntity</code> object
	 * 
	 * @param pX
	 *            - x coordinate where the sprite has to be drawn.
	 * @param pY
	 *            - y coordinate where the sprite has to be drawn.
	 * @param pEntityTexture
	 *            - tiled texture rendering object.
	 */
	public SIGCollectionEntity( float pX, float pY, TiledTextureRegion pEntityTexture)
	{
		super(pX, pY, pEntityTexture);
	}

	/**
	 * Sets the current state of the object to the Goods Mode.
	 * 
	 */
	public void setGoodsState()
	{
		// Stops the current animation and shows the given frame before the new loop starts.
		this.stopAnimation(FRAME_GOODS_STATE);	
		
		// The durations array must have one entry per frame from start to end. Goods frames 3 to 4
		// need 2 entries, idle frames 5 to 9 need 5, and busy frames 0 to 3 need 4. Change an
		// array whenever its frame indexes change.
		this.animate(new long[] {FRAME_DURATION,FRAME_DURATION }, 
				FRAME_GOODS_STATE_TART_INDEX,
				FRAME_GOODS_STATE_END_INDEX,true);
		
		IS_READY_STATE = true;
	}

	/**
	 * Sets the current state of the object to the Idle Mode.
	 * 
	 */
	public void setIdleState()
	{
		this.stopAnimation(FRAME_IDLE_STATE);			
		
		this.animate(
				new long[]{FRAME_DURATION,FRAME_DURATION,FRAME_DURATION,FRAME_DURATION,FRAME_DURATION},
				FRAME_IDLE_STATE_START_INDEX,
				FRAME_IDLE_STATE_END_INDEX,true);
		IS_READY_STATE = false;
	}
	
	/**
	 * Sets the current state of the object to the Busy Mode.
	 * 
	 */
	public void setBusyState()
	{
		this.stopAnimation(FRAME_BUSY_STATE_START);			
		
		// FRAME_BUSY_STATE_START and FRAME_BUSY_STATE_END are public and not final. Any new values
		// must still span exactly 4 frames to match this array.
		this.animate(
				new long[]{FRAME_DURATION,FRAME_DURATION,FRAME_DURATION,FRAME_DURATION },
				FRAME_BUSY_STATE_START,
				FRAME_BUSY_STATE_END,true);
		IS_READY_STATE = false;
	}
}
