// Stand-in for the game engine's CameraScene: a scene laid out in camera (screen) coordinates.
package org.anddev.andengine.entity.scene;

public class CameraScene extends Scene {
}
