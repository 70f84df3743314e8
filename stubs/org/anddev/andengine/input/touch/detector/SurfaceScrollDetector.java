// Stand-in for the game engine's SurfaceScrollDetector: a ScrollDetector on surface pixels (the
// MotionEvent's coordinates) rather than scene coordinates.
package org.anddev.andengine.input.touch.detector;

import org.anddev.andengine.input.touch.TouchEvent;

public class SurfaceScrollDetector extends ScrollDetector {
	public SurfaceScrollDetector(IScrollDetectorListener pScrollDetectorListener) {
		super(pScrollDetectorListener);
	}

	@Override
	protected float getX(TouchEvent pTouchEvent) {
		return pTouchEvent.getMotionEvent().getX();
	}

	@Override
	protected float getY(TouchEvent pTouchEvent) {
		return pTouchEvent.getMotionEvent().getY();
	}
}
