/*
 * Builds and runs the game's on-screen HUD on AndEngine: corner frames, buttons for menu, fight,
 * camera, cash, coins, level, energy, sound, messages, weapons, zoom and the yes/no placement
 * confirm, plus the text counters drawn over them. It also holds the player's cash, coins, energy,
 * experience, level and grade, shows them, and writes most changes back into the attached
 * UserInfo. mMain must be set before initialise, because SetBg reads every texture region and
 * manager from it and SetGameTexts places its texts relative to the sprites SetBg created. Touch
 * handlers send taps to the activity (dialogs, placement manager, zoom, camera capture), while the
 * training methods register or unregister touch areas and move one bouncing arrow between HUD
 * buttons and game objects. The Externalizable methods save and restore only cash, coins, level,
 * grade and energy.
 */
package com.zenlenix.sig.engine.gl.managers;

import com.zenlenix.sig.engine.R;
import com.zenlenix.sig.engine.constants.SIGConstants;
import com.zenlenix.sig.engine.dto.UserInfo;
import com.zenlenix.sig.engine.extras.RateApp;
import com.zenlenix.sig.engine.gameobjects.SIGGameObject;
import com.zenlenix.sig.engine.utils.OutputFormatter;
import com.zenlenix.sig.engine.utils.SIGFlurryInteg;
import com.zenlenix.sig.engine.utils.SIGLogger;
import com.zenlenix.sig.engine.utils.SIGMessages;
import com.zenlenix.sig.engine.utils.SIGPopUps;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;
import com.zenlenix.sig.engine.views.SIGMenuDialog;
import com.zenlenix.social.FaceBookManager;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;

public class SIGHud extends HUD implements Externalizable {

	/**
	 * Activity that supplies texture regions, fonts, the engine and the game managers; nearly
	 * every method dereferences it, so it must be set (constructor or setmMain) before initialise
	 * or any handler runs.
	 */
	protected SIGMainGameActivity mMain;
	/** Background of Energy */
	protected Sprite mBgEnergy;
	/** Background of Experience Bar */
	protected Sprite mBgLvl;
	/** Background of Messages */
	protected Sprite mBgMessages;
	/** Background of Weapons */
	protected Sprite mBgWepons;
	/** Background of Cash */
	protected Sprite mBgCash;
	/** Background of Purchase coins */
	protected Sprite mBgPurchaseCoins;
	/** Background of Coins */
	protected Sprite mBgCoins;
	/** Background of Experience */
	protected Sprite mBgExpBar;
	/** Background of Sound */
	protected AnimatedSprite mBgSound;
	/** Background of Menu */
	protected Sprite mBgMenu;
	/** Background of Fight */
	protected Sprite mBgFight;
	protected Text txtVersionNo;
	protected ChangeableText cashText;
	protected ChangeableText coinsText;
	protected ChangeableText currentExpText;
	protected ChangeableText energyText;
	protected ChangeableText levelText;
	protected ChangeableText headingGradeText;
	/**
	 * True while the normal button layout is shown; showCameraHUD sets it false and showDefaultHUD
	 * sets it back to true.
	 */
	private boolean mIsDefaultHUD = true;
	protected Sprite mBgZoomIn;
	protected Sprite mBgZoomOut;

	/**
	 * Four corner frames shown only in the camera view; showCameraHUD resets each to tile 0 before
	 * making them visible.
	 */
	protected AnimatedSprite mBgUperLeftAngle, mBgUperRightAngle,
			mBgLowerLeftAngle, mBgLowerRightAngle;

	/**
	 * Created and placed at the bottom-left by SetGameTexts; setmFPS replaces its text.
	 */
	protected ChangeableText mFPS;

	protected AnimatedSprite mBgAnimatedOkButton;

	/**
	 * When false, enableDefaultHUDView shows the zoom buttons along with the rest of the HUD; when
	 * true they stay hidden because zoom is left to gestures.
	 */
	protected boolean isMultiTouchSupported = true;

	/**
	 * Public no-argument constructor, as Externalizable requires for deserialization; every sprite
	 * stays null until setmMain and initialise are called.
	 */
	public SIGHud() {

	}

	public AnimatedSprite getmBgOkButton() {
		return mBgAnimatedOkButton;
	}

	public AnimatedSprite getmBgYesBtn() {
		return mBgYesBtn;
	}

	/**
	 * Only stores the starting values; no sprite or text exists until initialise runs, and the
	 * cash and coins here are later overwritten by setUserInfo or updateHUDValues.
	 */
	public SIGHud(SIGMainGameActivity pMain, int pCash, int pCoins,
			int pCurrLevel, int pEnergy) {
		mMain = pMain;
		cash = pCash;
		coins = pCoins;
		currentLevel = pCurrLevel;
		energy = pEnergy;
	}

	public boolean isDefaultHUD() {
		return mIsDefaultHUD;
	}

	public void setIsDefaultHUD(boolean value) {
		mIsDefaultHUD = value;
	}

	/** Background of Move */
	protected Sprite mBgMove;
	protected Sprite mBgTutorial;
	/**
	 * The tutorial panel is drawn at 1.2 times its texture size, and the four ratios below place
	 * its text and OK button as fractions of that scaled size; for a 300x200 region the panel is
	 * 360x240, the text starts at (133.2, 28.8) and the OK button at (255.6, 192 + 10 = 202).
	 */
	protected float TUTORIAL_BG_SCALE = 1.2f;
	protected float BG_TRAINING_TEXT_LEFT_MARGIN_RATIO = 0.37f;
	protected float BG_TRAINING_TEXT_TOP_MARGIN_RATIO = 0.12f;
	protected float BG_TRAINING_BTN_LEFT_MARGIN_RATIO = 0.71f;
	protected float BG_TRAINING_BTN_TOP_MARGIN_RATIO = 0.8f;
	/**
	 * Bouncing pointer used by the training steps; it is reparented between the HUD, the yes
	 * button and game objects, so its coordinates are local to whichever parent holds it.
	 */
	protected Sprite mBgTrainingArrow;

	/** Background of Sell */
	protected Sprite mBgSell;
	/** Background of Camera */
	protected Sprite mBgCamera;
	/** Background of Hey Zap */
	protected Sprite mBgHeyZap;

	/**
	 * Stays null until setUserInfo, setUserInfoWithoutUIUpdate or updateHUDValues is called; the
	 * add and set methods for cash, coins, energy and experience dereference it, as does the level
	 * button handler.
	 */
	protected UserInfo mUserInfo = null;

	/**
	 * Kept as long here but pushed into UserInfo through an int cast, which keeps only the low 32
	 * bits, so a total beyond 2147483647 wraps in UserInfo while this field and the text still
	 * show the long value.
	 */
	private long cash = 0, coins = 0;

	protected long energy = 100;

	protected long experience = 0;

	protected long currentLevel = 1;

	private String grade = "A";

	/**
	 * Share of the level background's scaled width that a full experience bar covers;
	 * getLevelBarWidth multiplies by it.
	 */
	private float EXP_BAR_SIZE_RATIO = 0.48f, L_LVL_BAR_TOTAL_WIDTH = 85;
	public boolean isSyncked = true;
	private boolean touchEventFlag = true;

	/** Background or Yes Button */
	protected AnimatedSprite mBgYesBtn;

	protected Sprite mBgOkButton;

	/** Background or NO Button */
	protected AnimatedSprite mBgNoBtn;

	public Sprite getCashSprite() {
		return mBgCash;
	}

	public Sprite getmBgLvl() {
		return mBgLvl;
	}

	public Sprite getWeaponsSprite() {
		return mBgWepons;
	}

	public void setmMain(SIGMainGameActivity pMain) {
		mMain = pMain;
	}

	/**
	 * SetBg must run before SetGameTexts, because the texts are positioned from the sprites'
	 * coordinates and the training text is attached to mBgTutorial.
	 */
	public void initialise() {
		this.SetBg();
		this.SetGameTexts();
	}

