// Stand-in for the game engine's ScaleAtModifier: a ScaleModifier around a given scale centre.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

public class ScaleAtModifier extends ScaleModifier {
	private final float mScaleCenterX, mScaleCenterY;

	public ScaleAtModifier(float pDuration, float pFromScale, float pToScale, float pScaleCenterX, float pScaleCenterY) {
		super(pDuration, pFromScale, pToScale);
		mScaleCenterX = pScaleCenterX;
		mScaleCenterY = pScaleCenterY;
	}

	@Override
	protected void onStart(IEntity pItem) {
		pItem.setScaleCenter(mScaleCenterX, mScaleCenterY);
	}
}
