// Stand-in for the game engine's IUpdateHandler: called on every engine tick.
package org.anddev.andengine.engine.handler;

public interface IUpdateHandler {
	public void onUpdate(float pSecondsElapsed);
}
