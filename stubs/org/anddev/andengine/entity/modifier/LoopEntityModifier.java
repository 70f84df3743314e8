// Stand-in for the game engine's LoopEntityModifier: repeats a modifier a number of times, or for
// ever.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.modifier.BaseModifier;

public class LoopEntityModifier extends BaseModifier<IEntity> implements IEntityModifier {
	private final IEntityModifier mModifier;
	private final int mLoopCount;
	private int mLoop;
	private boolean mStarted;

	public LoopEntityModifier(IEntityModifier pEntityModifier) {
		this(pEntityModifier, -1);
	}

	public LoopEntityModifier(IEntityModifier pEntityModifier, int pLoopCount) {
		super(null);
		mModifier = pEntityModifier;
		mLoopCount = pLoopCount;
	}

	public float onUpdate(float pSecondsElapsed, IEntity pItem) {
		if (mFinished)
			return 0;
		if (!mStarted) {
			mStarted = true;
			onModifierStarted(pItem);
		}
		float remaining = pSecondsElapsed;
		while (true) {
			float used = mModifier.onUpdate(remaining, pItem);
			remaining -= used;
			if (!mModifier.isFinished())
				break;
			mLoop++;
			if (mLoopCount >= 0 && mLoop >= mLoopCount) {
				mFinished = true;
				onModifierFinished(pItem);
				break;
			}
			mModifier.reset();
			if (remaining <= 0 || used <= 0)
				break;
		}
		return pSecondsElapsed - remaining;
	}

	public void reset() {
		mLoop = 0;
		mStarted = false;
		mFinished = false;
		mModifier.reset();
	}
}
