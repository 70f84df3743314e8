package com.zenlenix.sig.engine.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

public class SIGLayoutUtils {
	
	/**
	 * One 10 s turn about the view's centre; before layout the size is 0, so the pivot falls on
	 * the top-left corner.
	 */
	public static void applyRotation(View v) {
		// find the center of the view
		final float centerX = v.getWidth() / 2.0f;
		final float centerY = v.getHeight() / 2.0f;

		// create a full-turn rotation animation around the center
		Animation rotateAnim;
		rotateAnim = new RotateAnimation(0.0f, 360.0f,
				centerX,
				centerY);
		// set the animation 
		rotateAnim.setDuration(10000);
		rotateAnim.setRepeatCount(0);
		rotateAnim.setRepeatMode(Animation.REVERSE);
		rotateAnim.setFillAfter(true);
		v.startAnimation(rotateAnim);

	}

}
