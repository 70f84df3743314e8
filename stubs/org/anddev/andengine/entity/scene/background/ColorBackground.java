// Stand-in for the game engine's ColorBackground: nothing is drawn, so the colour is not kept.
package org.anddev.andengine.entity.scene.background;

public class ColorBackground {
	public ColorBackground(float pRed, float pGreen, float pBlue) {
	}

	public ColorBackground(float pRed, float pGreen, float pBlue, float pAlpha) {
	}
}
