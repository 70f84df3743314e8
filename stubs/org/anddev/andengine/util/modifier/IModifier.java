// Stand-in for the game engine's IModifier: a change applied to an item over time.
package org.anddev.andengine.util.modifier;

public interface IModifier<T> extends Cloneable {
	/** Advances by up to pSecondsElapsed; returns the seconds used. */
	public float onUpdate(float pSecondsElapsed, T pItem);

	public void reset();

	public boolean isFinished();

	public boolean isRemoveWhenFinished();

	public void setRemoveWhenFinished(boolean pRemoveWhenFinished);

	public static interface IModifierListener<T> {
		public void onModifierStarted(IModifier<T> pModifier, T pItem);

		public void onModifierFinished(IModifier<T> pModifier, T pItem);
	}
}
