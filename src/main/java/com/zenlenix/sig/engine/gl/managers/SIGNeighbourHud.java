/*
 * Two sprite buttons anchored to the camera's bottom-right corner act on touch release and swallow
 * every touch while visible. The rate button builds a new rate-map dialog on each press. The home
 * button's touch area is registered and then, at training step 7, removed again during
 * construction; registerHomBtnTouch restores it, and disableNeighbourHud removes both areas and
 * hides both sprites.
 */
package com.zenlenix.sig.engine.gl.managers;

import com.zenlenix.sig.engine.views.SIGMainGameActivity;

import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * HUD shown while visiting a friend's or rival's city: a home button that loads the player's own
 * city and a rate button that opens the rate-this-city dialog. At training step 7 the home button
 * stays dead until the rating is posted (setTrainingMode, registerHomBtnTouch).
 */
public class SIGNeighbourHud extends HUD {

	protected SIGMainGameActivity mMain;
	protected Sprite mBgHome;
	protected Sprite mBgRate;

	public SIGNeighbourHud(SIGMainGameActivity pMain) {
		// Assigned first because both sprite positions read textures through mMain; e.g. an
		// 800x480 camera and a 100x60 home region put the home button's top-left at 680, 400.
		mMain = pMain;

		// Bottom right, where the home HUD has its menu button.
		mBgHome = new Sprite(
				SIGScreenManager.CAMERA_WIDTH - mMain.getSIGTextureMgr().mHudBgHomeTextureRgn.getWidth() - 20,
				SIGScreenManager.CAMERA_HEIGHT
						- mMain.getSIGTextureMgr().mHudBgHomeTextureRgn.getHeight() - 20,
				mMain.getSIGTextureMgr().mHudBgHomeTextureRgn) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// While visible, every action is consumed, so down and move events do not reach
				// the map below; only ACTION_UP goes home.
				if (mBgHome.isVisible()) {
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
						loadHomeMap();
					}
					return true;
				}
				return false;
			}
		};
		// Left of the home button with a 20 px gap.
		mBgRate = new Sprite(mBgHome.getX()
				- mMain.getSIGTextureMgr().mHudBgRateTextureRgn.getWidth() - 20,
				mBgHome.getY(), mMain.getSIGTextureMgr().mHudBgRateTextureRgn) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Same rule as the home button: a hidden button passes the touch on.
				if (mBgRate.isVisible()) {
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
						mMain.getRateMapDialog().show();
					}
					return true;
				}
				return false;
			}
		};

		// The rate area is registered before the home area; setTrainingMode may then take home out
		// again.
		this.attachChild(mBgHome);
		this.attachChild(mBgRate);
		this.registerTouchArea(mBgRate);
		this.registerTouchArea(mBgHome);
		// Runs after both registrations, so at step 7 it removes the home area just added.
		setTrainingMode(mMain.getSigTrainingManager().getUserTrainingStep());
	}

	/** Step 7 (visit a friend) keeps the home button dead; any other step changes nothing. */
	public void setTrainingMode(int pTrainingStep) {
		if (pTrainingStep == 7)
			unregisterTouchArea(mBgHome);
	}

	public void registerHomBtnTouch() {
		registerTouchArea(mBgHome);
	}

	/** Leaves the friend's city: the scene is loaded again as the player's own. */
	public void loadHomeMap() {
		// The flag is cleared first, so onLoadScene already sees the own-city state.
		mMain.setFriendView(false);
		mMain.onLoadScene();
	}

	/** Hides the buttons and removes their touch areas once the home HUD is back. */
	public void disableNeighbourHud() {
		// Hidden sprites already refuse touches in onAreaTouched; removing the areas also takes
		// them out of the HUD's touch dispatch.
		unregisterTouchArea(mBgHome);
		unregisterTouchArea(mBgRate);
		mBgHome.setVisible(false);
		mBgRate.setVisible(false);
	}
}
