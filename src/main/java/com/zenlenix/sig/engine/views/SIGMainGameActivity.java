/*
 * Runs the game's main screen on AndEngine: it builds the engine and zoom camera, loads textures,
 * sounds, the database and the game's managers, then builds a layered scene for either the user's
 * own map or a friend's map. The engine calls onLoadEngine first, then onSetContentView,
 * onLoadResources and onLoadScene, and each step relies on fields set by the one before it.
 * Touches on the scene pan the camera, feed the pinch and scroll detectors, and, in move or sell
 * mode (currJob 2 or 3), pick the map object under the finger. Unsynced progress in
 * syncableUserPerformance is pushed to the server before exit, before the fight list opens and
 * when instance state is saved, with a file write as the fallback when the sync fails.
 */
package com.zenlenix.sig.engine.views;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenlenix.sig.engine.R;
import com.zenlenix.sig.engine.constants.SIGBuildingType;
import com.zenlenix.sig.engine.constants.SIGConstants;
import com.zenlenix.sig.engine.dal.dao.SIGDBManager;
import com.zenlenix.sig.engine.dal.dao.SIGGameObjectDAO;
import com.zenlenix.sig.engine.dto.SIGServerResponse;
import com.zenlenix.sig.engine.dto.SycnableUserGamePerformance;
import com.zenlenix.sig.engine.dto.UserInfo;
import com.zenlenix.sig.engine.exception.SIGCustomException;
import com.zenlenix.sig.engine.extras.Nursery;
import com.zenlenix.sig.engine.extras.RateApp;
import com.zenlenix.sig.engine.gameobjects.SIGBusiness;
import com.zenlenix.sig.engine.gameobjects.SIGCollectionEntity;
import com.zenlenix.sig.engine.gameobjects.SIGDecoration;
import com.zenlenix.sig.engine.gameobjects.SIGFactory;
import com.zenlenix.sig.engine.gameobjects.SIGGameObject;
import com.zenlenix.sig.engine.gameobjects.SIGGameObjectInfo;
import com.zenlenix.sig.engine.gameobjects.SIGITRectangle;
import com.zenlenix.sig.engine.gl.managers.InAppServerCall;
import com.zenlenix.sig.engine.gl.managers.ProgressBarManager;
import com.zenlenix.sig.engine.gl.managers.SIGBattleUnitsManager;
import com.zenlenix.sig.engine.gl.managers.SIGCameraFrameHUD;
import com.zenlenix.sig.engine.gl.managers.SIGCollectionManager;
import com.zenlenix.sig.engine.gl.managers.SIGDynamicTxtrManager;
import com.zenlenix.sig.engine.gl.managers.SIGFightManager;
import com.zenlenix.sig.engine.gl.managers.SIGFontManager;
import com.zenlenix.sig.engine.gl.managers.SIGHitListManager;
import com.zenlenix.sig.engine.gl.managers.SIGHud;
import com.zenlenix.sig.engine.gl.managers.SIGInventoryManager;
import com.zenlenix.sig.engine.gl.managers.SIGLogin;
import com.zenlenix.sig.engine.gl.managers.SIGMapManager;
import com.zenlenix.sig.engine.gl.managers.SIGNeighbourHud;
import com.zenlenix.sig.engine.gl.managers.SIGNewsStreamCalls;
import com.zenlenix.sig.engine.gl.managers.SIGPlacementManager;
import com.zenlenix.sig.engine.gl.managers.SIGPreferenceManager;
import com.zenlenix.sig.engine.gl.managers.SIGScreenManager;
import com.zenlenix.sig.engine.gl.managers.SIGSoundManager;
import com.zenlenix.sig.engine.gl.managers.SIGTextureManager;
import com.zenlenix.sig.engine.gl.managers.SIGTrainingManager;
import com.zenlenix.sig.engine.gl.managers.SIGUserGameObjectsManager;
import com.zenlenix.sig.engine.inappbilling.IInAppCaller;
import com.zenlenix.sig.engine.inappbilling.InAppController;
import com.zenlenix.sig.engine.utils.DataReaderWriter;
import com.zenlenix.sig.engine.utils.ISyncListener;
import com.zenlenix.sig.engine.utils.OutputFormatter;
import com.zenlenix.sig.engine.utils.SIGEncryption;
import com.zenlenix.sig.engine.utils.SIGFlurryInteg;
import com.zenlenix.sig.engine.utils.SIGLiveMessages;
import com.zenlenix.sig.engine.utils.SIGLogger;
import com.zenlenix.sig.engine.utils.SIGMessages;
import com.zenlenix.sig.engine.utils.SIGPopUps;
import com.zenlenix.sig.engine.utils.SIGSettings;
import com.zenlenix.social.FaceBookManager;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.GregorianCalendar;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.ZoomCamera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.layer.dynamic.tiled.map.DynamicTMXTile;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.extension.input.touch.controller.MultiTouch;
import org.anddev.andengine.extension.input.touch.detector.PinchZoomDetector;
import org.anddev.andengine.extension.input.touch.exception.MultiTouchException;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.input.touch.detector.ScrollDetector;
import org.anddev.andengine.input.touch.detector.SurfaceScrollDetector;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * Doubles as the scene touch listener, the scroll and pinch listener, the sync listener and the
 * in-app purchase callback, so the engine, detectors and billing code all call back into this one
 * object; the sync and purchase callbacks do nothing here.
 */
