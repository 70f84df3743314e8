/*
 * Marker sprite over a building that shows its state by frame: fixed frames for idle and goods, a
 * looping animation for busy.
 */
package com.zenlenix.sig.mafiaempire.gameobjects;

import com.zenlenix.sig.engine.gameobjects.SIGCollectionEntity;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class MECollectionEntity extends SIGCollectionEntity {
	
	public MECollectionEntity(float pX, float pY, TiledTextureRegion pEntityTexture) {
		super(pX, pY, pEntityTexture);
		
		FRAME_BUSY_STATE_START = 3;
		FRAME_BUSY_STATE_END = 5;
		FRAME_DURATION = 300;
	}

	@Override
	public void setGoodsState() {
		stopAnimation(FRAME_GOODS_STATE);
		// IS_READY_STATE is true only in the goods state; idle and busy both clear it.
		IS_READY_STATE = true;
	}

	@Override
	public void setIdleState() {
		stopAnimation(FRAME_IDLE_STATE);
		IS_READY_STATE = false;
	}

	@Override
	public void setBusyState() {
		stopAnimation(FRAME_BUSY_STATE_START);
		// Three 300 ms durations, one each for frames 3, 4 and 5; looping makes one busy cycle 900
		// ms.
		animate(new long[]{FRAME_DURATION, FRAME_DURATION, FRAME_DURATION}, FRAME_BUSY_STATE_START, FRAME_BUSY_STATE_END, true);
		this.setVisible(true);
		IS_READY_STATE = false;
	}

}
