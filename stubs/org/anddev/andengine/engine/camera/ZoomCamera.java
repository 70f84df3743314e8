// Stand-in for the game engine's ZoomCamera: a Camera with bounds and a zoom factor.
package org.anddev.andengine.engine.camera;

public class ZoomCamera extends Camera {
	public ZoomCamera(float pX, float pY, float pWidth, float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

	public void setBounds(float pBoundMinX, float pBoundMaxX, float pBoundMinY, float pBoundMaxY) {
		mBoundsMinX = pBoundMinX;
		mBoundsMaxX = pBoundMaxX;
		mBoundsMinY = pBoundMinY;
		mBoundsMaxY = pBoundMaxY;
		if (mBoundsEnabled)
			ensureInBounds();
	}

	public void setBoundsEnabled(boolean pBoundsEnabled) {
		mBoundsEnabled = pBoundsEnabled;
		if (pBoundsEnabled)
			ensureInBounds();
	}

	public void setZoomFactor(float pZoomFactor) {
		mZoomFactor = pZoomFactor;
		if (mBoundsEnabled)
			ensureInBounds();
	}
}