	/**
	 * Lays out every HUD sprite in screen coordinates, using 800 as the right edge and
	 * CAMERA_HEIGHT as the bottom; several positions come from sprites built earlier in this
	 * method (No from Yes, Fight from Menu, zoom and messages from Cash, weapons from messages),
	 * so the construction order must stay as it is.
	 */
	protected void SetBg() {

		// HUD yes No Button

		mBgYesBtn = new AnimatedSprite(
				800
						- mMain.getSIGTextureMgr().mTickTxtrRgn
								.getTileWidth()
						- 20,
				SIGScreenManager.CAMERA_HEIGHT
						- mMain.getSIGTextureMgr().mTickTxtrRgn
								.getTileHeight()
						- 20, mMain.getSIGTextureMgr().mTickTxtrRgn) {
			// Acts only on ACTION_UP while visible; tile 0 is the active look set by activeYesbtn,
			// so when deactiveYesbtn has switched to tile 1 the tap is still consumed (returns
			// true) but nothing is placed.
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				boolean handled = true;
				if (mBgYesBtn.isVisible()
						&& pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {

					if (this.getCurrentTileIndex() == 0) {
						disableYesNoBtns();
						// Job 2 means an existing object is being moved, so it is placed; any
						// other job builds a new object and shows the placed message.
						if (mMain.getCurrJob() == 2) {
							mMain.getSIGPlacementManager().placeGameObject();
						} else {
							mMain.getSIGPlacementManager().buildGameObject();
							mMain.getSIGLiveMessages()
									.showMessages(
											mMain.getString(R.string.BUILDING_PLACED));
						}
					}
				} else {
					handled = false;
				}
				return handled;
			}
		};
		// Stacked directly above the Yes button with a 20 px gap: y = yes y - 20 - cross tile
		// height.
		mBgNoBtn = new AnimatedSprite(mBgYesBtn.getX(), mBgYesBtn.getY()
				- 20
				- mMain.getSIGTextureMgr().mCrossTxtrRgn.getTileHeight(),
				mMain.getSIGTextureMgr().mCrossTxtrRgn) {

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// On release it hides both confirm buttons, cancels the job, which always returns
				// true, and restarts the training pointer; other actions and hidden states return
				// false so the touch passes on.
				boolean handled = false;
				if (mBgNoBtn.isVisible()
						&& pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					disableYesNoBtns();
					handled = cancelCurrentJob();
					enablePointer();
				}

				return handled;
			}
		};

