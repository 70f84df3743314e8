/*
 * Shows short messages in a banner that slides up from below the bottom edge of the camera, holds,
 * and slides back down. The constructor builds a sprite that holds a ChangeableText. showMessages
 * sets the text and, unless a slide is already under way, registers a fresh move-hold-move
 * sequence on the sprite. The sequence's listener raises and clears isModifierRunning, and that
 * flag is the only thing that stops two slides from stacking on the banner.
 */
package com.zenlenix.sig.engine.utils;

import com.zenlenix.sig.engine.gl.managers.SIGScreenManager;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.util.modifier.IModifier;

public class SIGLiveMessages {

	/**
	 * Raised by the sequence listener when a slide starts and cleared when it finishes.
	 */
	private boolean isModifierRunning = false;
	private SIGMainGameActivity mMain;
	private ChangeableText message;
	private Sprite liveMsgBg;
	private SequenceEntityModifier entityModifier;

	public SIGLiveMessages(SIGMainGameActivity pMain) {
		this.mMain = pMain;

		// The last argument caps how many characters later setText calls can put into this
		// ChangeableText.
		message = new ChangeableText(0, 0, mMain.getSIGFontMgr().mHudBgFont, "0", 50);

		// Starting at y = CAMERA_HEIGHT puts the 32-pixel-high banner just out of view below the
		// screen.
		setLiveMsgBg(new Sprite(0, SIGScreenManager.CAMERA_HEIGHT, 550, 32, mMain.getSIGTextureMgr().mLiveMessageBgTextureRgn));
		getLiveMsgBg().attachChild(message);

		// this modifier is a sequence modifier and
		// is used to move in-out the window
		entityModifier = new SequenceEntityModifier(
				// temporarily set the flag to true when window starts moving
				new IEntityModifier.IEntityModifierListener() {

					public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
						isModifierRunning = true;
					}

					public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
						isModifierRunning = false;
					}
				}, new MoveModifier(2.0f, 0f, 0f, SIGScreenManager.CAMERA_HEIGHT, SIGScreenManager.CAMERA_HEIGHT
						- liveMsgBg.getHeight()), new DelayModifier(2f), new MoveModifier(2.0f, 0f, 0f, getLiveMsgBg().getY(),
						SIGScreenManager.CAMERA_HEIGHT));
	}

	public void showMessages(String message) {

		// The text changes at once, even mid-slide, so a banner already on screen shows the newest
		// message.
		this.message.setText(message);
		if (!isModifierRunning)
			getLiveMsgBg().registerEntityModifier(getModifier());
	}

	/**
	 * Builds a new sequence on each call: 0.5 s up from CAMERA_HEIGHT to CAMERA_HEIGHT minus the
	 * banner height, a 5 s hold, then 0.5 s back down, so each message is on screen for about 6 s
	 * in total.
	 */
	private SequenceEntityModifier getModifier() {
		// move in-out the window
		entityModifier = new SequenceEntityModifier(
				// temporarily set the flag to true when window starts moving
				new IEntityModifier.IEntityModifierListener() {

					public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
						isModifierRunning = true;
					}

					public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
						isModifierRunning = false;
					}
				}, new MoveModifier(0.5f, 0f, 0f, SIGScreenManager.CAMERA_HEIGHT, SIGScreenManager.CAMERA_HEIGHT
						- liveMsgBg.getHeight()), new DelayModifier(5f), new MoveModifier(0.5f, 0f, 0f,
						SIGScreenManager.CAMERA_HEIGHT - liveMsgBg.getHeight(), SIGScreenManager.CAMERA_HEIGHT));

		return entityModifier;

	}

	private void setLiveMsgBg(Sprite liveMsgBg) {
		this.liveMsgBg = liveMsgBg;
	}

	public Sprite getLiveMsgBg() {
		return liveMsgBg;
	}

	public boolean isModifierRunning() {
		return isModifierRunning;
	}

	public void setModifierRunning(boolean isModifierRunning) {
		this.isModifierRunning = isModifierRunning;
	}

}
