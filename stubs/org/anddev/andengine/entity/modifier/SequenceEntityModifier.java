// Stand-in for the game engine's SequenceEntityModifier: runs its modifiers one after another and
// reports each one's start and end to the sub-sequence listener.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.modifier.BaseModifier;
import org.anddev.andengine.util.modifier.IModifier;

public class SequenceEntityModifier extends BaseModifier<IEntity> implements IEntityModifier {
	public static interface ISubSequenceShapeModifierListener {
		public void onSubSequenceStarted(IModifier<IEntity> pModifier, IEntity pItem, int pIndex);

		public void onSubSequenceFinished(IModifier<IEntity> pModifier, IEntity pItem, int pIndex);
	}

	private final ISubSequenceShapeModifierListener mSubSequenceListener;
	private final IEntityModifier[] mModifiers;
	private int mIndex;
	private boolean mStarted, mSubStarted;

	public SequenceEntityModifier(IEntityModifier... pEntityModifiers) {
		this(null, null, pEntityModifiers);
	}

	public SequenceEntityModifier(ISubSequenceShapeModifierListener pSubSequenceShapeModifierListener, IEntityModifier... pEntityModifiers) {
		this(null, pSubSequenceShapeModifierListener, pEntityModifiers);
	}

	public SequenceEntityModifier(IEntityModifier.IEntityModifierListener pEntityModifierListener, IEntityModifier... pEntityModifiers) {
		this(pEntityModifierListener, null, pEntityModifiers);
	}

	private SequenceEntityModifier(IEntityModifier.IEntityModifierListener pListener, ISubSequenceShapeModifierListener pSubListener, IEntityModifier[] pModifiers) {
		super(pListener);
		mSubSequenceListener = pSubListener;
		mModifiers = pModifiers;
	}

	public float onUpdate(float pSecondsElapsed, IEntity pItem) {
		if (mFinished)
			return 0;
		if (!mStarted) {
			mStarted = true;
			onModifierStarted(pItem);
		}
		float remaining = pSecondsElapsed;
		while (!mFinished) {
			if (mIndex >= mModifiers.length) {
				mFinished = true;
				onModifierFinished(pItem);
				break;
			}
			IEntityModifier current = mModifiers[mIndex];
			if (!mSubStarted) {
				mSubStarted = true;
				if (mSubSequenceListener != null)
					mSubSequenceListener.onSubSequenceStarted(current, pItem, mIndex);
			}
			remaining -= current.onUpdate(remaining, pItem);
			if (!current.isFinished())
				break;
			if (mSubSequenceListener != null)
				mSubSequenceListener.onSubSequenceFinished(current, pItem, mIndex);
			mIndex++;
			mSubStarted = false;
		}
		return pSecondsElapsed - remaining;
	}

	public void reset() {
		mIndex = 0;
		mStarted = false;
		mSubStarted = false;
		mFinished = false;
		for (IEntityModifier m : mModifiers)
			m.reset();
	}
}
