// Stand-in for the game engine's HUD: the camera's overlay scene; touched before the scene.
package org.anddev.andengine.engine.camera.hud;

import org.anddev.andengine.entity.scene.CameraScene;

public class HUD extends CameraScene {
	public HUD() {
	}
}
