// Stand-in for the game engine's ScrollDetector: reports each move's distance from the previous
// point to its listener.
package org.anddev.andengine.input.touch.detector;

import org.anddev.andengine.input.touch.TouchEvent;

public class ScrollDetector extends BaseDetector {
	public static interface IScrollDetectorListener {
		public void onScroll(ScrollDetector pScollDetector, TouchEvent pTouchEvent, float pDistanceX, float pDistanceY);
	}

	private final IScrollDetectorListener mListener;
	private float mLastX, mLastY;

	public ScrollDetector(IScrollDetectorListener pScrollDetectorListener) {
		mListener = pScrollDetectorListener;
	}

	protected float getX(TouchEvent pTouchEvent) {
		return pTouchEvent.getX();
	}

	protected float getY(TouchEvent pTouchEvent) {
		return pTouchEvent.getY();
	}

	@Override
	protected boolean onManagedTouchEvent(TouchEvent pSceneTouchEvent) {
		float x = getX(pSceneTouchEvent), y = getY(pSceneTouchEvent);
		// Every move is reported at once, with no minimum trigger distance as in AndEngine's
		// detector.
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE)
			mListener.onScroll(this, pSceneTouchEvent, x - mLastX, y - mLastY);
		else if (pSceneTouchEvent.getAction() != TouchEvent.ACTION_DOWN)
			return false;
		mLastX = x;
		mLastY = y;
		return true;
	}
}
