// Stand-in for the game engine's Engine: holds options, camera, scene and managers. Instead of an
// update thread it ticks on the main looper every 1/30 s (of the looper's clock) while started:
// queued runnables, update handlers, the camera's HUD, then the scene. Touches on the render view
// go to the HUD, then to the scene, in its coordinates.
package org.anddev.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import org.anddev.andengine.audio.music.MusicManager;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;

public class Engine implements View.OnTouchListener {
	/**
	 * Integer division makes each tick 33 ms, about 30.3 per second. AndEngine's Engine instead
	 * updates on its own thread as often as it can.
	 */
	private static final long TICK_MILLIS = 1000 / 30;

	private final EngineOptions mEngineOptions;
	private final Camera mCamera;
	private Scene mScene;
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final MusicManager mMusicManager = new MusicManager();
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final ArrayList<Runnable> mUpdateThreadRunnables = new ArrayList<Runnable>();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private boolean mRunning;
	private long mLastTick;

	private final Runnable mTick = new Runnable() {
		public void run() {
			long now = SystemClock.uptimeMillis();
			float seconds = (now - mLastTick) / 1000f;
			mLastTick = now;
			mHandler.postDelayed(this, TICK_MILLIS);
			onUpdate(seconds);
		}
	};

	public Engine(EngineOptions pEngineOptions) {
		mEngineOptions = pEngineOptions;
		mCamera = pEngineOptions.getCamera();
	}

	public void start() {
		if (!mRunning) {
			mRunning = true;
			mLastTick = SystemClock.uptimeMillis();
			mHandler.postDelayed(mTick, TICK_MILLIS);
		}
	}

	public void stop() {
		mRunning = false;
		mHandler.removeCallbacks(mTick);
	}

	/** One engine step; normally called by the looper tick. */
	public void onUpdate(float pSecondsElapsed) {
		Runnable[] runnables = mUpdateThreadRunnables.toArray(new Runnable[0]);
		mUpdateThreadRunnables.clear();
		for (Runnable r : runnables)
			r.run();
		for (IUpdateHandler h : mUpdateHandlers.toArray(new IUpdateHandler[0]))
			h.onUpdate(pSecondsElapsed);
		mCamera.onUpdate(pSecondsElapsed);
		if (mScene != null)
			mScene.onUpdate(pSecondsElapsed);
	}

	/** Runs pRunnable at the next tick. */
	public void runOnUpdateThread(Runnable pRunnable) {
		mUpdateThreadRunnables.add(pRunnable);
	}

	public void registerUpdateHandler(IUpdateHandler pUpdateHandler) {
		mUpdateHandlers.add(pUpdateHandler);
	}

	public Scene getScene() {
		return mScene;
	}

	public void setScene(Scene pScene) {
		mScene = pScene;
	}

	public void onLoadComplete(Scene pScene) {
		setScene(pScene);
	}

	public TextureManager getTextureManager() {
		return mTextureManager;
	}

	public FontManager getFontManager() {
		return mFontManager;
	}

	public MusicManager getMusicManager() throws IllegalStateException {
		if (!mEngineOptions.needsMusic())
			throw new IllegalStateException("Music not enabled in EngineOptions");
		return mMusicManager;
	}

	/**
	 * Surface pixels are mapped onto the camera (a view without a size counts as camera-sized):
	 * the HUD gets camera coordinates, the scene gets scene coordinates (camera offset and zoom).
	 */
	public boolean onTouch(View pView, MotionEvent pEvent) {
		float cameraWidth = mCamera.getWidth() * mCamera.getZoomFactor();
		float cameraHeight = mCamera.getHeight() * mCamera.getZoomFactor();
		float relX = pEvent.getX() / (pView.getWidth() > 0 ? pView.getWidth() : cameraWidth);
		float relY = pEvent.getY() / (pView.getHeight() > 0 ? pView.getHeight() : cameraHeight);
		int action = pEvent.getActionMasked();
		HUD hud = mCamera.getHUD();
		if (hud != null && hud.onSceneTouchEvent(new TouchEvent(action, relX * cameraWidth, relY * cameraHeight, pEvent)))
			return true;
		if (mScene != null)
			mScene.onSceneTouchEvent(new TouchEvent(action, mCamera.getMinX() + relX * mCamera.getWidth(),
					mCamera.getMinY() + relY * mCamera.getHeight(), pEvent));
		return true;
	}
}
