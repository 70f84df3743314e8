// Stand-in for the game engine's DurationEntityModifier: runs for a fixed number of seconds and
// sets the entity's value from the elapsed fraction on each update.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.modifier.BaseModifier;

public abstract class DurationEntityModifier extends BaseModifier<IEntity> implements IEntityModifier {
	private final float mDuration;
	private float mElapsed;
	private boolean mStarted;

	protected DurationEntityModifier(float pDuration) {
		super(null);
		mDuration = pDuration;
	}

	public float onUpdate(float pSecondsElapsed, IEntity pItem) {
		if (mFinished)
			return 0;
		if (!mStarted) {
			mStarted = true;
			onStart(pItem);
			onModifierStarted(pItem);
		}
		float used = Math.min(pSecondsElapsed, mDuration - mElapsed);
		mElapsed += used;
		onSetValue(pItem, mDuration <= 0 ? 1 : mElapsed / mDuration);
		if (mElapsed >= mDuration) {
			mFinished = true;
			onModifierFinished(pItem);
		}
		return used;
	}

	public void reset() {
		mElapsed = 0;
		mStarted = false;
		mFinished = false;
	}

	protected void onStart(IEntity pItem) {
	}

	protected abstract void onSetValue(IEntity pItem, float pPercentage);
}