		// Menu sits 40 px from the right edge and 20 px from the bottom, and the training arrow's
		// starting position is derived from it.
		mBgMenu = new Sprite(
				800
						- mMain.getSIGTextureMgr().mHudBgMenuTextureRgn
								.getWidth() - 40,
				SIGScreenManager.CAMERA_HEIGHT
						- mMain.getSIGTextureMgr().mHudBgMenuTextureRgn
								.getHeight() - 20,
				mMain.getSIGTextureMgr().mHudBgMenuTextureRgn) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Menu only reacts at training step 2 or below, or 9 and above; during steps 3 to
				// 8 it returns false, so a tap at step 5 falls through to whatever lies beneath.
				if (mBgMenu.isVisible()
						&& (mMain.getSigTrainingManager()
								.getUserTrainingStep() <= 2 || mMain
								.getSigTrainingManager().getUserTrainingStep() >= 9)) {

					// The menu opens on ACTION_DOWN; move and up events are still consumed because
					// the method returns true after the switch.
					switch (pSceneTouchEvent.getAction()) {
					case TouchEvent.ACTION_DOWN:
						SIGFlurryInteg.logEvent("HUD - Menu Button");
						disableHudTouchEvents();
						SIGLogger.i("tap");
						showMenu();
						break;
					}
					return true;
				}
				return false;
			}
		};

		// Fight is placed left of the Menu button with a 40 px gap and shares its 20 px bottom
		// margin.
		mBgFight = new Sprite(mBgMenu.getX()
				- mMain.getSIGTextureMgr().mHudBgFightTextureRgn.getWidth()
				- 40,
				SIGScreenManager.CAMERA_HEIGHT
						- mMain.getSIGTextureMgr().mHudBgFightTextureRgn
								.getHeight() - 20,
				mMain.getSIGTextureMgr().mHudBgFightTextureRgn) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (mBgFight.isVisible()) {
					switch (pSceneTouchEvent.getAction()) {
					case TouchEvent.ACTION_DOWN:
						SIGFlurryInteg.logEvent("HUD - Fight Button");
						disableHudTouchEvents();
						// The fight dialog opens only from training step 6 onward; earlier taps
						// are consumed with no effect.
						if (mMain.getSigTrainingManager()
								.getUserTrainingStep() >= 6) {
							mMain.getFightDialog();

						}
						break;
					}
					return true;
				}
				return false;
			}
		};

		// Camera button, registered for touch only while the camera view is visible (see
		// enableCameraHUDView).
		mBgCamera = new Sprite(
				60,
				SIGScreenManager.CAMERA_HEIGHT
						- mMain.getSIGTextureMgr().mHudBgCameraTextureRgn
								.getHeight() - 10,
				mMain.getSIGTextureMgr().mHudBgCameraTextureRgn) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (mBgCamera.isVisible()) {
					switch (pSceneTouchEvent.getAction()) {
					case TouchEvent.ACTION_DOWN:
						// Switches back to the default layout, then passes the scene and the
						// surface view's pixel size to the Facebook capture.
						mMain.getSIGHud().showDefaultHUD();
						FaceBookManager facebook = mMain
								.getFaceBookManager();
						facebook.captureScene(mMain.getScene(), mMain
								.getSurfaceView().getWidth(), mMain
								.getSurfaceView().getHeight());
						break;

					}

					return true;
				}
				return false;
			}

		};

		// Each corner frame is placed with its tile size so it sits flush against its corner of
		// the 800 by CAMERA_HEIGHT area.
		mBgUperLeftAngle = new AnimatedSprite(0, 0,
				mMain.getSIGTextureMgr().mHudBgUperLeftAngleTextureRgn);
		mBgUperRightAngle = new AnimatedSprite(800
				- mMain.getSIGTextureMgr().mHudBgUperRightAngleTextureRgn
						.getTileWidth(), 0,
				mMain.getSIGTextureMgr().mHudBgUperRightAngleTextureRgn);
		mBgLowerLeftAngle = new AnimatedSprite(0,
				SIGScreenManager.CAMERA_HEIGHT
						- mMain.getSIGTextureMgr().mHudBgLowerLeftAngleTextureRgn
								.getTileHeight(),
				mMain.getSIGTextureMgr().mHudBgLowerLeftAngleTextureRgn);
		mBgLowerRightAngle = new AnimatedSprite(800
				- mMain.getSIGTextureMgr().mHudBgLowerRightAngleTextureRgn
						.getTileWidth(),
				SIGScreenManager.CAMERA_HEIGHT
						- mMain.getSIGTextureMgr().mHudBgLowerRightAngleTextureRgn
								.getTileHeight(),
				mMain.getSIGTextureMgr().mHudBgLowerRightAngleTextureRgn);

		// The top row of counters all use y = 5; their x positions come from
		// SIGScreenManager.getCameraX.
		mBgCash = new Sprite(SIGScreenManager.getCameraX(0.36f), 5,
				mMain.getSIGTextureMgr().mHudBgCashTextureRgn) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (mBgCash.isVisible()) {
					switch (pSceneTouchEvent.getAction()) {
					case TouchEvent.ACTION_DOWN:
						mMain.getSIGLiveMessages().showMessages(
								"You have " + getCash() + " "
										+ SIGMessages.CASH_IN_HAND);
						mMain.showBankDialog();
						break;
					}
					return true;
				}
				return false;
			}
		};
		// Zoom buttons sit 20 px from the right edge, zoom-in 40 px below the cash bar's height
		// and zoom-out 20 px under zoom-in; both call the activity's manual zoom.
		mBgZoomIn = new Sprite(800
				- mMain.getSIGTextureMgr().mHudBgZoomInTextureRgn.getWidth()
				- 20, mBgCash.getHeight() + 40,
				mMain.getSIGTextureMgr().mHudBgZoomInTextureRgn) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (mBgZoomIn.isVisible()) {
					switch (pSceneTouchEvent.getAction()) {
					case TouchEvent.ACTION_DOWN:
						mMain.onManualZoomIn();
						break;
					}
					return true;
				}
				return false;
			}
		};
		mBgZoomOut = new Sprite(800
				- mMain.getSIGTextureMgr().mHudBgZoomOutTextureRgn.getWidth()
				- 20, mBgZoomIn.getY()
				+ mBgZoomIn.getHeight() + 20,
				mMain.getSIGTextureMgr().mHudBgZoomOutTextureRgn) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (mBgZoomOut.isVisible()) {
					switch (pSceneTouchEvent.getAction()) {
					case TouchEvent.ACTION_DOWN:
						mMain.onManualZoomOut();
						break;
					}
					return true;
				}
				return false;
			}
		};
		// Tapping the coin counter opens the same in-app purchase dialog as mBgPurchaseCoins.
		mBgCoins = new Sprite(SIGScreenManager.getCameraX(25.4f), 5,
				mMain.getSIGTextureMgr().mHudBgExpTextureRgn) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (mBgCoins.isVisible()) {
					switch (pSceneTouchEvent.getAction()) {
					case TouchEvent.ACTION_DOWN:
						SIGFlurryInteg.logEvent("HUD - Buy Coins Button");
						disableHudTouchEvents();
						mMain.showInAppDialog();
						break;
					}
					return true;
				}
				return false;
			}
		};
		mBgLvl = new Sprite(SIGScreenManager.getCameraX(55.3f), 5,
				mMain.getSIGTextureMgr().mHudBgLvlTextureRgn) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// The check uses mBgExpBar's visibility; enableDefaultHUDView always sets it
				// together with mBgLvl, so both report the same state.
				if (mBgExpBar.isVisible()) {
					switch (pSceneTouchEvent.getAction()) {
					case TouchEvent.ACTION_DOWN:

						// While below the level maximum it shows the XP still needed, e.g. max 500
						// and experience 320 give "180 " plus the EXP_TAP text; at or above the
						// maximum, where the level should already have advanced, it shows the
						// level-up failure message.
						if (mUserInfo.getMaxXP() > experience) {
							SIGLogger.e("LEVEL WIDTH " + mBgLvl.getWidth());
							mMain.getSIGLiveMessages()
									.showMessages(
											(mUserInfo.getMaxXP() - experience)
													+ " "
													+ mMain.getString(R.string.EXP_TAP));
						} else {
							mMain.getSIGLiveMessages()
									.showMessages(
											SIGMessages.ERROR_LEVEL_UP_FAILED_INTERNET_FAILOUR);
						}
						break;
					}
					return true;
				}
				return false;
			}
		};
		// Fill bar placed 50 px right and 9 px below the level background; its width is rewritten
		// by setExpBarSize on every experience change.
		mBgExpBar = new Sprite(mBgLvl.getX() + 50,
				mBgLvl.getY() + 9,
				mMain.getSIGTextureMgr().mHudBgLevelbarTextureRgn);
		// Energy touches are consumed while visible but trigger nothing.
		mBgEnergy = new Sprite(SIGScreenManager.getCameraX(42.1f), 5,
				mMain.getSIGTextureMgr().mHudBgEnergyTextureRgn) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (mBgEnergy.isVisible()) {
					switch (pSceneTouchEvent.getAction()) {
					case TouchEvent.ACTION_DOWN:

						break;
					}
					return true;
				}
				return false;
			}
		};
		// Tile 0 of the sound sprite is the "on" look and tile 1 the "off" look; see
		// setSoundOnTexture and setSoundOffTexture.
		mBgSound = new AnimatedSprite(SIGScreenManager.getCameraX(81.8f), 5,
				mMain.getSIGTextureMgr().mHudBgSoundTextureRgn) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (mBgSound.isVisible()) {
					switch (pSceneTouchEvent.getAction()) {
					case TouchEvent.ACTION_DOWN:
						toggleMusic();
						break;
					}
					return true;
				}
				return false;
			}
		};

		// Starts in the off look when the saved preference has background music disabled, so the
		// icon matches the stored setting.
		if (!mMain.getPreferenceManager().getBackGroundMusicStatus()) {
			setSoundOffTexture();
		}

		// Placed immediately right of the sound button, using its scaled width.
		mBgPurchaseCoins = new Sprite(mBgSound.getX()
				+ mBgSound.getWidthScaled(), 5, mMain.getSIGTextureMgr().mHudBgPurchaseCoinsRgn) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (mBgPurchaseCoins.isVisible()) {
					switch (pSceneTouchEvent.getAction()) {
					case TouchEvent.ACTION_DOWN:
						SIGFlurryInteg.logEvent("HUD - Buy Coins Button");
						disableHudTouchEvents();
						mMain.showInAppDialog();
						break;
					}
					return true;
				}
				return false;
			}
		};

		// Messages sits at x = 10 below the top row, 40 px under the cash bar's height; weapons is
		// placed 40 px under messages.
		mBgMessages = new Sprite(10, mBgCash.getHeight()
				+ 40, mMain.getSIGTextureMgr().mHudBgMessagesTextureRgn) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (mBgMessages.isVisible()) {
					switch (pSceneTouchEvent.getAction()) {
					case TouchEvent.ACTION_DOWN:
						SIGFlurryInteg.logEvent("HUD - Messages Button");
						disableHudTouchEvents();
						mMain.showMessagesDialog();
						break;
					}
					return true;
				}
				return false;
			}
		};
		mBgWepons = new Sprite(10, mBgMessages.getY()
				+ mBgMessages.getHeight() + 40,
				mMain.getSIGTextureMgr().mHudBgWeponsTextureRgn) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (mBgWepons.isVisible()) {
					switch (pSceneTouchEvent.getAction()) {
					case TouchEvent.ACTION_DOWN:
						SIGFlurryInteg.logEvent("HUD - User Weapons Button");
						disableHudTouchEvents();
						mMain.showInventoryDialog();
						break;
					}
					return true;
				}
				return false;
			}
		};
		// Tutorial panel at x = 10 and a quarter of the camera height plus 50, drawn at
		// TUTORIAL_BG_SCALE; it starts hidden and is shown by trainingMode.
		mBgTutorial = new Sprite(
				10,
				(mMain.getCamera().getHeight() / 4) + 50,
				mMain.getSIGTextureMgr().mHudBgTutorialTextureRgn.getWidth()
						* TUTORIAL_BG_SCALE,
				mMain.getSIGTextureMgr().mHudBgTutorialTextureRgn.getHeight()
						* TUTORIAL_BG_SCALE,
				mMain.getSIGTextureMgr().mHudBgTutorialTextureRgn);
		// The arrow starts just above the Menu button; that starting point is its initial
		// position, which trainingStepOneTwo bounces around.
		mBgTrainingArrow = new Sprite(
				mBgMenu.getX(),
				mBgMenu.getY()
						- mMain.getSIGTextureMgr().mHudBgArrowTextureRgn
								.getHeight(),
				mMain.getSIGTextureMgr().mHudBgArrowTextureRgn.getWidth(),
				mMain.getSIGTextureMgr().mHudBgArrowTextureRgn.getHeight(),
				mMain.getSIGTextureMgr().mHudBgArrowTextureRgn);
		// Move and sell icons share one spot at the weapons column's x, 10 px above the live
		// message bar; each starts hidden and is toggled by moveToolVisible or sellToolVisible.
		mBgMove = new Sprite(mBgWepons.getX(),
				SIGScreenManager.CAMERA_HEIGHT
						- mMain.getSIGLiveMessages().getLiveMsgBg().getHeight()
						- mMain.getSIGTextureMgr().mHudBgMoveTextureRgn.getHeight()
						- 10,
				mMain.getSIGTextureMgr().mHudBgMoveTextureRgn);
		mBgSell = new Sprite(mBgWepons.getX(),
				SIGScreenManager.CAMERA_HEIGHT
						- mMain.getSIGLiveMessages().getLiveMsgBg().getHeight()
						- mMain.getSIGTextureMgr().mHudBgSellTextureRgn.getHeight()
						- 10,
				mMain.getSIGTextureMgr().mHudBgSellTextureRgn);

		// These coordinates are relative to mBgTutorial, because the button is attached as its
		// child further down.
		mBgOkButton = new Sprite(mBgTutorial.getWidth()
				* BG_TRAINING_BTN_LEFT_MARGIN_RATIO, mBgTutorial.getHeight()
				* BG_TRAINING_BTN_TOP_MARGIN_RATIO + 10,
				mMain.getSIGTextureMgr().mHudBgOkButtonTextureRgn.getWidth(),
				mMain.getSIGTextureMgr().mHudBgOkButtonTextureRgn.getHeight(),
				mMain.getSIGTextureMgr().mHudBgOkButtonTextureRgn) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Reacts to any touch action while visible, not only down or up, and returns false
				// only when hidden.
				boolean handled = true;
				if (mBgOkButton.isVisible()) {
					// At step 9 it moves to step 10 and hides the panel and arrow on the update
					// thread, which defers changes to scene state and touch areas out of touch
					// dispatch; step 10 then falls into the else branch below and hides the panel
					// at once.
					if (mMain.getSigTrainingManager().getUserTrainingStep() == 9) {
						mMain.getEngine().runOnUpdateThread(new Runnable() {
							@Override
							public void run() {
								mBgTutorial.setVisible(false);
								mBgTrainingArrow.setVisible(false);
								unregisterTouchArea(mBgTutorial);
								unregisterTouchArea(mBgTrainingArrow);
							}
						});
						mMain.getSigTrainingManager().setUserTrainingStep(10);
					}

					// Step 0 advances to step 1 and leaves the panel visible for the next message;
					// any other step just hides the panel.
					if (mMain.getSigTrainingManager().getUserTrainingStep() == 0) {
						mMain.getSigTrainingManager().setUserTrainingStep(1);
					} else {
						mBgTutorial.setVisible(false);
					}

				}else{
					handled = false;
				}
				return handled;
			}
		};

		// HeyZap button, placed 20 px below weapons; it is hidden here and enableDefaultHUDView
		// hides it each time, and its handler consumes touches only while visible.
		mBgHeyZap = new Sprite(20, mBgWepons.getY()
				+ mBgWepons.getHeight() + 20,
				mMain.getSIGTextureMgr().mHudBgHeyZapTextureRgn.getWidth(),
				mMain.getSIGTextureMgr().mHudBgHeyZapTextureRgn.getHeight(),
				mMain.getSIGTextureMgr().mHudBgHeyZapTextureRgn) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				if (mBgHeyZap.isVisible()) {
					switch (pSceneTouchEvent.getAction()) {

					}
					return true;
				}

				return false;
			}
		};
		mBgHeyZap.setVisible(false);

		// The live message background is detached from any earlier parent first so the HUD becomes
		// its only parent.
		mMain.getSIGLiveMessages().getLiveMsgBg().detachSelf();
		this.attachChild(mMain.getSIGLiveMessages().getLiveMsgBg());

		// Attach order sets draw order, with later children drawn on top; Camera and Menu are
		// attached without registering, because enableCameraHUDView and enableDefaultHUDView
		// register them only while visible.
		this.attachChild(mBgCamera);

		this.attachChild(mBgUperLeftAngle);
		this.attachChild(mBgUperRightAngle);
		this.attachChild(mBgLowerLeftAngle);
		this.attachChild(mBgLowerRightAngle);
		this.attachChild(mBgHeyZap);
		this.registerTouchArea(mBgHeyZap);
		this.attachChild(mBgMessages);
		this.registerTouchArea(mBgMessages);
		this.attachChild(mBgWepons);
		this.registerTouchArea(mBgWepons);
		this.attachChild(mBgMenu);
		this.attachChild(mBgSound);
		this.registerTouchArea(mBgSound);
		this.attachChild(mBgCash);
		this.registerTouchArea(mBgCash);
		this.attachChild(mBgCoins);
		this.registerTouchArea(mBgCoins);
		this.attachChild(mBgEnergy);
		this.registerTouchArea(mBgEnergy);
		this.attachChild(mBgLvl);
		this.registerTouchArea(mBgLvl);
		this.attachChild(mBgExpBar);
		this.registerTouchArea(mBgExpBar);
		this.attachChild(mBgPurchaseCoins);
		this.registerTouchArea(mBgPurchaseCoins);
		this.attachChild(mBgFight);
		this.registerTouchArea(mBgFight);
		this.attachChild(mBgZoomIn);
		this.registerTouchArea(mBgZoomIn);
		this.attachChild(mBgZoomOut);
		this.registerTouchArea(mBgZoomOut);
		this.attachChild(mBgYesBtn);
		this.registerTouchArea(mBgYesBtn);
		this.attachChild(mBgNoBtn);
		this.registerTouchArea(mBgNoBtn);
		// The OK button is a child of the tutorial panel so it moves and hides with it, but the
		// touch area is registered on the HUD.
		attachChild(mBgTutorial);
		mBgTutorial.setVisible(false);
		mBgTutorial.attachChild(mBgOkButton);
		this.registerTouchArea(mBgOkButton);
		this.attachChild(mBgTrainingArrow);
		mBgTrainingArrow.setVisible(false);
		this.attachChild(mBgMove);
		mBgMove.setVisible(false);
		this.attachChild(mBgSell);
		mBgSell.setVisible(false);
	}

	/**
	 * Unregisters the buttons that must not respond during training and shows the tutorial panel;
	 * trainingModOff registers the same buttons again plus Menu.
	 */
	public void trainingMode() {
		unregisterTouchArea(mBgHeyZap);
		unregisterTouchArea(mBgLvl);
		unregisterTouchArea(mBgPurchaseCoins);
		unregisterTouchArea(mBgWepons);
		unregisterTouchArea(mBgMessages);
		unregisterTouchArea(mBgCash);
		unregisterTouchArea(mBgCoins);
		mBgTutorial.setVisible(true);

	}

	/**
	 * Sets the HUD for one training step: steps 1, 2 and 7 bounce the arrow above Menu, steps 3 to
	 * 5 move it onto the training game object, step 6 points it at Fight, and steps 3 to 6 also
	 * lock Menu. Step 8 and any other value change nothing.
	 */
	public void doTraining(int trainingStep) {
		switch (trainingStep) {
		case 0:
			trainingMode();
			setTriningText(SIGMessages.TRAINING_STEP_START_TRAINING);
			break;
		case 1:
			trainingMode();
			trainingStepOneTwo();
			setTriningText(SIGMessages.TRAINING_STEP_PLACE_BUISINESS);
			break;
		case 2:
			trainingMode();
			trainingStepOneTwo();
			setTriningText(SIGMessages.TRAINING_STEP_PLACE_FACTORY);
			break;
		case 3:
			trainingMode();
			unregisterTouchArea(mBgMenu);
			trainingStepThreeFourFive();
			setTriningText(SIGMessages.TRAINING_STEP_PLACE_ORDER);
			break;
		case 4:
			trainingMode();
			unregisterTouchArea(mBgMenu);
			trainingStepThreeFourFive();
			setTriningText(SIGMessages.TRAINING_STEP_COLLECT_BUSINESS);
			break;
		case 5:
			trainingMode();
			unregisterTouchArea(mBgMenu);
			trainingStepThreeFourFive();
			setTriningText(SIGMessages.TRAINING_STEP_COLLECT_ORDER);
			break;
		case 6:
			trainingMode();
			unregisterTouchArea(mBgMenu);
			unregisterTouchArea(mBgMenu);
			trainingStepSix();
			setTriningText(SIGMessages.TRAINING_STEP_FIGHT);
			break;
		case 7:
			trainingMode();
			trainingStepOneTwo();
			setTriningText(SIGMessages.TRAINING_STEP_PLACE_FACTORY);
			break;

		// Step 9 restricts and then restores all touch areas, so the final state has every button
		// active, the panel showing the completion text and the referral dialog shown.
		case 9:
			trainingMode();
			trainingModOff();
			setTriningText(SIGMessages.TRAINING_STEP_TRAINING_COMPLETED);
			mMain.showReferralDialog();
			break;

		default:

			break;
		}
	}

	/**
	 * Job 2 is a move, so the move is cancelled; otherwise the pending build is cancelled. The
	 * result is always true, which the No button passes back as "handled".
	 */
	public boolean cancelCurrentJob() {
		if (mMain.getCurrJob() == 2)
			mMain.getSIGPlacementManager().cancelMoveGameObject();
		else
			mMain.getSIGPlacementManager().cancelBuildGameObject();

		return true;
	}

	/**
	 * Restores the touch areas removed by trainingMode and hides the pointer.
	 */
	public void trainingModOff() {
		registerTouchArea(mBgHeyZap);
		registerTouchArea(mBgLvl);
		registerTouchArea(mBgPurchaseCoins);
		registerTouchArea(mBgMenu);
		registerTouchArea(mBgWepons);
		registerTouchArea(mBgMessages);
		registerTouchArea(mBgCash);
		registerTouchArea(mBgCoins);
		disablePointer();

	}

	/**
	 * The arrow's current looping motion; disablePointer and enablePointer unregister and
	 * re-register this same instance, so each method that rebuilds the motion replaces it here.
	 */
	protected IEntityModifier pointerMoveMod;

	/**
	 * Makes the HUD the arrow's parent again if it was attached elsewhere, then loops it 50 px up
	 * and back in 0.5 s each way around its initial spot above Menu; because the moves use
	 * absolute initial coordinates, the arrow returns there even after step 6 moved it.
	 */
	public void trainingStepOneTwo() {
		mBgTrainingArrow.clearEntityModifiers();
		if (getChildIndex(mBgTrainingArrow) == -1) {
			mBgTrainingArrow.detachSelf();
			this.attachChild(mBgTrainingArrow);
		}
		mBgTrainingArrow.setVisible(true);
		pointerMoveMod = new LoopEntityModifier(
				new SequenceEntityModifier(new MoveModifier(0.5f,
						mBgTrainingArrow.getInitialX(),
						mBgTrainingArrow.getInitialX(),
						mBgTrainingArrow.getInitialY(),
						mBgTrainingArrow.getInitialY() - 50), new MoveModifier(
						0.5f, mBgTrainingArrow.getInitialX(),
						mBgTrainingArrow.getInitialX(),
						mBgTrainingArrow.getInitialY() - 50,
						mBgTrainingArrow.getInitialY())));

		mBgTrainingArrow.registerEntityModifier(pointerMoveMod);
	}

	/**
	 * Runs on the update thread so reparenting the arrow does not happen mid-frame; the actual
	 * work is in syncTrainingStepThreeFourFive.
	 */
	public void trainingStepThreeFourFive() {
		mMain.getEngine().runOnUpdateThread(new Runnable() {

			@Override
			public void run() {
				syncTrainingStepThreeFourFive();

			}
		});
	}

	/**
	 * Used at training step 1: the arrow is removed from the HUD on the update thread and hung on
	 * the Yes button.
	 */
	public void attachPointerToYesBtn() {
		mMain.getEngine().runOnUpdateThread(new Runnable() {

			@Override
			public void run() {
				if (getChildIndex(mBgTrainingArrow) != -1) {
					detachChild(mBgTrainingArrow);
				}
				attachPointer(mBgYesBtn);
			}
		});
	}

	/**
	 * Removes the arrow from the HUD and attaches it to the training game object; if there is
	 * none, the arrow is left detached, and any exception is logged and swallowed.
	 */
	protected synchronized void syncTrainingStepThreeFourFive() {
		try {
			if (getChildIndex(mBgTrainingArrow) != -1) {
				detachChild(mBgTrainingArrow);
			}
			SIGGameObject go = mMain.getSigTrainingManager().getTrainingGO();
			if (go != null) {
				gameObjectAttachPointer(go);
			}
		} catch (Exception e) {
			SIGLogger.e(e);
		}
	}

	/**
	 * Removes the arrow from the given object and stops its loop; the visibility flag is left
	 * unchanged.
	 */
	public void detachPointerOnGO(SIGGameObject go) {
		go.detachChild(mBgTrainingArrow);
		mBgTrainingArrow.unregisterEntityModifier(pointerMoveMod);
	}

	/**
	 * Points the arrow at the Fight button: it is turned to 270 degrees, moved back under the HUD,
	 * placed two arrow widths left of Fight, and swayed horizontally. The rotation stays set for
	 * later steps, since no other method resets it.
	 */
	public void trainingStepSix() {
		mMain.getEngine().runOnUpdateThread(new Runnable() {

			@Override
			public void run() {
				try {
					mMain.getSigTrainingManager().getTrainingGO();
					mBgTrainingArrow
							.unregisterEntityModifier(pointerMoveMod);
					mBgTrainingArrow.setRotation(270f);
					if (mBgTrainingArrow.getParent() != SIGHud.this) {
						mBgTrainingArrow.detachSelf();
						SIGHud.this.attachChild(mBgTrainingArrow);
					}					
					mBgTrainingArrow.setVisible(true);
					mBgTrainingArrow.setPosition(
							(mBgFight.getX() - (mBgTrainingArrow.getWidth() * 2)),
							(mBgFight.getY()));
					// The motion is built after setPosition, so getX returns the new spot; with
					// the arrow at x = 500 it sweeps from 450 to 550 and back, 0.5 s each way,
					// while y stays fixed.
					pointerMoveMod = new LoopEntityModifier(
							new SequenceEntityModifier(
									new MoveModifier(
											0.5f,
											mBgTrainingArrow.getX()-50,
											mBgTrainingArrow.getX()+50,
											mBgTrainingArrow.getY(),
											mBgTrainingArrow.getY()),
									new MoveModifier(
											0.5f,
											mBgTrainingArrow.getX()+50,
											mBgTrainingArrow.getX()-50,
											mBgTrainingArrow.getY(),
											mBgTrainingArrow.getY())));

					mBgTrainingArrow.registerEntityModifier(pointerMoveMod);
				} catch (Exception e) {
					SIGLogger.e(e);
				}
			}
		});
	}

	/**
	 * The arrow becomes the object's child, so its coordinates are local: x centres it on the
	 * object's width plus the HUD's own x, and y bobs between the HUD's y minus 50 and minus 100.
	 * With the HUD at (0, 0), a 128 px object and a 32 px arrow give x = 64 - 16 = 48, and y goes
	 * from -50 to -100.
	 */
	public void gameObjectAttachPointer(SIGGameObject go) {
		mBgTrainingArrow.setVisible(true);
		mBgTrainingArrow.clearEntityModifiers();
		go.attachChild(mBgTrainingArrow);
		mBgTrainingArrow.setVisible(true);
		pointerMoveMod = new LoopEntityModifier(
				new SequenceEntityModifier(
						new MoveModifier(
								0.5f,go.getWidth() / 2
								+ this.getX()
								-(mBgTrainingArrow.getWidth() / 2),											go.getWidth() / 2
										+ this.getX()
										-(mBgTrainingArrow.getWidth() / 2), this.getY() - 50,
								this.getY() - 100),
						new MoveModifier(
								0.5f,
								go.getWidth() / 2
										+ this.getX() 
										-(mBgTrainingArrow.getWidth() / 2),
								go.getWidth() / 2
										+ this.getX()
										-(mBgTrainingArrow.getWidth() / 2), this.getY() - 100,
								this.getY()  - 50)));

		mBgTrainingArrow.registerEntityModifier(pointerMoveMod);
	}

	/**
	 * Same centring and bobbing as gameObjectAttachPointer, but hung on a HUD sprite such as the
	 * Yes button.
	 */
	public void attachPointer(AnimatedSprite sprite) {
		mBgTrainingArrow.setVisible(true);
		mBgTrainingArrow.clearEntityModifiers();
		sprite.attachChild(mBgTrainingArrow);
		mBgTrainingArrow.setVisible(true);
		pointerMoveMod = new LoopEntityModifier(
				new SequenceEntityModifier(
						new MoveModifier(
								0.5f,
								sprite.getWidth()
										/ 2
										+ this.getX()
										- ((mBgTrainingArrow.getWidth()) / 2),
								sprite.getWidth()
										/ 2
										+ this.getX()
										- ((mBgTrainingArrow.getWidth()) / 2),
								this.getY() - 50, this.getY() - 100),
						new MoveModifier(
								0.5f,
								sprite.getWidth()
										/ 2
										+ this.getX()
										- ((mBgTrainingArrow.getWidth()) / 2),
								sprite.getWidth()
										/ 2
										+ this.getX()
										- ((mBgTrainingArrow.getWidth()) / 2),
								this.getY() - 100, this.getY() - 50)));

		mBgTrainingArrow.registerEntityModifier(pointerMoveMod);
	}

	/**
	 * Returns to the normal layout and hides the confirm buttons; any exception, for example from
	 * sprites not yet created, is swallowed.
	 */
	public void showDefaultHUD() {
		try {
			mIsDefaultHUD = true;
			enableDefaultHUDView(true);
			enableCameraHUDView(false);
			mBgYesBtn.setVisible(false);
			mBgNoBtn.setVisible(false);
		} catch (Exception e) {

		}
	}

	/**
	 * Switches to the photo view: the corner frames are reset to tile 0, the normal buttons hidden
	 * and the camera controls shown.
	 */
	public void showCameraHUD() {
		mIsDefaultHUD = false;
		mBgUperLeftAngle.setCurrentTileIndex(0);
		mBgUperRightAngle.setCurrentTileIndex(0);
		mBgLowerLeftAngle.setCurrentTileIndex(0);
		mBgLowerRightAngle.setCurrentTileIndex(0);
		enableDefaultHUDView(false);
		enableCameraHUDView(true);
	}

	/**
	 * Hides both the normal and camera layouts, leaving only what neither one controls (for
	 * example the confirm buttons and the live message bar).
	 */
	public void disableHud() {
		try {
			enableDefaultHUDView(false);
			enableCameraHUDView(false);
		} catch (Exception e) {

		}

	}

	/**
	 * The camera button's touch area follows its visibility, so a hidden camera button cannot take
	 * taps.
	 */
	public void enableCameraHUDView(boolean enable) {
		mBgCamera.setVisible(enable);
		if (!mBgCamera.isVisible()) {
			unregisterTouchArea(mBgCamera);
		} else {
			registerTouchArea(mBgCamera);
		}
		mBgUperLeftAngle.setVisible(enable);
		mBgUperRightAngle.setVisible(enable);
		mBgLowerLeftAngle.setVisible(enable);
		mBgLowerRightAngle.setVisible(enable);
	}

	/**
	 * Shows the placement confirm: Yes is always registered and reset to its active tile 0, while
	 * No is registered and shown only from step 10 so training cannot be cancelled. At step 1 the
	 * arrow moves onto Yes, and the rest of the HUD is then hidden.
	 */
	public void enableYesNoBtns() {
		registerTouchArea(mBgYesBtn);

		if (mMain.getSigTrainingManager().getUserTrainingStep() >= 10) {
			registerTouchArea(mBgNoBtn);
		}
		if (mBgTrainingArrow.isVisible()) {
			disablePointer();
		}
		mBgYesBtn.stopAnimation(0);
		mBgYesBtn.setVisible(true);
		if (mMain.getSigTrainingManager().getUserTrainingStep() == 1) {
			attachPointerToYesBtn();
		}

		if (mMain.getSigTrainingManager().getUserTrainingStep() >= 10) {
			mBgNoBtn.setVisible(true);
		}

		disableHud();

	}

	public void deactiveYesbtn() {
		mBgYesBtn.stopAnimation(1);
	}

	public void activeYesbtn() {
		mBgYesBtn.stopAnimation(0);
	}

	/**
	 * Removes both confirm buttons from touch handling, hides them and brings back the normal
	 * layout.
	 */
	public void disableYesNoBtns() {
		unregisterTouchArea(mBgYesBtn);
		unregisterTouchArea(mBgNoBtn);

		mBgYesBtn.setVisible(false);
		mBgNoBtn.setVisible(false);
		enableDefaultHUDView(true);
	}

	/**
	 * Only Menu's touch area is switched here; the other buttons stay registered and rely on the
	 * isVisible checks in their own handlers. The texts must exist already, so SetGameTexts has to
	 * have run.
	 */
	public void enableDefaultHUDView(boolean enable) {

		mBgHeyZap.setVisible(false);

		mBgMessages.setVisible(enable);
		mBgWepons.setVisible(enable);
		if (!isMultiTouchSupported) {

			showZoomButtons(enable);
		} else {
			showZoomButtons(false);
		}

		mBgMenu.setVisible(enable);
		if (!mBgMenu.isVisible()) {
			unregisterTouchArea(mBgMenu);
		} else {
			registerTouchArea(mBgMenu);
		}

		mBgSound.setVisible(enable);
		mBgCash.setVisible(enable);
		mBgCoins.setVisible(enable);
		mBgEnergy.setVisible(enable);
		mBgLvl.setVisible(enable);
		mBgExpBar.setVisible(enable);
		mBgPurchaseCoins.setVisible(enable);
		mBgFight.setVisible(enable);

		cashText.setVisible(enable);
		coinsText.setVisible(enable);
		currentExpText.setVisible(enable);
		levelText.setVisible(enable);
		energyText.setVisible(enable);
		energyTimerText.setVisible(enable);

	}

	protected ChangeableText trainingText;
	protected ChangeableText energyTimerText;

	/**
	 * Hides and stops the arrow only up to step 9; from step 10 on it is left as is.
	 */
	protected void disablePointer() {
		if (mMain.getSigTrainingManager().getUserTrainingStep() <= 9) {
			mBgTrainingArrow.setVisible(false);
			mBgTrainingArrow.unregisterEntityModifier(pointerMoveMod);
		}
	}

	/**
	 * Restarts the last stored arrow motion and shows the arrow, again only up to step 9; it does
	 * not rebuild the motion, so the arrow keeps moving on its previous path.
	 */
	public void enablePointer() {
		if (mMain.getSigTrainingManager().getUserTrainingStep() <= 9) {
			mBgTrainingArrow.registerEntityModifier(pointerMoveMod);
			mBgTrainingArrow.setVisible(true);
		}
	}

	/**
	 * Creates the counter texts; the last constructor argument is the character capacity of each
	 * ChangeableText (cash 10, coins 5, energy 5, timer 6, level 9, experience 10, training 500).
	 */
	protected void SetGameTexts() {
		Font cashFont = mMain.getSIGFontMgr().mHudBgFont;
		cashText = new ChangeableText(0, 0, cashFont, "0", 10);
		// Vertically centred on the cash bar: bar y + half its height - half the text height, 53
		// px in from the bar's left edge.
		cashText.setPosition(mBgCash.getX()
				+ 53,
				mBgCash.getY() + (mBgCash.getHeightScaled() / 2)
						- (cashText.getHeightScaled() / 2));		
		attachChild(cashText);

		Font coinsFont = mMain.getSIGFontMgr().mHudBgFont;
		coinsText = new ChangeableText(0, 0, coinsFont, "0", 5);
		coinsText.setPosition(mBgCoins.getX() + 60,
				mBgCoins.getY() + (mBgCoins.getHeightScaled() / 2)
						- (coinsText.getHeightScaled() / 2));
		attachChild(coinsText);

		Font energyFont = mMain.getSIGFontMgr().mHudBgFont;
		energyText = new ChangeableText(0, 0, energyFont, "150", 5); 
		// Uses the coin bar and coin text heights for centring; both bars share y = 5.
		energyText.setPosition(mBgEnergy.getX() + 50 ,
				mBgCoins.getY() + (mBgCoins.getHeightScaled() / 2)
						- (coinsText.getHeightScaled() / 2));
		attachChild(energyText);

		Font energyTimerFont = mMain.getSIGFontMgr().mHudBgFont;
		energyTimerText = new ChangeableText(0, 0, energyTimerFont, "", 6);
		energyTimerText.setScale(0.8f);
		// The timer is scaled to 0.8 and sits along the bottom of the energy bar, 3 px above its
		// lower edge.
		energyTimerText.setPosition(
				mBgEnergy.getX() + 47,
				mBgEnergy.getY() + mBgEnergy.getHeightScaled()
						- (energyTimerText.getHeightScaled() + 3));
		attachChild(energyTimerText);

		Font levelFont = mMain.getSIGFontMgr().mHudBgFont;
		levelText = new ChangeableText(0, 0, levelFont, "0/65", 9);
		levelText.setPosition(mBgLvl.getX() + 155,
				mBgLvl.getY() + (mBgLvl.getHeightScaled() / 2)
						- (levelText.getHeightScaled() / 2));
		attachChild(levelText);

		Font currentExpFont = mMain.getSIGFontMgr().mHudBgFont;
		currentExpText = new ChangeableText(0, 0, currentExpFont, "0", 10);
		currentExpText.setPosition(mBgLvl.getX() + 52,
				mBgLvl.getY() + (mBgLvl.getHeightScaled() / 2)
						- (levelText.getHeightScaled() / 2));
		attachChild(currentExpText);

		// Training text is positioned relative to the scaled tutorial panel and attached to it, so
		// it hides with the panel.
		float x = mBgTutorial.getWidth() * BG_TRAINING_TEXT_LEFT_MARGIN_RATIO;
		float y = mBgTutorial.getHeight() * BG_TRAINING_TEXT_TOP_MARGIN_RATIO;
		Font mHudTutorialFont = mMain.getSIGFontMgr().mHudTutorialFont;
		trainingText = new ChangeableText(x, y, mHudTutorialFont, "", 500);
		mBgTutorial.attachChild(trainingText);

		// The version label is right-aligned 5 px from x = 800 and 5 px above the bottom, using
		// the font's measured width for that exact string.
		x = 800 - mMain.getSIGFontMgr().mHudBgFont.getStringWidth("v 1.1") - 5;
		y = SIGScreenManager.CAMERA_HEIGHT
				- mMain.getSIGFontMgr().mHudBgFont.getLineHeight() - 5;
		Font versionFont = mMain.getSIGFontMgr().mHudBgFont;
		txtVersionNo = new Text(x, y, versionFont, "v 1.1");
		this.attachChild(txtVersionNo);

		Font fpsFont = mMain.getSIGFontMgr().mHudBgFont;
		mFPS = new ChangeableText(0, 0, fpsFont, "123456");
		// Placed at the bottom-left by subtracting its own height from CAMERA_HEIGHT.
		mFPS.setPosition(0, SIGScreenManager.CAMERA_HEIGHT - mFPS.getHeight());

	}

	public void setmFPS(String mFPS) {
		this.mFPS.setText(mFPS);
	}

	/***************************************************************************************/
	/************************************ CASH
	 * **************************************************************/
	/***************************************************************************************/
	/**
	 * private void setCashText() method sets the cash text
	 * 
	 * @param NONE
	 * @return VOID
	 */
	private void setCashText() {
		cashText.setText(cash + "");
	}// setCashText()

	/**
	 * Shows the given value without storing it in cash or UserInfo.
	 */
	private void setCashText(long cash) {
		cashText.setText(cash + "");
	}

	/**
	 * public void addCash(long cash) method adds cash to current cash
	 * 
	 * @param long
	 *            requires that the amount that need to be added in current cash
	 * @return VOID
	 */
	public void addCash(long cash) {
		// A negative argument deducts; UserInfo and the text are updated right after, so mUserInfo
		// must be set.
		this.cash += cash;
		mUserInfo.setCash((int) this.cash);
		setCashText();
	}// addCash()

	/**
	 * public void setCash(long cash) sets the cash
	 * 
	 * @param long
	 *            set cash amount
	 * @return VOID
	 */
	public void setCash(long cash) {
		this.cash = cash;
		mUserInfo.setCash((int) this.cash);
		setCashText();
	}// setCash()

	/**
	 * public long getCash()
	 * 
	 * @param NONE
	 * @return long
	 */
	public long getCash() {
		return cash;
	}// getCash()

	/***************************************************************************************/
	/************************************ COINS
	 * **************************************************************/
	/***************************************************************************************/
	/**
	 * private void setCoinsText() method sets the coins text
	 * 
	 * @param NONE
	 * @return VOID
	 */
	private void setCoinsText() {
		coinsText.setText("" + coins);
	}// setCoinsText()

	/**
	 * public void addCoins(long coins) adds the no. of coins to current coins
	 * available
	 * 
	 * @param long
	 *            requires that the amount that need to be added in current
	 *            coins.
	 * @return VOID
	 */
	public void addCoins(long coins) {
		// Like addCash: adds, writes the int value into UserInfo and refreshes the text.
		this.coins += coins;
		mUserInfo.setCoins((int) this.coins);
		setCoinsText();
	}// addCoins()

	/**
	 * public void setCoins(long coins) sets the no. of coins
	 * 
	 * @param long
	 *            set coins
	 * @return VOID
	 */
	public void setCoins(long coins) {
		this.coins = coins;
		mUserInfo.setCoins((int) this.coins);
		setCoinsText();
	}// setCoins()

	/**
	 * Shows the given value without storing it in coins or UserInfo.
	 */
	private void setCoinsText(long coins) {
		coinsText.setText("" + coins);
	}

	public void setSoundOnTexture() {
		mBgSound.stopAnimation(0);
	}

	public void setSoundOffTexture() {
		mBgSound.stopAnimation(1);
	}

	/**
	 * Reads the tile index from the sound sprite's texture region; tile 0 means the "on" look.
	 */
	public boolean isSoundOnTexture() {
		return (mBgSound.getTextureRegion().getCurrentTileIndex() == 0);
	}

	public void setTriningText(String trainingText) {
		this.trainingText.setText(trainingText);
	}

	/**
	 * Inserts a newline after the characters at indexes 22, 44 and so on, so a 50-character string
	 * becomes lines of 23, 22 and 5 characters.
	 */
	private String textAddNewLine(String trainingText) {

		String text = "";

		for (int i = 0; i < trainingText.length(); i++) {
			text += trainingText.charAt(i);
			// Break the line after every 22 characters
			if (i % 22 == 0 && i != 0) {
				text +=  "\n";
			}
		}
		return text;
	}

	// ===========================================================
	// Energy
	// ===========================================================

	/**
	 * public long getCoins() returns the no. of coins
	 * 
	 * @param NONE
	 * @return long
	 */
	public long getCoins() {
		return coins;
	}

	/**
	 * public long getEnergy() returns the value of energy
	 * 
	 * @param NONE
	 * @return long
	 */
	public long getEnergy() {
		return energy;
	}// getEnergy()

	/**
	 * public void addEnergy(long energy) adds the current energy of the variable
	 * with the passed in value.
	 * 
	 * @param long
	 *            value to be added in the energy.
	 * @return VOID
	 */
	public void addEnergy(long energy) {
		// The update methods call this with 0 to push the current energy into UserInfo and refresh
		// the text without changing it.
		this.energy += energy;
		mUserInfo.setEnergy((int) this.energy);
		setEnergyText();
	}// addEnergy()

	/***************************************************************************************/
	/************************************ LVL *********************************************/
	/***************************************************************************************/

	/**
	 * protected void setExpBarSize() method sizes the experience bar to the
	 * filled percentage of the current level
	 * 
	 * @param NONE
	 * @return VOID
	 */
	protected void setExpBarSize() {
		// Progress is capped at 100 but not raised from below, then scaled to the bar width; e.g.
		// min 100, max 300 and experience 200 give 50%, so with a 200 px level background the bar
		// becomes 0.5 x 0.48 x 200 = 48 px.
		float progress = getLvlBarFilledPercentage();
		if (progress > 100) {
			progress = 100;
		}
		float viewWidth = (progress / 100f) * getLevelBarWidth();

		mBgExpBar.setWidth(viewWidth);
	}

	protected float getLevelBarWidth() {		
		return EXP_BAR_SIZE_RATIO * mBgLvl.getWidthScaled();
	}

	private float getLvlBarFilledPercentage() {
		
		// Integer arithmetic on longs truncates before the result becomes a float (experience 151
		// with min 100 and max 300 gives 5100 / 200 = 25), and equal min and max XP throw
		// ArithmeticException.
		return ((((experience - mUserInfo.getMinXP()) * 100) / (mUserInfo
				.getMaxXP() - mUserInfo.getMinXP())));

	}

	protected void setCurrentExpText() {
		currentExpText.setText("" + experience);
	}

	@SuppressWarnings("unused")
	private ChangeableText getCurrentExpText() {
		return currentExpText;
	}

	public UserInfo getUserInfo() {
		return mUserInfo;
	}

	/**
	 * Loads every counter from the given UserInfo and redraws it; the level is set directly, so
	 * unlike updateHUDValues no level-up dialog appears.
	 */
	public void setUserInfo(UserInfo mUserInfo) {
		this.mUserInfo = mUserInfo;
		coins = mUserInfo.getCoins();
		setCoinsText();
		cash = mUserInfo.getCash();
		setCashText();
		energy = mUserInfo.getEnergy();
		setEnergyText();
		// Writes the energy back into UserInfo through the shared add path; the text is already
		// refreshed.
		addEnergy(0);

		this.mUserInfo.setMaxXP(mUserInfo.getMaxXP());
		this.mUserInfo.setMinXP(mUserInfo.getMinXP());

		// Experience is set after the object is stored, because the bar size reads its min and max
		// XP.
		setExperience(mUserInfo.getXp());

		currentLevel = mUserInfo.getLevel();
		setCurrentLevelText();

	}

	public void setUserInfoWithoutUIUpdate(UserInfo mUserInfo) {
		// Stores the object only; counters and texts keep their old values until another update.
		this.mUserInfo = mUserInfo;

	}

	protected void setCurrentLevelText() {
		levelText.setText("" + currentLevel);
	}

	/**
	 * Refreshes all counters from new data; the add calls with 0 write each value back to UserInfo
	 * and redraw it. It also resets the shared energy countdown, and a level-up dialog is shown
	 * only when the level rose, not when it fell.
	 */
	public void updateHUDValues(UserInfo mUserInfo) {
		this.mUserInfo = mUserInfo;
		coins = mUserInfo.getCoins();
		addCoins(0);
		cash = mUserInfo.getCash();
		addCash(0);
		energy = mUserInfo.getEnergy();
		addEnergy(0);

		mUserInfo.setMaxXP(mUserInfo.getMaxXP());
		mUserInfo.setMinXP(mUserInfo.getMinXP());

		setExperience(mUserInfo.getXp());

		// The remaining time is copied into a static field shared with onTick, so this call
		// restarts the energy countdown from the server's value.
		SIGConstants.ENERGY_REMAINING_TIME_SECONDS = (int) mUserInfo
				.getEnergyRemainingTime();

		if (currentLevel < mUserInfo.getLevel()) {
			currentLevel = mUserInfo.getLevel();
			levelIncreased();
		}
	}

	/***************************************************************************************/
	/************************************ CURRENT
	 * LEVEL********************************************/
	/***************************************************************************************/

	/**
	 * public void addCurrentLevel(long currLevel) adds the current level
	 * achieved
	 * 
	 * @param long
	 * @return VOID
	 */
	public void addCurrentLevel(long currLevel) {
		// Adds to the level and redraws it without touching UserInfo or the bar.
		this.currentLevel += currLevel;
		setCurrentLevelText();
	}// addCurrentLevel()

	/**
	 * public long getCurrentLevel() returns the current level achieved
	 * 
	 * @param NONE
	 * @return long
	 */
	public long getCurrentLevel() {
		return currentLevel;
	}// getCurrentLevel()

	/***************************************************************************************/
	/************************************ User Grade
	 * *********************************************/
	/***************************************************************************************/
	/**
	 * public void setGrade(String grade) method sets the grade of the user
	 * 
	 * @param grade
	 * @return VOID
	 */
	public void setGrade(String grade) {
		// The grade is kept here and written by writeExternal.
		this.grade = grade;
		setGradeText();
	}// setGrade()

	/**
	 * public String getGrade() method returns the grade
	 * 
	 * @param NONE
	 * @return String
	 */
	public String getGrade() {
		return this.grade;
	}// getGrade()

	private void setGradeText() {
	}// setGradeText()

	/***************************************************************************************/
	/************************************ ENERGY TEXT
	 * ***********************************************/
	/***************************************************************************************/
	/**
	 * protected void setEnergyText() method sets the energy text
	 * 
	 * @param NONE
	 * @return VOID
	 */
	protected void setEnergyText() {
		energyText.setText("" + energy);
	}// setEnergyText()

	/***************************************************************************************/
	/************************************ EXPERIENCE (SETTER/GETTER)
	 * ***********************************************/
	/***************************************************************************************/
	/**
	 * public long getExperience() method gets the value for experience
	 * gathered.
	 * 
	 * @param NONE
	 * @return long
	 */
	public long getExperience() {
		return experience;
	}// getExperience()

	/**
	 * public void setExperience(long experience) sets the experience in level
	 * bar
	 * 
	 * @param long
	 * @return VOID
	 */
	public void setExperience(long experience) {
		// Stores the value and redraws bar and number without writing to UserInfo or checking for
		// a level-up.
		this.experience = experience;
		setExpBarSize();
		setCurrentExpText();
	}// setExperience()

	/**
	 * Adds experience, writes it into UserInfo and redraws; each call that leaves experience at or
	 * above the level maximum starts another background sync.
	 */
	public void addExperience(int pExpGained) {
		experience += pExpGained;
		getUserInfo().setXp((int) experience);
		setExpBarSize();
		setCurrentExpText();
		if (experience >= mUserInfo.getMaxXP()) {
			mMain.getSyncableUserPerformance().syncDataToSeverThreaded();
		}
	}

	/**
	 * Posted to the activity's UI handler because Android dialogs must be shown from the UI
	 * thread; it redraws the bar and level, shows the level-up message and then runs the rate-app
	 * prompt.
	 */
	public void levelIncreased() {
		mMain.uiHandler.post(new Runnable() {

			@Override
			public void run() {
				setExpBarSize();
				setCurrentLevelText();
				SIGPopUps.showMsgDialog(mMain,
						mMain.getErrorMessage(85));
				RateApp rate = new RateApp(mMain);
				rate.rateApplication();
			}
		});
	}

	public void setEnergyTimerText(String energyTimerText) {
		this.energyTimerText.setText(energyTimerText);
	}

	/**
	 * Counts the shared energy timer down only while energy is below UserInfo's maximum. When it
	 * reaches zero, exactly one energy point is added and the timer resets to the full period,
	 * dropping any overshoot; with 3 s left and 5 s elapsed it adds 1 energy and restarts at the
	 * full time, not 2 s less.
	 */
	public void onTick(
			int timeElapsedSeconds) {
		if (energy < getUserInfo().getMaxEnergy()) {

			SIGConstants.ENERGY_REMAINING_TIME_SECONDS -= timeElapsedSeconds;

			if (SIGConstants.ENERGY_REMAINING_TIME_SECONDS <= 0) {
				addEnergy(1);
				SIGConstants.ENERGY_REMAINING_TIME_SECONDS = SIGConstants.ENERGY_COMPLETION_TIME_SECONDS;
				mMain.getSyncableUserPerformance().energyGained(1);

			}
			// Checked again because the point just added may have filled energy, in which case the
			// timer text is cleared.
			if (energy < getUserInfo().getMaxEnergy()) {
				String energyTime = OutputFormatter
						.convertSecondsToTimerFormat(SIGConstants.ENERGY_REMAINING_TIME_SECONDS);
				setEnergyTimerText(energyTime);
			} else {
				setEnergyTimerText("");
			}
		} else {
			setEnergyTimerText("");
		}

	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public void readExternal(ObjectInput input) throws IOException,
			ClassNotFoundException {
		// Reads in the same order writeExternal writes: cash, coins, level, grade as UTF, energy.
		// Experience and UserInfo are not stored, and no text is refreshed here.
		cash = input.readLong();
		coins = input.readLong();
		currentLevel = input.readLong();
		grade = input.readUTF();
		energy = input.readLong();
	}

	@Override
	public void writeExternal(ObjectOutput output) throws IOException {
		output.writeLong(cash);
		output.writeLong(coins);
		output.writeLong(currentLevel);
		output.writeUTF(grade);
		output.writeLong(energy);

	}

	// ===========================================================
	// Methods
	// ===========================================================

	public void enableHudTouchEvents() {

	}

	/**
	 * Empty here, so the calls in the button handlers do nothing unless a subclass overrides it.
	 */
	public void disableHudTouchEvents() {

	}

	/**
	 * public void moveToolVisible(boolean pShow) method shows or hides the
	 * move icon on HUD
	 * 
	 * @param boolean
	 * @return VOID
	 */
	public void moveToolVisible(boolean pShow) {
		this.mBgMove.setVisible(pShow);
	}

	/**
	 * public void sellToolVisible(boolean pShow) method shows or hides the
	 * sell icon on HUD
	 * 
	 * @param boolean
	 * @return VOID
	 */
	public void sellToolVisible(boolean pShow) {
		this.mBgSell.setVisible(pShow);
	}

	/**
	 * public void showZoomButtons(boolean pShow) method shows or hides the
	 * zoom buttons on HUD
	 * 
	 * @param boolean
	 * @return VOID
	 */
	public void showZoomButtons(boolean pShow) {
		this.mBgZoomIn.setVisible(pShow);
		this.mBgZoomOut.setVisible(pShow);
	}

	/**
	 * Asks the activity for a new menu dialog each time and shows it.
	 */
	public void showMenu() {
		SIGMenuDialog mainMenuDialog = mMain.getNewMenuDialog();
		mainMenuDialog.show();
	}

	/**
	 * Reads whether music is playing before toggling, sets the icon and the saved preference to
	 * the opposite state, then toggles the music; any exception is logged and swallowed.
	 */
	public void toggleMusic() {
		try {
			if (mMain.getSIGSoundManager().getBackgrondMusic().isPlaying()) {
				SIGFlurryInteg.logEvent("HUD - Sound Off Button");
				setSoundOffTexture();
				mMain.getPreferenceManager().setBackGroundMusicStatus(false);
			} else {
				SIGFlurryInteg.logEvent("HUD - Sound On Button");
				setSoundOnTexture();
				mMain.getPreferenceManager().setBackGroundMusicStatus(true);
			}
			mMain.getSIGSoundManager().toggleMusic();
		} catch (Exception e) {
			SIGLogger.e(e);
		}

	}

	@Override
	protected void onManagedDraw(GL10 pGL, Camera pCamera) {
		super.onManagedDraw(pGL, pCamera);
	}

	public void avtivateFreezeFeature() {

	}

	public void deActivateFreezeFeature() {

	}

	public boolean isMultiTouchSupported() {
		return isMultiTouchSupported;
	}

	/**
	 * Takes effect on the next enableDefaultHUDView call, which decides whether the zoom buttons
	 * are shown.
	 */
	public void setMultiTouchSupported(boolean isMultiTouchSupported) {
		this.isMultiTouchSupported = isMultiTouchSupported;
	}

}