public class SIGMainGameActivity extends BaseGameActivity implements
		Scene.IOnSceneTouchListener, ScrollDetector.IScrollDetectorListener,
		PinchZoomDetector.IPinchZoomDetectorListener, ISyncListener, IInAppCaller {
	/**
	 * Delay the startup thread sleeps before it dismisses the loading dialog; at 0 the dismissal
	 * is posted almost at once.
	 */
	protected static final long PROGRESS_DIALOG_TIME = 0;
	protected Engine mEngine;
	protected Scene mScene;
	private SurfaceScrollDetector mScrollDetector;
	private PinchZoomDetector mPinchZoomDetector;
	protected ZoomCamera mZoomCamera;
	protected SIGHud mSIGHud;
	/**
	 * Static, so the startup thread's runnable reaches the same dialog that onCreate showed.
	 */
	public static ProgressDialog progressDialog = null;
	protected SIGNewsStreamCalls mSIGNewsStreamCalls;
	public LinearLayout mSpinner;
	/**
	 * Pushes each averaged frame rate to the HUD as text; exceptions are ignored so a HUD that is
	 * not ready never interrupts the frame loop.
	 */
	FPSLogger fpsLoger = new FPSLogger() {
		@Override
		protected void onHandleAverageDurationElapsed(float pFPS) {
			super.onHandleAverageDurationElapsed(pFPS);
			try {
				if (mSIGHud != null) {
					mSIGHud.setmFPS(pFPS + "");
				}
			} catch (Exception e) {
			}
		}
	};

	private Nursery mNursery;
	/**
	 * Starts true while the first load runs; nothing in this class resets it.
	 */
	public boolean loadingGameInProgress = true;
	private boolean isNewDataFromServer = false;
	private boolean isFacebookDialoge = false;
	private SIGEncryption mSIGEncryption;
	/**
	 * Number of down and move touch events in the current gesture; ACTION_UP resets it to 0.
	 */
	private int dragCount = 0;
	/**
	 * Zoom factor captured when a pinch starts; every pinch update multiplies this base, not the
	 * current zoom.
	 */
	private float lastZoomValue = 0;
	/**
	 * Last zoom computed by a pinch or a zoom button, kept even when it fell outside the limits
	 * and was not applied.
	 */
	private float currentZoom = 0;

	protected SIGNeighbourHud mSIGNeighbourHud;
	/**
	 * Read by createSceneObject and onLoadScene to choose between the user's map and a friend's
	 * map; a failed friend load resets it to false.
	 */
	protected boolean isFriendView = false;
	/**
	 * Id passed to NeighbourView.loadNeighbourView when the friend map is built.
	 */
	protected int friendIdToLoad = 0;
	/**
	 * Current tool mode: 2 is move, 3 is sell, 1 is normal; set through setCurrJob so the HUD tool
	 * icons stay in step.
	 */
	private int currJob = 1;

	/**
	 * Created with the field initialisers, so it already exists when onCreate initialises it and
	 * when onSetContentView gives it its views.
	 */
	protected ProgressBarManager mProgressBar = new ProgressBarManager(this);
	public boolean gamePaused = false;

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		// The engine's base onCreate builds the engine and content view, so the flag below is set
		// after those steps.
		super.onCreate(pSavedInstanceState);

		try {
			// SDK versions above 4 clear the flag; any failure reading the version sets it, so the
			// flag always ends up set one way or the other.
			if (SIGConstants.CURRENT_SDK_VERSION > 4) {
				SIGConstants.crittercismNotSupported = false;

			} else {
				SIGConstants.crittercismNotSupported = true;
			}
		} catch (Exception e) {
			SIGConstants.crittercismNotSupported = true;
		} catch (Throwable e) {
			SIGConstants.crittercismNotSupported = true;
		}

		// Indeterminate dialog shown while assets load; the thread below dismisses it.
		progressDialog = ProgressDialog.show(this, "Please Wait!",
				"Loading Game Assets...", true);

		try {
			// Sleeps off the plain thread, then dismisses through uiHandler because a dialog must
			// be touched on the UI thread.
			Thread t = new Thread() {
				public void run() {
					try {
						Thread.sleep(PROGRESS_DIALOG_TIME);
					} catch (java.lang.InterruptedException e) {
						// do nothing
					}
					uiHandler.post(new Runnable() {
						public void run() {
							progressDialog.dismiss();

						}

					});
				}
			};
			t.start();
		} catch (Exception ex) {
		}
		// Prepares the progress bar before onSetContentView calls setBarContent on it.
		mProgressBar.initializeProgressBar();

	}

	@Override
	protected void onSetContentView() {
		try {
			// The layout must hold the splash layout, the spinner and the render surface looked up
			// below; if anything fails the activity finishes instead of running without a surface.
			super.setContentView(R.layout.main);
			SIGLogger.i("Main Game Activity - On onSetContentView");
			rltSplash = (RelativeLayout) this
					.findViewById(R.id.sig_rlt_splash);
			mSpinner = (LinearLayout) this.findViewById(R.id.lr_spinner);
			mProgressBar.setBarContent();
			this.mRenderSurfaceView = (RenderSurfaceView) this
					.findViewById(R.id.sig_render_surface_view);
			// Passing false asks for a config without a depth buffer.
			this.mRenderSurfaceView.setEGLConfigChooser(false);
			// Uses the engine that onLoadEngine stored in this.mEngine, so onLoadEngine must have
			// run first.
			this.mRenderSurfaceView.setRenderer(this.mEngine);
		} catch (Exception e) {
			this.finish();

		}
	}

	@Override
	public Engine onLoadEngine() {
		try {
			SIGLogger.i("Main Game Activity - On LoadEngine");

			// Screen constants must be computed before the camera and resolution policy read
			// CAMERA_WIDTH and CAMERA_HEIGHT.
			SIGScreenManager.initalizeScreenConstants(this);
			this.mZoomCamera = new ZoomCamera(0, 0, SIGScreenManager.CAMERA_WIDTH,
					SIGScreenManager.CAMERA_HEIGHT);
			final EngineOptions engineOptions = new EngineOptions(true,
					EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(
							SIGScreenManager.CAMERA_WIDTH, SIGScreenManager.CAMERA_HEIGHT),
					this.mZoomCamera);
			engineOptions.setNeedsMusic(true);
			engineOptions.setNeedsSound(true);
			// Vertex buffer objects are turned off in the render options.
			engineOptions.getRenderOptions().disableExtensionVertexBufferObjects();

			this.mEngine = new Engine(engineOptions);

		} catch (Exception e) {
			SIGLogger.e(e);

			// Returning null tells the base activity that no engine could be built; the error is
			// only logged.
			return null;

		}

		return this.mEngine;
	}

	public void init() {
		// A map manager that already exists, for example from loadDefaultGame, is kept; only a
		// missing one is created.
		SIGSettings.SELECTED_GAME = 2;

		if (mapMgr == null) {
			setMapMgr(new SIGMapManager(this));
		}

	}

	@Override
	public void onLoadResources() {
		try {
			// Device id and the PBE key are set first so later setup code can use them.
			SIGConstants.DEVICE_IDENTIFIER = getDeviceId_2();
			SIGConstants.KEY = generateSecretKEY();

			dbManager = new SIGDBManager(this);
			try {
				// A failed database copy is only logged and loading goes on with the same manager.
				dbManager.createDataBase();
			} catch (IOException e) {
				SIGLogger.e("Unable to create new database");
				SIGLogger.e(e);
			}
			SIGLogger.i("Main Game Activity - On onLoadResources");
			this.mSIGDynamicTxtrManager = new SIGDynamicTxtrManager(this);
			// Textures and fonts load through overridable factory methods, so a subclass can
			// supply its own managers.
			this.mSIGTextureManager = this.getTextureManager();
			this.mSIGTextureManager.initializeAndLoadTextures();

			this.mSIGFontManager = this.getFontManager();
			this.mSIGFontManager.initializeFonts();

			this.mSIGPlacementManager = new SIGPlacementManager(this);
			this.mSIGUserGameObjectsManager = new SIGUserGameObjectsManager(this);
			this.mSIGLiveMessages = new SIGLiveMessages(this);
			this.mSIGCollectionManager = this.getNewCollectionManager();
			this.syncableUserPerformance = new SycnableUserGamePerformance(this);
			mSigLogin = this.getNewSIGLogin();
			this.mInventoryManager = new SIGInventoryManager(this);
			this.mHitListManager = new SIGHitListManager(this);
			this.mFightManager = new SIGFightManager(this);
			mSigTrainingManager = this.getNewTrainingManager();
			// Must be created before the music call two lines down, which reads the background
			// music setting from it.
			mPreferenceManager = new SIGPreferenceManager(this);
			// getSIGSoundManager reuses an existing manager and only builds a new one when none
			// exists.
			mSIGSoundManager = this.getSIGSoundManager();
			mSIGSoundManager.loadSounds();
			mSIGSoundManager.playMusic(this.getPreferenceManager()
					.getBackGroundMusicStatus());
			mNotificationManager = (NotificationManager) this
					.getSystemService(NOTIFICATION_SERVICE);
			mSIGNewsStreamCalls = new SIGNewsStreamCalls(this);
			// Builds the in-app controller now, so purchase results reaching onActivityResult find
			// it ready.
			mInAppController = getInAppController();

			mSIGEncryption = new SIGEncryption();
			// A second key, made by SIGEncryption, is stored separately from SIGConstants.KEY
			// above.
			SIGConstants.ENC_KEY = SIGEncryption.generateSecretKEY();
			// CHABI is whatever SIGEncryption.readFromFile returns for this context.
			SIGConstants.CHABI = SIGEncryption.readFromFile(this);

		} catch (Exception e) {
			SIGLogger.e(e);
		}
	}

	/**
	 * Returns the telephony device id, falls back to getUDID when that id is null or empty, and
	 * returns "" if the lookup throws before any id is found.
	 */
	private String getDeviceId_2() {
		String deviceId = "";
		try {
			deviceId = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE))
					.getDeviceId();
			if (deviceId == null || deviceId.length() == 0) {
				deviceId = getUDID();
			}
		} catch (Exception e) {
			SIGLogger.e(e);
		}

		return deviceId;
	}

	protected SIGTextureManager getTextureManager() {
		return new SIGTextureManager(this);
	}

	protected SIGCollectionManager getNewCollectionManager() {
		return new SIGCollectionManager(this);

	}

	protected SIGFontManager getFontManager() {
		return new SIGFontManager(this);
	}

	/**
	 * Lazily creates the sound manager and keeps returning the same instance afterwards.
	 */
	public SIGSoundManager getSIGSoundManager() {
		if (this.mSIGSoundManager == null) {
			mSIGSoundManager = new SIGSoundManager(this);
		}
		return this.mSIGSoundManager;
	}

	public SIGTrainingManager getNewTrainingManager() {
		return new SIGTrainingManager(this);
	}

	public SycnableUserGamePerformance getSyncableUserPerformance() {
		return syncableUserPerformance;
	}

	public void setSyncableUserPerformance(
			SycnableUserGamePerformance pUserGamePerformance) {
		this.syncableUserPerformance = pUserGamePerformance;
	}

	@Override
	public Scene onLoadScene() {
		SIGLogger.i("Main Game Activity - onLoadScene");
		SIGLogger.e("inside onLoadScene");
		// Old scene and HUD are passed in before mScene is replaced, so the update thread detaches
		// the old objects, not the new ones.
		clearResources(mScene, mSIGHud);
		// count is the running total of entities detached by releaseSceneResource.
		SIGLogger.i("count = " + count);
		System.gc();

		try {
			this.createSceneObject();
			setGameBackground();
			// The map manager must exist before setCameraProperties reads its edge tiles.
			init();

			mEngine.registerUpdateHandler(new FPSLogger());
			try {

				if (!isFriendView) {
					// When login fails the bare scene is shown and the method returns early, so no
					// HUD, training, camera bounds or touch detectors are set up.
					if (mSigLogin.loginMain()) {
						boolean crittercismNotSupported = SIGConstants.crittercismNotSupported;

						registerC2DNotifs();
						if (mSIGNeighbourHud != null)
							mSIGNeighbourHud.disableNeighbourHud();
						// Zoom buttons appear when the Android version supports multitouch, and
						// the HUD is told whether the device itself does.
						mSIGHud.showZoomButtons(MultiTouch
								.isSupportedByAndroidVersion());
						mSIGHud.setMultiTouchSupported(MultiTouch
								.isSupported(this));
						mSIGHud.showDefaultHUD();
						mZoomCamera.setHUD(mSIGHud);
						mSIGHud.enableHudTouchEvents();
						// Hides the splash and shows the start dialogs on the UI thread once the
						// HUD is in place.
						gameLoadComplete();
					} else {
						mEngine.setScene(mScene);
						return this.mScene;
					}

				} else {
					// Disable Hud First
					if (mSIGHud != null)
						mSIGHud.disableHud();
					// Friend view swaps in a neighbour HUD; getNeighbourHud also stores it in
					// mSIGNeighbourHud.
					mZoomCamera.setHUD(getNeighbourHud());
				}
				startTraining();
				setCameraProperties();
				this.mScrollDetector = new SurfaceScrollDetector(this);
				// The pinch detector is built only where multitouch is available; a null detector
				// makes performZoomAndScroll fall back to scrolling only.
				if (MultiTouch.isSupportedByAndroidVersion()) {
					try {
						this.mPinchZoomDetector = new PinchZoomDetector(this);
					} catch (final MultiTouchException e) {
						this.mPinchZoomDetector = null;
					}
				} else {
					this.mPinchZoomDetector = null;
				}
				// Placement buttons exist only on the user's own map, since a friend's map offers
				// no placement.
				if (!isFriendView)
					mSIGPlacementManager.initializeTickCrossButtons();
				// The touch listener is attached last, after the detectors it feeds already exist.
				mScene.setOnSceneTouchListener(this);
				mZoomCamera.setZoomFactor(SIGScreenManager.DEFAULT_ZOOM);
				mEngine.setScene(mScene);
				mProgressBar.onSceneLoadCheckPoint();
			} catch (Exception e) {
				SIGLogger.e(e);
			}
		} catch (Exception e2) {
			// Reached when createSceneObject failed; it has already reset isFriendView, so the
			// posted reload builds the user's own map and this call returns no scene.
			SIGPopUps
					.showToastLong(this,
							"Unable to load Friends Map, Going Back to Users Map");
			uiHandler.post(new Runnable() {

				@Override
				public void run() {
					onLoadScene();
				}
			});
			return null;

		}
		return this.mScene;
	}

	/**
	 * Detaches everything from the old scene and HUD on the engine's update thread, so nothing is
	 * removed while a frame is drawn; it does nothing when neither mScene nor mSIGHud is set.
	 */
	public void clearResources(final Scene pOldScene,
			final Scene pOldHud) {
		if (mScene != null || mSIGHud != null) {
			// Clears the selected tile first so placement code holds no tile from the map being
			// removed.
			mSIGPlacementManager.setmSelectedTile(null);
			runOnUpdateThread(new Runnable() {
				@Override
				public void run() {
					if (pOldScene != null)
						releaseSceneResource(pOldScene);
					// A null scene or HUD here only produces a logged exception; the other detach
					// still runs.
					try {
						pOldScene.detachChildren();
					} catch (Exception e) {
						SIGLogger.e(e);
					}
					try {
						pOldHud.detachChildren();
					} catch (Exception e) {
						SIGLogger.e(e);
					}
				}
			});
		}
	}

	/**
	 * Training runs while XP is below 10, in friend view, or when the saved step is exactly 9; any
	 * other case marks training as done by setting step 10.
	 */
	protected void startTraining() {
		if (getSIGHud().getUserInfo().getXp() < 10 || isFriendView
				|| this.mSigTrainingManager.getUserTrainingStep() == 9) {
			this.mSigTrainingManager.doTraining();
		} else {
			this.mSigTrainingManager
					.setUserTrainingStep(10);
		}
	}

	/**
	 * Camera bounds are the map's edge tiles plus CAMERA_BOUNDS_MARGIN: the left bound is the left
	 * tile's x minus half its width minus the margin, and the top bound subtracts a full tile
	 * height. Example: left tile at x 500, width 200, margin 50 gives a left bound of 500 - 100 -
	 * 50 = 350.
	 */
	public void setCameraProperties() {
		mZoomCamera.setBounds(mapMgr.getLeftTile().getTileX()
				- mapMgr.getLeftTile().getTileWidth()
				/ 2
				- SIGConstants.CAMERA_BOUNDS_MARGIN,
				mapMgr.getRightTile().getTileX()
						+ mapMgr.getRightTile().getTileWidth()
						/ 2
						+ SIGConstants.CAMERA_BOUNDS_MARGIN, mapMgr.getTopTile()
						.getTileY()
						- mapMgr.getTopTile().getTileHeight()
						- SIGConstants.CAMERA_BOUNDS_MARGIN, mapMgr
						.getBottomTile().getTileY()
						+ SIGConstants.CAMERA_BOUNDS_MARGIN);
		// Centres on the middle tile, raised by half a tile height.
		mZoomCamera.setCenter(mapMgr.getCentreTile().getTileX(), mapMgr
				.getCentreTile().getTileY()
				- mapMgr.getCentreTile().getTileHeight() / 2);

		mZoomCamera.setBoundsEnabled(true);
	}

	/**
	 * Builds a fresh HUD and map manager and loads the map; the HUD needs setmMain before
	 * initialise, so the order of the last two calls matters.
	 */
	public void loadDefaultGame() {
		try {
			this.setSIGHud(new SIGHud());
			this.setMapMgr(new SIGMapManager(this));
			this.getMapMgr().loadMap();
			mSIGHud.setmMain(this);
			mSIGHud.initialise();
		} catch (Exception e) {
			SIGLogger.e(e);
		}

	}

	/**
	 * Builds mScene with LAYER_COUNT empty entities as its first children, one per layer, so layer
	 * code can reach each layer by its child index. Any failure resets isFriendView and is
	 * rethrown with code 2011.
	 */
	public void createSceneObject() throws Exception {
		// Dropping the old reference before gc lets the old scene be reclaimed once clearResources
		// has detached it.
		mScene = null;
		System.gc();

		try {
			if (!isFriendView) {
				mScene = new Scene();
				for (int i = 0; i < SIGConstants.Layers.LAYER_COUNT; i++) {
					mScene.attachChild(new Entity());
				}
			} else {
				// Friend view uses a NeighbourView scene, fills its layers and then loads the
				// friend's map into them.
				mScene = this.getNeighbourScene();
				for (int i = 0; i < SIGConstants.Layers.LAYER_COUNT; i++) {
					mScene.attachChild(new Entity());
				}
				((NeighbourView) mScene).loadNeighbourView(friendIdToLoad);
				// Marks the HUD as not the default one, which onKeyDown checks to decide what the
				// back key does.
				mSIGHud.setIsDefaultHUD(false);
			}

		} catch (SIGCustomException ex) {
			isFriendView = false;
			throw new SIGCustomException(ex.getMessage(), ex, 2011);
		} catch (Exception ex) {
			isFriendView = false;
			throw new SIGCustomException(ex.getMessage(), ex, 2011);
		}
	}

	public SIGNeighbourHud getNeighbourHud() {
		// Every call builds a new neighbour HUD and replaces the stored one.
		return mSIGNeighbourHud = new SIGNeighbourHud(this);

	}

	public NeighbourView getNeighbourScene() {
		return new NeighbourView(this);
	}

	/**
	 * The engine's load-complete hook is left empty; gameLoadComplete is called from onLoadScene
	 * after a successful login instead.
	 */
	@Override
	public void onLoadComplete() {

	}

	public void gameLoadComplete() {

		// Runs immediately on the UI thread and finishes the progress bar only while the splash is
		// still visible.
		uiHandler.post(new Runnable() {

			@Override
			public void run() {
				SIGLogger.e("inside splash gone");
				if (rltSplash.getVisibility() != View.GONE) {
					mProgressBar.loadingComplete();
					SIGLogger.e("loading finished"
							+ SIGConstants.WORK_COMPLETED);
				}
			}
		});
		// Runs 1100 ms later, so the finished bar stays on screen at least that long before it is
		// reset and the splash is hidden; the start dialogs are shown either way.
		uiHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (rltSplash.getVisibility() != View.GONE) {
					mProgressBar.restProgressBar();
					rltSplash.setVisibility(View.GONE);
				}

				showGameStartDialogs();
			}
		}, 1100);

	}

	protected void showGameStartDialogs() {
		// The rate-app prompt is built and shown on each game start; subclasses can override to
		// show other dialogs.
		final RateApp rateApp = new RateApp(this);
		rateApp.rateApplication();
	}

	/**
	 * Last raw screen position of the finger; each move pans the camera by the difference from
	 * this point.
	 */
	private float mScrollCameraX = 0;
	private float mScrollCameraY = 0;

	/**
	 * Camera centre at the start of the gesture or at the last isCameraMoved call, used as the
	 * base for its 40-unit test.
	 */
	private float mStartCameraX = 0;
	private float mStartCameraY = 0;

	public float getmScrollCameraX() {
		return mScrollCameraX;
	}

	public void setmScrollCameraX(float mScrollCameraX) {
		this.mScrollCameraX = mScrollCameraX;
	}

	public float getmScrollCameraY() {
		return mScrollCameraY;
	}

	public void setmScrollCameraY(float mScrollCameraY) {
		this.mScrollCameraY = mScrollCameraY;
	}

	/**
	 * Total entities detached by releaseSceneResource; it only grows.
	 */
	public int count = 0;

	public int getDragCount() {
		return dragCount;
	}

	public void setDragCount(int pDragCount) {
		this.dragCount = pDragCount;
	}

	// True when the camera moved more than 40 units since the last check
	public boolean isCameraMoved() {
		// Example: start centre (100, 100), current (150, 110): x moved 50 > 40, so it returns
		// true. The start point is reset every call, so the next call measures from (150, 110).
		boolean moved = Math.abs(mStartCameraX - mZoomCamera.getCenterX()) > 40.0f
				|| Math.abs(mStartCameraY - mZoomCamera.getCenterY()) > 40.0f;
		mStartCameraX = mZoomCamera.getCenterX();
		mStartCameraY = mZoomCamera.getCenterY();
		return moved;
	}

	/**
	 * Down and move pan the camera by the finger's movement and then fall into default, which
	 * feeds the detectors; up skips the detectors and, in move or sell mode, picks the object
	 * under the touch.
	 */
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {

		MotionEvent evt = pSceneTouchEvent.getMotionEvent();
		switch (pSceneTouchEvent.getAction()) {
		case TouchEvent.ACTION_DOWN:
			SIGLogger.e("ACTION_DOWN IS CALLED");
			mStartCameraX = mZoomCamera.getCenterX();
			mStartCameraY = mZoomCamera.getCenterY();
			// On down the last point is set to the current point, so the pan in the move case
			// below moves the camera by zero for this event.
			mScrollCameraX = evt.getX();
			mScrollCameraY = evt.getY();
			// falls through to the move handling
		case TouchEvent.ACTION_MOVE:
			// Moving the finger right by 30 pixels moves the camera centre left by 30, so the map
			// follows the finger.
			mZoomCamera.setCenter(mZoomCamera.getCenterX()
					+ (mScrollCameraX - evt.getX()), mZoomCamera.getCenterY()
					+ (mScrollCameraY - evt.getY()));
			mScrollCameraX = evt.getX();
			mScrollCameraY = evt.getY();
			dragCount++;
		// Every action except up reaches this, so the pinch and scroll detectors see the whole
		// gesture.
		default:
			performZoomAndScroll(pSceneTouchEvent);
			break;
		case TouchEvent.ACTION_UP:
			SIGLogger.e("ACTION_UP IS CALLED");
			// Up ends the gesture: the drag count and the start point for isCameraMoved are reset.
			dragCount = 0;
			mStartCameraX = mZoomCamera.getCenterX();
			mStartCameraY = mZoomCamera.getCenterY();
			// Uses scene coordinates from the touch event, not the raw screen ones used for
			// panning.
			switch (currJob) {
			case 2:
				selectGameObjectToMove(pSceneTouchEvent.getX(),
						pSceneTouchEvent.getY());
				break;
			case 3:
				selectGameObjectToSell(pSceneTouchEvent.getX(),
						pSceneTouchEvent.getY());
				break;
			}
		}
		return true;
	}

	/**
	 * Asks to sell the object on the touched tile only when no object is already selected for
	 * placement; touches outside the map or on empty tiles do nothing.
	 */
	public void selectGameObjectToSell(float pX, float pY) {
		DynamicTMXTile tile = mapMgr.getTmxLayer().getTMXTileAt(pX, pY);
		if (tile != null) {
			SIGGameObject gameObject = mapMgr.getMapTilesMatrix()
					.getGameObjectOnTile(tile);
			if (gameObject != null
					&& mSIGPlacementManager.getmSelectedGameObject() == null) {
				SIGGameObjectInfo goInfo = gameObject.getSIGGameObjectInfo();
				// The price shown is the object's demolish percentage value, printed after a
				// dollar sign.
				String pMsg = "Do you want to sell \"" + goInfo.getName()
						+ "\" for $" + goInfo.getDemolishPercentage();
				showSellDialog(gameObject, pMsg);
			}
		}
	}

	public void showSellDialog(final SIGGameObject gameObject, String pMsg) {
		SIGSellDialog sellDialog = new SIGSellDialog(this, null, pMsg,
				gameObject);
		sellDialog.show();
	}

	/**
	 * Starts moving the object on the touched tile and shows the yes/no buttons, but only when
	 * nothing is already selected, so a second tap cannot replace the object being moved.
	 */
	public void selectGameObjectToMove(float pX, float pY) {
		DynamicTMXTile tile = mapMgr.getTmxLayer().getTMXTileAt(pX, pY);
		if (tile != null) {
			SIGGameObject gameObject = mapMgr.getMapTilesMatrix()
					.getGameObjectOnTile(tile);
			if (gameObject != null) {
				if (mSIGPlacementManager.getmSelectedGameObject() == null) {
					getSIGHud().enableYesNoBtns();
					mSIGPlacementManager.moveGameObject(gameObject);
				}
			}
		}

	}

	SIGDBManager dbManager = null;
	public boolean isDialogShowing = false;
	public Boolean windowFocusChanged = false;

	/**
	 * Back is swallowed while a sync runs; otherwise it first leaves friend view or a non-default
	 * HUD, and only from the default HUD does it ask whether to exit.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (getSyncableUserPerformance() != null
					&& getSyncableUserPerformance().isSyncInProgress()) {
				SIGPopUps.showToastShort(this,
						"Saving your game, please wait!");
				return true;
			}
			if (isFriendView || getSIGHud() == null || !getSIGHud().isDefaultHUD()) {
				if (isFriendView && mSIGNeighbourHud != null) {
					try {
					// Errors while returning to the home map are ignored, so back still counts as
					// handled.
					mSIGNeighbourHud.loadHomeMap();
					} catch (Exception ex) {
						
					}
				} else if (getSIGHud() != null) {
					getSIGHud().showDefaultHUD();
				}

			}

			else {
				SIGPopUps.userConfirmationDialog(SIGMainGameActivity.this,
						getString(R.string.Exit_Confirmation),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Confirming the exit saves progress and then ends the process.
								syncDataToSever();
							}
						}, "Yes", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

							}
						}, "No");
				if (dbManager != null)
					dbManager.close();
			}

			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Syncs pending progress on a background thread and then kills the process, so on success the
	 * dialog never has to be dismissed. When the sync throws, the user may continue, which writes
	 * the data to a file before the kill, or cancel and stay in the game.
	 */
	public void syncDataToSever() {
		final ProgressDialog mDialog = SIGPopUps.showSyncProgressDialog(this,
				"Saving game data.. ");
		final SIGMainGameActivity activity = this;
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					if (syncableUserPerformance.isSyncable()) {
						syncableUserPerformance.sync();
						// A fresh tracker replaces the synced one so the same changes are not sent
						// twice.
						syncableUserPerformance = new SycnableUserGamePerformance(
								SIGMainGameActivity.this);
					}
					// Gives subclasses a hook before the process ends; here it does nothing.
					onKillMainProcess();
					android.os.Process.killProcess(android.os.Process.myPid());
				} catch (final Exception ex) {
					uiHandler.post(new Runnable() {

						@Override
						public void run() {
							mDialog.dismiss();
							SIGPopUps
									.userConfirmationDialog(
											SIGMainGameActivity.this,
											"Continue may cause you loose your game progress",
											new DialogInterface.OnClickListener() {

												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {

													DataReaderWriter
															.writeGameSyncDataInFile(
																	activity,
																	syncableUserPerformance);
													onKillMainProcess();
													android.os.Process
															.killProcess(android.os.Process
																	.myPid());
												}
											},
											"Continue",
											new DialogInterface.OnClickListener() {

												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {

												}
											}, "Cancel");
						}
					});
				}

			}
		}).start();
	}

	public void onKillMainProcess() {

	}

	/**
	 * Stops the collection timer and closes the database after the base teardown.
	 */
	@Override
    protected void onDestroy() {

		SIGLogger.i("in On Destroy");
		super.onDestroy();
		if (mSIGCollectionManager != null)
			this.mSIGCollectionManager.stopCollecionTimer();
		if (dbManager != null)
			dbManager.close();
		System.gc();
		SIGFlurryInteg.logEvent("Close SIG Game");
	}

	/**
	 * Creates an object from its info id and places it on the map; the inventory flag is set after
	 * placement, on the object's performance info.
	 */
	public void createAndPlaceSIGObject(int pGameInfoID, boolean isFromInventory)
			throws IOException, SIGCustomException {
		SIGGameObject go = this.createSIGObject(pGameInfoID);

		this.mSIGPlacementManager.placeNewBuildingOnMap(go, false);
		if (isFromInventory)
			go.getSigGameObjectPerformanceInfo().setIsInventory(1);

	}

	/**
	 * Builds a new user-owned object from its database info: the id is the user's current object
	 * count. Businesses and factories get their own collection entity, decorations get none, and a
	 * type outside these three leaves the result null.
	 */
	public SIGGameObject createSIGObject(int pGameInfoID) throws IOException {

		SIGGameObjectDAO gameObjectDAO = new SIGGameObjectDAO();
		SIGGameObjectInfo gameObjectInfo = gameObjectDAO.getGameObjectInfoById(
				this, pGameInfoID);

		// The texture region is looked up or loaded by image name and grid size, with the
		// from-server flag passed through.
		TiledTextureRegion txtrRgn = this.mSIGDynamicTxtrManager
				.getLoadedTxtrRgn(gameObjectInfo.getImageName(),
						gameObjectInfo.getImageTextureRows(),
						gameObjectInfo.getImageTextureColumns(),
						gameObjectInfo.getIsFromServer());

		SIGGameObject go = null;
		SIGCollectionEntity entity = null;

		switch (gameObjectInfo.getType()) {
		case SIGBuildingType.BUSINESS:

			// The cash region is cloned so each business animates its own tile without changing
			// others.
			entity = new SIGCollectionEntity(0, 0,
					mSIGTextureManager.mCashTiledTxtrRgn.clone());

			go = new SIGBusiness(this,
					this.mSIGUserGameObjectsManager.getUserGameObjectCount(),
					pGameInfoID, 0, 0, txtrRgn, gameObjectInfo,
					new SIGITRectangle(gameObjectInfo
							.getOccupyMapTileRows(), gameObjectInfo.getOccupyMapTileCols()),
					entity);
			SIGLogger.i("new Business Created");
			// During early training (step below 9) a new business finishes in 5 instead of its
			// normal duration.
			if (this.getSigTrainingManager().getUserTrainingStep() < 9) {
				go.getSigGameObjectPerformanceInfo().setRemainingTime(5);
			} else {
				go.getSigGameObjectPerformanceInfo().setRemainingTime(
						go.getSIGGameObjectInfo().getTimeDuration());
			}

			break;

		case SIGBuildingType.FACTORY:
			
			entity = getcollectionEntity();

			go = new SIGFactory(this,
					this.mSIGUserGameObjectsManager.getUserGameObjectCount(),
					pGameInfoID, 0, 0, txtrRgn, gameObjectInfo,
					new SIGITRectangle(gameObjectInfo.getOccupyMapTileRows()
							, gameObjectInfo.getOccupyMapTileCols()), entity);
			SIGLogger.i("new Factory Created");
			break;
		case SIGBuildingType.DECORATION:
			go = new SIGDecoration(this,
					this.mSIGUserGameObjectsManager.getUserGameObjectCount(),
                    pGameInfoID, 0, 0, txtrRgn, gameObjectInfo,
					new SIGITRectangle(gameObjectInfo.getOccupyMapTileRows()
							, gameObjectInfo.getOccupyMapTileCols()), null);
			SIGLogger.i("new Business Created");
			break;
		}
		return go;
	}

	@Override
	protected void onPause() {
		try {
			SIGLogger.i("inside onPause");
			if (mSIGSoundManager != null) {
				// Music is paused before the base class pauses the engine; exceptions here are
				// ignored.
				mSIGSoundManager.pauseMusic();
			}
			super.onPause();
		} catch (Exception ex) {

		}

	}

	/**
	 * Tries a synchronous sync when there are pending changes and no sync is running; status code
	 * 11 replaces the tracker with a fresh one, and any failure writes the pending data to a file
	 * instead.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		try {
			if (syncableUserPerformance != null
					&& syncableUserPerformance.isSyncable()
					&& !syncableUserPerformance.isSyncInProgress()) {
				final SIGServerResponse mSyncResponse = syncableUserPerformance
						.sync();
				if (mSyncResponse.getStatusCode() == 11) {
					syncableUserPerformance = new SycnableUserGamePerformance(
							this);
				}
			}

		} catch (Exception e) {
			try {
				DataReaderWriter.writeGameSyncDataInFile(this,
						syncableUserPerformance);
			} catch (Exception ex) {
				SIGLogger.e(ex);
			}
			SIGLogger.e(e);
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onStop() {
		SIGLogger.i("inside onStop");
		SIGFlurryInteg.terminateFlurrySession(this);
		// Pauses collection timing while the activity is not visible; onRestart resumes it.
		if(mSIGCollectionManager!=null)
		mSIGCollectionManager.setPaused(true);
		super.onStop();
	}

	@Override
	protected void onStart() {
		SIGLogger.i("inside onStart");
		SIGFlurryInteg.startFlurrySession(this);
		SIGFlurryInteg.logEvent("Start SIG Game");
		super.onStart();
	}

	@Override
	protected void onRestart() {
		SIGLogger.i("inside onReStart");
		if(mSIGCollectionManager!=null)
		mSIGCollectionManager.setPaused(false);
		super.onRestart();
	}

	@Override
	protected void onResume() {
		SIGLogger.i("inside onResume");

		if (mSIGSoundManager != null) {
			// Music resumes only as far as the saved background-music setting allows.
			mSIGSoundManager
					.resumeMusic(this.getPreferenceManager()
							.getBackGroundMusicStatus());
		}

		super.onResume();

	}

	@Override
	public void onPauseGame() {
		SIGLogger.i("inside onPauseGame");
		super.onPauseGame();
	}

	@Override
	public void onResumeGame() {
		SIGLogger.i("inside onResumeGame");
		// gamePaused is set elsewhere; when it is true the progress bar animation restarts on
		// resume.
		if (gamePaused) {
			mProgressBar.animate();
		}
		super.onResumeGame();

		if (mSIGHud != null)
			mSIGHud.enableHudTouchEvents();

		if (this.rltSplash != null) {
			SIGLogger.i("Goning Splash Image");
		}

	}

	/**
	 * Looks up the info by id and delegates to the other overload, which throws code 2032 when no
	 * info is found.
	 */
	public SIGGameObject loadSIGObject(int pGameInfoID) throws IOException,
			SIGCustomException {

		SIGGameObjectDAO gameObjectDAO = new SIGGameObjectDAO();
		SIGGameObjectInfo gameObjectInfo = gameObjectDAO.getGameObjectInfoById(
				this, pGameInfoID);

		return loadSIGObject(gameObjectInfo);

	}

	/**
	 * Rebuilds an existing object from saved info with user-object index 0, and registers it as a
	 * touch area on the current scene. A type outside the three cases leaves go null, and that
	 * null is passed to registerTouchArea.
	 */
	public SIGGameObject loadSIGObject(SIGGameObjectInfo gameObjectInfo)
			throws IOException, SIGCustomException {

		if (gameObjectInfo == null) {
			throw new SIGCustomException("",
					new NullPointerException(),
					2032);
		}
		TiledTextureRegion txtrRgn = this.mSIGDynamicTxtrManager
				.getLoadedTxtrRgn(gameObjectInfo.getImageName(),
						gameObjectInfo.getImageTextureRows(),
						gameObjectInfo.getImageTextureColumns(),
						gameObjectInfo.getIsFromServer());

		SIGGameObject go = null;
		SIGCollectionEntity entity = null;

		switch (gameObjectInfo.getType()) {
		case SIGBuildingType.BUSINESS:

			entity = new SIGCollectionEntity(0, 0,
					mSIGTextureManager.mCashTiledTxtrRgn.clone());
			go = new SIGBusiness(this, 0, gameObjectInfo.getId(), 0, 0,
					txtrRgn, gameObjectInfo,
					new SIGITRectangle(gameObjectInfo
							.getOccupyMapTileRows(), gameObjectInfo.getOccupyMapTileCols()),
					entity);
			// Only businesses restore their collection entity's state at load time.
			go.setInitialStateOfCollectionEntity();
			break;
		case SIGBuildingType.FACTORY:
			
			entity = getcollectionEntity();

			go = new SIGFactory(this, 0, gameObjectInfo.getId(), 0, 0, txtrRgn,
					gameObjectInfo,
					new SIGITRectangle(
							gameObjectInfo.getOccupyMapTileRows(),
							gameObjectInfo.getOccupyMapTileCols()), entity);
			break;
		case SIGBuildingType.DECORATION:
			go = new SIGDecoration(this, 0, gameObjectInfo.getId(), 0, 0,
					txtrRgn, gameObjectInfo,
					new SIGITRectangle(
							gameObjectInfo.getOccupyMapTileRows(),
							gameObjectInfo.getOccupyMapTileCols()), null);
			break;
		}
		mScene.registerTouchArea(go);
		return go;
	}

	/**
	 * Each factory gets a clone of the shared factory-state region, so the tile shown by one
	 * factory does not change another's.
	 */
	public SIGCollectionEntity getcollectionEntity() {
		return new SIGCollectionEntity(0, 0,
				mSIGTextureManager.mFactoryStatesTextureRgn.clone());

	}

	/**
	 * Dividing by the zoom factor keeps the map under the finger: at zoom 2 a 100-pixel drag moves
	 * the camera 50 units.
	 */
	@Override
	public void onScroll(ScrollDetector pScollDetector,
			TouchEvent pTouchEvent, float pDistanceX, float pDistanceY) {
		final float zoomFactor = this.mZoomCamera.getZoomFactor();
		this.mZoomCamera.offsetCenter(-pDistanceX / zoomFactor, -pDistanceY
				/ zoomFactor);
	}

	@Override
	public void onPinchZoom(PinchZoomDetector pPinchZoomDetector,
			TouchEvent pTouchEvent, float pZoomFactor) {
		// Example with limits 0.5 and 2: a pinch that starts at zoom 1.0 and reaches factor 1.5
		// sets zoom 1.5; factor 2.5 would give 2.5, which is out of range, so the camera keeps its
		// last zoom.
		currentZoom = lastZoomValue * pZoomFactor;
		if (currentZoom <= SIGScreenManager.ZOOM_IN_LIMIT && currentZoom >= SIGScreenManager.ZOOM_OUT_LIMIT)
			this.mZoomCamera.setZoomFactor(currentZoom);
	}

	@Override
	public void onPinchZoomFinished(PinchZoomDetector pPinchZoomDetector,
			TouchEvent pTouchEvent, float pZoomFactor) {
		// Applies the same limit check once more for the final factor when the pinch ends.
		currentZoom = lastZoomValue * pZoomFactor;
		if (currentZoom <= SIGScreenManager.ZOOM_IN_LIMIT && currentZoom >= SIGScreenManager.ZOOM_OUT_LIMIT)
			this.mZoomCamera.setZoomFactor(currentZoom);
	}

	@Override
	public void onPinchZoomStarted(PinchZoomDetector pPinchZoomDetector,
			TouchEvent pSceneTouchEvent) {
		// Recording the zoom at the start means each update scales from this base, not from the
		// previous update.
		lastZoomValue = this.mZoomCamera.getZoomFactor();
	}

	public void onManualZoomIn() {
		// Example: zoom 1.0 plus a step of 0.25 gives 1.25, applied only while it stays between
		// the zoom-out and zoom-in limits.
		currentZoom = this.mZoomCamera.getZoomFactor() + SIGScreenManager.MANUAL_ZOOM_FACTOR;
		if (currentZoom <= SIGScreenManager.ZOOM_IN_LIMIT && currentZoom >= SIGScreenManager.ZOOM_OUT_LIMIT)
			this.mZoomCamera.setZoomFactor(currentZoom);

	}

	public void onManualZoomOut() {
		currentZoom = this.mZoomCamera.getZoomFactor() - SIGScreenManager.MANUAL_ZOOM_FACTOR;
		if (currentZoom <= SIGScreenManager.ZOOM_IN_LIMIT && currentZoom >= SIGScreenManager.ZOOM_OUT_LIMIT)
			this.mZoomCamera.setZoomFactor(currentZoom);
	}

	/**
	 * The pinch detector sees every event first; while it reports zooming the scroll detector is
	 * off, and scrolling comes back only on a new down, so a finger left over after a pinch does
	 * not scroll. Exceptions here are ignored.
	 */
	public void performZoomAndScroll(final TouchEvent pSceneTouchEvent) {
		try {
			if (mPinchZoomDetector != null) {
				this.mPinchZoomDetector.onTouchEvent(pSceneTouchEvent);
				if (this.mPinchZoomDetector.isZooming()) {
					this.mScrollDetector.setEnabled(false);
				} else {
					if (pSceneTouchEvent.isActionDown()) {
						this.mScrollDetector.setEnabled(true);
					}
					this.mScrollDetector.onTouchEvent(pSceneTouchEvent);
				}
			} else {
				this.mScrollDetector.onTouchEvent(pSceneTouchEvent);
			}
		} catch (Exception e) {

		}
	}

	public int getFriendIdToLoad() {
		return friendIdToLoad;
	}

	public void setFriendIdToLoad(int friendIdToLoad) {
		this.friendIdToLoad = friendIdToLoad;
	}

	public boolean isFriendView() {
		return isFriendView;
	}

	public void setFriendView(boolean isFriendView) {
		this.isFriendView = isFriendView;
	}

	public RenderSurfaceView getSurfaceView() {
		return mRenderSurfaceView;
	}

	SIGCameraFrameHUD mCameraHUD;
	FaceBookManager mFaceBookManager;

	/**
	 * Lazily creates one Facebook manager; onActivityResult forwards results only if it already
	 * exists.
	 */
	public FaceBookManager getFaceBookManager() {
		if (mFaceBookManager == null) {
			mFaceBookManager = new FaceBookManager(this);
		}
		return mFaceBookManager;

	}

	/**
	 * Lazily creates the camera-frame HUD and keeps reusing it.
	 */
	public SIGCameraFrameHUD getmCameraHUD() {
		if (this.mCameraHUD == null) {
			this.mCameraHUD = new SIGCameraFrameHUD(this);

		}
		return mCameraHUD;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// fb integ
		if (mFaceBookManager != null) {
			try {
				// Facebook gets every activity result; its errors are logged so the in-app check
				// below still runs.
				mFaceBookManager.authorizeCallback(requestCode, resultCode,
						data);
			} catch (Exception e) {
				SIGLogger.e(e);
			}
		}

		// in-App integ...
		if (requestCode == 1231098) {
			// Only results with this request code go to the in-app controller.
			getInAppController().onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Derives a PBEWithMD5AndDES key from a fixed password, SIGConstants.SALT and 100 iterations;
	 * returns null if the algorithm is missing, logging other failures.
	 */
	public SecretKey generateSecretKEY() {
		SecretKey key = null;
		PBEKeySpec pbeks = new PBEKeySpec("PBE_PASSWORD_PLACEHOLDER".toCharArray(),
				SIGConstants.SALT, 100);
		try {
			SecretKeyFactory skf = SecretKeyFactory
					.getInstance("PBEWithMD5AndDES");
			key = skf.generateSecret(pbeks);
		} catch (NoSuchAlgorithmException e) {
		} catch (Exception e) {
			SIGLogger.e(e);
		}
		return key;
	}

	public SIGNewsStreamCalls getNewsStreamCalls() {
		return mSIGNewsStreamCalls;
	}

	public void setNewsStreamCalls(SIGNewsStreamCalls pSIGNewsStreamCalls) {
		mSIGNewsStreamCalls = pSIGNewsStreamCalls;
	}

	/**
	 * Lazily builds the controller; the server call must exist first because the controller is
	 * created with it, then initialise links it to this activity.
	 */
	public InAppController getInAppController() {
		if (mInAppController == null) {
			if (mInAppServerCall == null)
				initInAppServerCall();
			mInAppController = InAppController.getInstence(this,
					mInAppServerCall);
			mInAppController.initialize(this);
		}
		return mInAppController;
	}

	/**
	 * Lazily creates the nursery and reuses it until a setter replaces it.
	 */
	public Nursery getNursery() {
		if (mNursery == null) {
			mNursery = new Nursery(this);
		}
		return mNursery;
	}

	public void setNursery(Nursery mNursery) {
		this.mNursery = mNursery;
	}

	protected SIGMapManager mapMgr;
	private boolean isFreezeFeatureActive = false;
	protected NotificationManager mNotificationManager;
	protected InAppController mInAppController;
	protected InAppServerCall mInAppServerCall;
	protected SIGPreferenceManager mPreferenceManager;
	protected SIGFightManager mFightManager;
	protected SIGInventoryManager mInventoryManager;
	private SIGHitListManager mHitListManager;

	public SIGFightManager getFightManager() {
		return this.mFightManager;
	}

	public void setFightManager(SIGFightManager pFightManager) {
		this.mFightManager = pFightManager;
	}

	public SIGHitListManager getHitListManager() {
		return this.mHitListManager;
	}

	public void setHitListManager(SIGHitListManager pHitListManager) {
		this.mHitListManager = pHitListManager;
	}

	public SIGInventoryManager getInventoryManager() {
		return this.mInventoryManager;
	}

	public void setInventoryManager(SIGInventoryManager pInventoryManager) {
		this.mInventoryManager = pInventoryManager;
	}

	// ===========================================================
	// Managers
	// ===========================================================

	protected SIGCollectionManager mSIGCollectionManager;
	protected SycnableUserGamePerformance syncableUserPerformance;
	protected SIGDynamicTxtrManager mSIGDynamicTxtrManager;
	protected SIGTextureManager mSIGTextureManager;
	protected SIGPlacementManager mSIGPlacementManager;
	protected SIGFontManager mSIGFontManager;
	protected SIGLogin mSigLogin;
	protected SIGSoundManager mSIGSoundManager;
	private SIGLiveMessages mSIGLiveMessages;
	protected SIGTrainingManager mSigTrainingManager;
	protected SIGUserGameObjectsManager mSIGUserGameObjectsManager;

	/**
	 * Shows the move tool only for job 2 and the sell tool only for job 3, hides both for 1, 4 and
	 * 5, and leaves the tools unchanged for other values; the job is stored in every case.
	 */
	public void setCurrJob(int pCurrJob) {
		switch (pCurrJob) {
		case 2:
			getSIGHud().moveToolVisible(true);
			getSIGHud().sellToolVisible(false);
			break;
		case 3:
			getSIGHud().moveToolVisible(false);
			getSIGHud().sellToolVisible(true);
			break;
		case 1:
		case 4:
		case 5:
			getSIGHud().moveToolVisible(false);
			getSIGHud().sellToolVisible(false);
			break;
		}
		currJob = pCurrJob;
		SIGLogger.e("set current job to " + pCurrJob);
	}

	public int getCurrJob() {
		return currJob;
	}

	/**
	 * Creates a login helper if onLoadResources has not yet done so.
	 */
	public SIGLogin getSigLogin() {
		if (mSigLogin == null) {
			mSigLogin = new SIGLogin(this);
		}

		return mSigLogin;
	}

	/**
	 * A null engine is only logged and still returned.
	 */
	public org.anddev.andengine.engine.Engine getEngine() {
		if (mEngine == null) {
			SIGLogger.e("You are getting null mEngine object");
		}
		return this.mEngine;
	}

	public org.anddev.andengine.entity.scene.Scene getScene() {
		if (mScene == null) {
			SIGLogger.e("You are getting null mScene object");
		}
		return this.mScene;
	}

	public org.anddev.andengine.engine.camera.ZoomCamera getCamera() {
		if (mZoomCamera == null) {
			SIGLogger.e("You are getting null mZoomCamera object");
		}
		return this.mZoomCamera;
	}

	public SIGPreferenceManager getPreferenceManager() {
		return mPreferenceManager;
	}

	public void setPreferenceManager(SIGPreferenceManager mPreferenceManager) {
		this.mPreferenceManager = mPreferenceManager;
	}

	public SIGMapManager getMapMgr() {
		return mapMgr;
	}

	public void setMapMgr(SIGMapManager pMapManager) {
		this.mapMgr = pMapManager;
	}

	public SIGUserGameObjectsManager getSIGUserGameObjectsMgr() {
		return this.mSIGUserGameObjectsManager;
	}

	public void setSIGUserGameObjectsMgr(
			SIGUserGameObjectsManager pGameObjectsManager) {
		this.mSIGUserGameObjectsManager = pGameObjectsManager;
	}

	public SIGTrainingManager getSigTrainingManager() {
		return mSigTrainingManager;
	}

	public void setSigTrainingManager(SIGTrainingManager mSigTrainingManager) {
		this.mSigTrainingManager = mSigTrainingManager;
	}

	public SIGCollectionManager getSIGCollectionManager() {
		return mSIGCollectionManager;
	}

	public SIGTextureManager getSIGTextureMgr() {
		return mSIGTextureManager;
	}

	public SIGFontManager getSIGFontMgr() {
		return mSIGFontManager;
	}

	public SIGLiveMessages getSIGLiveMessages() {
		return mSIGLiveMessages;
	}

	public SIGHud getSIGHud() {

		return mSIGHud;
	}

	public void setSIGHud(SIGHud mSIGHud) {
		this.mSIGHud = mSIGHud;

	}

	public SIGDynamicTxtrManager getSIGDynamicTxtrManager() {
		return this.mSIGDynamicTxtrManager;
	}

	public SIGPlacementManager getSIGPlacementManager() {
		return mSIGPlacementManager;
	}

	public SIGNeighbourHud getmSIGNeighbourHud() {
		return mSIGNeighbourHud;
	}

	public void setmSIGNeighbourHud(SIGNeighbourHud mSIGNeighbourHud) {
		this.mSIGNeighbourHud = mSIGNeighbourHud;
	}

	// ==========================================================
	// Dialogue references
	// ==========================================================

	public SIGMenuDialog getNewMenuDialog() {
		// Leaves move or sell mode before the menu opens, so a tap after closing the menu does not
		// move or sell anything.
		this.selectNormalMode();
		return new SIGMenuDialog(this, null);
	}

	public SIGRateAppDialog getRateAppDialog() {
		return new SIGRateAppDialog(this, null);
	}

	public SIGRatingDialog getRateMapDialog() {
		return new SIGRatingDialog(this, null);
	}

	public SIGLogin getNewSIGLogin() {
		return new SIGLogin(this);
	}

	// =================================================================
	// Dialog References
	// =================================================================

	public SIGDialog getNewRegistrationDialog() {
		return new SIGRegistrationDialog(this, null);
	}

	public void showReferralDialog() {
		SIGReferralDialog referralDialog = new SIGReferralDialog(this, null);
		referralDialog.show();
	}

	public void showCancelDialog(SIGFactory pFactory) {
		SIGCancelOrderDialog dialog = new SIGCancelOrderDialog(this, null,
				pFactory);
		dialog.show();
	}

	public void showGameInventoryDialog(SIGDialog pParentDialog,
			SIGFactory pFactory, int pFactoryTypeId) {
		SIGGameInventoryDialog dialog = new SIGGameInventoryDialog(this, null,
				pFactory, pFactoryTypeId);
		dialog.show();
	}

	public void showMessagesDialog() {
		// The dialog is shown before its messages load.
		SIGMessagesDialog dialog = new SIGMessagesDialog(this, null, false);
		dialog.show();
		dialog.loadMessages();
	}

	public void showInAppDialog() {
		SIGInAppDialog inappDialog = new SIGInAppDialog(this, null);
		inappDialog.show();
	}

	public void showBankDialog() {
		SIGBankDialog bankDialog = new SIGBankDialog(this, null);
		// init runs after show, on the visible dialog.
		bankDialog.show();
		bankDialog.init();
	}

	public void showFightDialog() {
		FightDialog mDialog = new FightDialog(this, null);
		mDialog.show();
		mDialog.loadFightList();
		mDialog.enableTouch();

	}

	/**
	 * Shows a waiting dialog and hands it to the task, which dismisses it when done.
	 */
	public void getFightDialog() {
		ProgressDialog pdDialog = SIGPopUps.showLoadingProgressDialog(this,
				getString(R.string.FIGHT_WAIT));
		new getFightDialog().execute(pdDialog);
	}

	/**
	 * Syncs pending progress in the background before showing the fight list, so the fight screen
	 * works from saved data. The progress dialog passes through as the result so onPostExecute can
	 * dismiss it on the UI thread.
	 */
	private class getFightDialog extends
			AsyncTask<ProgressDialog, Void, ProgressDialog> {

		@Override
		protected ProgressDialog doInBackground(ProgressDialog... params) {

			try {
				if (syncableUserPerformance.isSyncable()) {
					SIGServerResponse mSyncResponse = syncableUserPerformance
							.sync();
					// Status code 11 refreshes the HUD from the returned user data and starts a
					// fresh tracker.
					if (mSyncResponse.getStatusCode() == 11) {
						getSIGHud().updateHUDValues(
								mSyncResponse.getData().getUserData());
						syncableUserPerformance = new SycnableUserGamePerformance(
								SIGMainGameActivity.this);
					}
				}
				// The dialog is shown on the UI thread even when there was nothing to sync.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						showFightDialog();

					}
				});

			} catch (final SIGCustomException ex) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						switch (ex.getErrorCode()) {
						// Code 2010 offers a retry that reruns the whole sync-then-show sequence.
						case 2010:

							SIGPopUps.retryCancelDialog(
									SIGMainGameActivity.this, ex,
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											getFightDialog();

										}

									}, new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {

										}
									});

							break;
						// Codes 2017, 2019 and 2020 produce no message; any other code shows the
						// text from getErrorMessage.
						case 2017:
						case 2019:
						case 2020:
							break;
						default:
							SIGPopUps.showMsgDialog(SIGMainGameActivity.this,
									getErrorMessage(ex.getErrorCode()));
							break;
						}

					}

				});
			}

			return params[0];
		}

		@Override
		protected void onPostExecute(ProgressDialog mDialog) {
			mDialog.dismiss();
		}

	}

	/**
	 * A failed check or an exception both leave result false, which shows the code 2031 message
	 * whose only button finishes the activity.
	 */
	public void gameCIHCheck() {
		boolean result = false;
		try {
			result = mSigLogin.checkGameCIH(SIGMainGameActivity.this);

		} catch (Exception e) {

		}
		if (!result)
			SIGPopUps.showMessageDialog(SIGMainGameActivity.this,
					getErrorMessage(2031),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();

						}
					}, "Exit");
	}

	/**
	 * Builds the HUD from the user's cash, coins and level, initialises it before giving it the
	 * user info, and shows the remaining energy time formatted as a timer.
	 */
	public void createHud(UserInfo userData) {
		mSIGHud = new SIGHud(this, userData.getCash(), userData.getCoins(),
				userData.getLevel(), 0);
		mSIGHud.initialise();
		mSIGHud.setUserInfo(userData);
		mSIGHud.setEnergyTimerText(OutputFormatter
				.convertSecondsToTimerFormat(SIGConstants.ENERGY_REMAINING_TIME_SECONDS));
		setSIGHud(mSIGHud);
	}

	/**
	 * Uses a fixed light colour during the day; before MORNING_TIMING_RANGE or after
	 * EVENING_TIMING_RANGE the colour and alpha scale with the hour. Example with a morning range
	 * of 6: hour 3 gives about 255 / 6 * 3, roughly 127, so each channel is near half brightness.
	 */
	public void setGameBackground() {
		ColorBackground color = new ColorBackground(193.0f / 255, 210.0f / 255,
				215.0f / 255);
		int hour = GregorianCalendar.getInstance().get(GregorianCalendar.HOUR_OF_DAY);
		SIGLogger.i("hour of day: " + hour);
		if (hour < SIGConstants.MORNING_TIMING_RANGE
				|| hour > SIGConstants.EVENING_TIMING_RANGE) {
			float factor = 0;
			if (hour <= SIGConstants.MORNING_TIMING_RANGE)
				factor = 255 / SIGConstants.MORNING_TIMING_RANGE * hour;
			else if (hour >= SIGConstants.EVENING_TIMING_RANGE)
				factor = (255 / (24 - SIGConstants.EVENING_TIMING_RANGE))
						* (24 - hour);
			color = new ColorBackground(factor / 255, factor / 255,
					factor / 255, factor / 255);
		}

		// mScene must already exist, so onLoadScene calls this after createSceneObject.
		mScene.setBackground(color);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		SIGLogger.i("in onConfigurationChanged Overriden Function");
		super.onConfigurationChanged(newConfig);
	}

	// -----------------------------------------------------------------------------------------------
	// Notifications

	public void registerC2DNotifs() {
	}

	/**
	 * Always uses notification id 1, so a new notification replaces the previous one; it
	 * auto-cancels when tapped and reopens the game through a copy of the launching intent.
	 */
	public void notifyUserForCollections(String contentTitle, String tickerText,
			String message) {
		SIGLogger.i("inside notification method...");
		Notification notification = new Notification(R.drawable.icon,
				tickerText, System.currentTimeMillis());
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
				new Intent(this.getIntent()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), 0);
		notification.setLatestEventInfo(SIGMainGameActivity.this, contentTitle,
				message, pendingIntent);

		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		if (mNotificationManager != null) {
			mNotificationManager.notify(1, notification);
		}
	}

	// ----------------------------------------------------------------------------
	// Garbage collector and Memory Management

	public void unbindDrawables() {
		// Walks the tree under rlt_main so its views and backgrounds can be reclaimed.
		unbindDrawables(findViewById(R.id.rlt_main));
		System.gc();
	}

	/**
	 * Clears each background's callback so the drawable holds no reference to its view, recurses
	 * into children, then removes them from each group.
	 */
	private void unbindDrawables(View view) {
		if (view != null) {
			if (view != null && view.getBackground() != null) {
				view.getBackground().setCallback(null);
			}
			if (view instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
					unbindDrawables(((ViewGroup) view).getChildAt(i));
				}
				((ViewGroup) view).removeAllViews();
			}
		}
	}

	/**
	 * Walks children from last to first, depth first, releasing each child's subtree before
	 * detaching it, so removals never shift the indexes still to visit; count grows by one per
	 * detached entity.
	 */
	public void releaseSceneResource(final IEntity e) {
		for (int i = e.getChildCount() - 1; i >= 0; i--) {

			releaseSceneResource(e.getChild(i));
			e.getChild(i).detachSelf();
			count++;
		}
	}

	/**
	 * Only move and sell modes are left; the move tool is deselected before the mode returns to 1.
	 */
	public void selectNormalMode() {
		if (currJob == 2
				|| currJob == 3) {
			if (currJob == 2)
				this.getSIGPlacementManager().deselectMoveTool();
			setCurrJob(1);

		}
	}

	public RelativeLayout rltSplash;

	/**
	 * Posted to the UI thread so callers on other threads can hide the splash.
	 */
	public void hideSplash() {
		SIGLogger.e("HIDING SPLASH 2");
		uiHandler.post(new Runnable() {
			public void run() {
				rltSplash.setVisibility(View.GONE);
			}
		});

	}

	/**
	 * Touches the view directly, so it must be called on the UI thread.
	 */
	public void showSplash() {

		rltSplash.setVisibility(View.VISIBLE);
	}

	@Override
	public void runOnUpdateThread(Runnable pRunnable) {
		super.runOnUpdateThread(pRunnable);
	}

	public void runOnBackendSyncComplete(SIGServerResponse syncResponse) {

	}

	public void showConfirmationDialog(String textMsg,
			DialogInterface.OnClickListener yes, String yesBtnText,
			DialogInterface.OnClickListener no, String noBtnText) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(textMsg)
				.setCancelable(false)
				.setPositiveButton(yesBtnText, yes)
				.setNegativeButton(noBtnText, no);
		AlertDialog alert = builder.create();
		alert.show();
	}

	public void showInventoryDialog() {
		SIGUserInventoryDialog invDialog = new SIGUserInventoryDialog(this,
				null);
		invDialog.show();
	}

	/**
	 * Shows a non-cancelable dialog with a single button labelled yesBtnText that runs yes.
	 */
	public void showMessageDialog(String textMsg,
			DialogInterface.OnClickListener yes, String yesBtnText,
			DialogInterface.OnClickListener no, String noBtnText,
			boolean isMessage) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(textMsg).setCancelable(false)
				.setNegativeButton(yesBtnText, yes);

		AlertDialog alert = builder.create();

		alert.show();

	}

	/**
	 * Maps known error codes to display text; codes 63 and 78 share one message, and any unlisted
	 * code returns "".
	 */
	public String getErrorMessage(int errorCode) {
		String message = "";
		switch (errorCode) {
		case 5:
			message = getString(R.string.USER_NOT_REGISTER);
			break;
		case 63:
		case 78:
			message = getString(R.string.GET_HITLIST_FAILED);
			break;
		case 71:
			message = getString(R.string.GET_HITLIST_EMPTY);
			break;
		case 85:
			message = getString(R.string.LEVEL_INCREASED_SUCCESSFULLY);
			break;
		case 2010:
			message = getString(R.string.INTERNET_FAILURE);
			break;

		case 2017:
			message = getString(R.string.SERVER_RESPONSE_INVALID);
			break;
		case 2018:
			message = getString(R.string.GAME_DATAFILE_CORRUPTED);
			break;
		case 2019:
			message = getString(R.string.SYNC_FAILED);
			break;
		case 2020:
			message = getString(R.string.UNKNOWN_INNER_EXCEPTION);
			break;

		case 2024:
			message = getString(R.string.GAMEOBJECTS_DATA_INVALID);
			break;

		case 2025:
			message = getString(R.string.GAME_DATA_INCOMPLETE);
			break;
		case 2030:
			message = SIGMessages.NOT_ENOUGH_CASH;
			break;
		case 2031:
			message = getString(R.string.HACKING_SOFTWARE_INSTALLED);
			break;
		case 2032:
			message = getString(R.string.LEVEL_INCREASED_SUCCESSFULLY);
			break;
		}
		return message;
	}

	public ProgressBarManager getmProgressBar() {
		return mProgressBar;
	}

	public void setmProgressBar(ProgressBarManager mProgressBar) {
		this.mProgressBar = mProgressBar;
	}

	@Override
	public void iOnSyncStarted() {

	}

	@Override
	public void iOnSyncResponse(SIGServerResponse pResponse) {
	}

	@Override
	public void iOnSyncException(Exception e) {
	}

	@Override
	public void iOnSyncFinish(SIGServerResponse mResponse) {
	}

	/**
	 * Reads ANDROID_ID; getDeviceId_2 falls back to it when the telephony id is missing.
	 */
	public String getUDID() {
		return Settings.System.getString(super.getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}

	/**
	 * Returns null here; a subclass overrides it where battle units exist.
	 */
	public SIGBattleUnitsManager getBattleUnitMgr() {
		return null;
	}

	/**
	 * Overridable so a subclass can supply its own server call before the controller is built.
	 */
	protected void initInAppServerCall() {
		mInAppServerCall = new InAppServerCall(this);
	}

	@Override
	public void OnPurchaseSuccess(String sku) {
	}

	@Override
	public void OnPurchaseFail(String sku) {

	}

	public void setFreezeFeatureActive(boolean isFreezeFeatureActive) {
		this.isFreezeFeatureActive = isFreezeFeatureActive;
	}

	public boolean isFreezeFeatureActive() {
		return isFreezeFeatureActive;
	}

	public boolean isFacebookDialoge() {
		return isFacebookDialoge;
	}

	public void setFacebookDialoge(boolean isFacebookDialoge) {
		this.isFacebookDialoge = isFacebookDialoge;
	}

	public boolean isNewDataFromServer() {
		return isNewDataFromServer;
	}

	public void setNewDataFromServer(boolean isNewDataFromServer) {
		this.isNewDataFromServer = isNewDataFromServer;
	}

}
