// Stand-in for the game engine's PinchZoomDetector: with two pointers down, reports the ratio of
// the current pointer spacing to the spacing when the second pointer went down.
package org.anddev.andengine.extension.input.touch.detector;

import android.view.MotionEvent;

import org.anddev.andengine.extension.input.touch.controller.MultiTouch;
import org.anddev.andengine.extension.input.touch.exception.MultiTouchException;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.input.touch.detector.BaseDetector;

/**
 * A second pointer down with non-zero spacing between pointers 0 and 1 starts a zoom; each move
 * reports current spacing over that start spacing (200 px growing to 300 px gives 1.5), and any
 * pointer up or cancel finishes with the last factor.
 */
public class PinchZoomDetector extends BaseDetector {
	public static interface IPinchZoomDetectorListener {
		public void onPinchZoomStarted(PinchZoomDetector pPinchZoomDetector, TouchEvent pSceneTouchEvent);

		public void onPinchZoom(PinchZoomDetector pPinchZoomDetector, TouchEvent pTouchEvent, float pZoomFactor);

		public void onPinchZoomFinished(PinchZoomDetector pPinchZoomDetector, TouchEvent pTouchEvent, float pZoomFactor);
	}

	private final IPinchZoomDetectorListener mListener;
	private boolean mZooming;
	private float mStartSpacing, mZoomFactor = 1;

	public PinchZoomDetector(IPinchZoomDetectorListener pPinchZoomDetectorListener) throws MultiTouchException {
		if (!MultiTouch.isSupportedByAndroidVersion())
			throw new MultiTouchException();
		mListener = pPinchZoomDetectorListener;
	}

	public boolean isZooming() {
		return mZooming;
	}

	@Override
	protected boolean onManagedTouchEvent(TouchEvent pSceneTouchEvent) {
		MotionEvent event = pSceneTouchEvent.getMotionEvent();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_POINTER_DOWN:
			if (!mZooming && event.getPointerCount() >= 2 && spacing(event) > 0) {
				mStartSpacing = spacing(event);
				mZoomFactor = 1;
				mZooming = true;
				mListener.onPinchZoomStarted(this, pSceneTouchEvent);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (mZooming && event.getPointerCount() >= 2) {
				mZoomFactor = spacing(event) / mStartSpacing;
				mListener.onPinchZoom(this, pSceneTouchEvent, mZoomFactor);
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mZooming) {
				mZooming = false;
				mListener.onPinchZoomFinished(this, pSceneTouchEvent, mZoomFactor);
			}
			break;
		}
		return true;
	}

	private static float spacing(MotionEvent pEvent) {
		return (float) Math.hypot(pEvent.getX(0) - pEvent.getX(1), pEvent.getY(0) - pEvent.getY(1));
	}
}
