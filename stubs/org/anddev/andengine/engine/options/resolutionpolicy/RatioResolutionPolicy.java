// Stand-in for the game engine's RatioResolutionPolicy: nothing is drawn, so nothing is sized.
package org.anddev.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {
	/**
	 * The ratios are not kept, unlike AndEngine.
	 */
	public RatioResolutionPolicy(float pWidthRatio, float pHeightRatio) {
	}
}
