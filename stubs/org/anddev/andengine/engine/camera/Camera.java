// Stand-in for the game engine's Camera: the visible part of the scene (centre, size divided by
// the zoom factor, optional bounds that the centre is kept within) and its HUD.
package org.anddev.andengine.engine.camera;

import org.anddev.andengine.engine.camera.hud.HUD;

public class Camera {
	private float mMinX, mMaxX, mMinY, mMaxY;
	protected float mZoomFactor = 1;
	protected boolean mBoundsEnabled;
	protected float mBoundsMinX, mBoundsMaxX, mBoundsMinY, mBoundsMaxY;
	private HUD mHUD;

	public Camera(float pX, float pY, float pWidth, float pHeight) {
		mMinX = pX;
		mMaxX = pX + pWidth;
		mMinY = pY;
		mMaxY = pY + pHeight;
	}

	public float getZoomFactor() {
		return mZoomFactor;
	}

	public float getCenterX() {
		return (mMinX + mMaxX) / 2;
	}

	public float getCenterY() {
		return (mMinY + mMaxY) / 2;
	}

	public float getWidth() {
		return (mMaxX - mMinX) / mZoomFactor;
	}

	public float getHeight() {
		return (mMaxY - mMinY) / mZoomFactor;
	}

	public float getMinX() {
		return getCenterX() - getWidth() / 2;
	}

	public float getMinY() {
		return getCenterY() - getHeight() / 2;
	}

	public void setCenter(float pCenterX, float pCenterY) {
		float dx = pCenterX - getCenterX(), dy = pCenterY - getCenterY();
		mMinX += dx;
		mMaxX += dx;
		mMinY += dy;
		mMaxY += dy;
		if (mBoundsEnabled)
			ensureInBounds();
	}

	public void offsetCenter(float pX, float pY) {
		setCenter(getCenterX() + pX, getCenterY() + pY);
	}

	/** Moves the centre so the visible part stays inside the bounds (centred if it is wider). */
	protected void ensureInBounds() {
		float halfW = getWidth() / 2, halfH = getHeight() / 2;
		float x = mBoundsMaxX - mBoundsMinX < 2 * halfW ? (mBoundsMinX + mBoundsMaxX) / 2
				: Math.max(mBoundsMinX + halfW, Math.min(mBoundsMaxX - halfW, getCenterX()));
		float y = mBoundsMaxY - mBoundsMinY < 2 * halfH ? (mBoundsMinY + mBoundsMaxY) / 2
				: Math.max(mBoundsMinY + halfH, Math.min(mBoundsMaxY - halfH, getCenterY()));
		mBoundsEnabled = false;
		setCenter(x, y);
		mBoundsEnabled = true;
	}

	public HUD getHUD() {
		return mHUD;
	}

	public void setHUD(HUD pHUD) {
		mHUD = pHUD;
	}

	public void onUpdate(float pSecondsElapsed) {
		if (mHUD != null)
			mHUD.onUpdate(pSecondsElapsed);
	}
}
