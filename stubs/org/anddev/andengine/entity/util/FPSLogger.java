// Stand-in for the game engine's FPSLogger: an update handler; nothing is drawn, so no frame rate.
package org.anddev.andengine.entity.util;

import org.anddev.andengine.engine.handler.IUpdateHandler;

public class FPSLogger implements IUpdateHandler {
	/**
	 * Counts no frames; logs nothing.
	 */
	public void onUpdate(float pSecondsElapsed) {
	}

	protected void onHandleAverageDurationElapsed(float pFPS) {
	}
}
