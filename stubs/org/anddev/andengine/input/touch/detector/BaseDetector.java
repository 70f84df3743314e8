// Stand-in for the game engine's BaseDetector: a touch gesture detector that can be switched off.
package org.anddev.andengine.input.touch.detector;

import org.anddev.andengine.input.touch.TouchEvent;

public abstract class BaseDetector {
	private boolean mEnabled = true;

	public void setEnabled(boolean pEnabled) {
		mEnabled = pEnabled;
	}

	public final boolean onTouchEvent(TouchEvent pSceneTouchEvent) {
		return mEnabled && onManagedTouchEvent(pSceneTouchEvent);
	}

	protected abstract boolean onManagedTouchEvent(TouchEvent pSceneTouchEvent);
}
