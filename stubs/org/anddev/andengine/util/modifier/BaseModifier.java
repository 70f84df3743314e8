// Stand-in for the game engine's BaseModifier: finished flag and started/finished listeners.
package org.anddev.andengine.util.modifier;

import java.util.ArrayList;

/**
 * Keeps the optional constructor listener and notifies it from a copy of the list; removal when
 * finished defaults to true.
 */
public abstract class BaseModifier<T> implements IModifier<T> {
	private final ArrayList<IModifierListener<T>> mListeners = new ArrayList<IModifierListener<T>>();
	protected boolean mFinished;
	private boolean mRemoveWhenFinished = true;

	protected BaseModifier(IModifierListener<T> pListener) {
		if (pListener != null)
			mListeners.add(pListener);
	}

	public boolean isFinished() {
		return mFinished;
	}

	public boolean isRemoveWhenFinished() {
		return mRemoveWhenFinished;
	}

	public final void setRemoveWhenFinished(boolean pRemoveWhenFinished) {
		mRemoveWhenFinished = pRemoveWhenFinished;
	}

	protected void onModifierStarted(T pItem) {
		for (IModifierListener<T> l : new ArrayList<IModifierListener<T>>(mListeners))
			l.onModifierStarted(this, pItem);
	}

	protected void onModifierFinished(T pItem) {
		for (IModifierListener<T> l : new ArrayList<IModifierListener<T>>(mListeners))
			l.onModifierFinished(this, pItem);
	}
}
