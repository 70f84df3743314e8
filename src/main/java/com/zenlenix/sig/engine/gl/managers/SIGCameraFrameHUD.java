/*
 * Empty HUD subclass: constructing it attaches no entities and registers no touch areas.
 */
package com.zenlenix.sig.engine.gl.managers;

import com.zenlenix.sig.engine.views.SIGMainGameActivity;

import org.anddev.andengine.engine.camera.hud.HUD;

/**
 * HUD of the screenshot (camera) mode. Only created so far; SIGHud shows the camera frame itself.
 */
public class SIGCameraFrameHUD extends HUD {

	public SIGCameraFrameHUD(SIGMainGameActivity pMain) {
	}
}
