// Stand-in for the game engine's BaseGameActivity: onCreate loads the engine and sets the content
// view; the first resume loads resources and the scene, then every resume starts the engine's
// tick and calls onResumeGame; pause stops the tick and calls onPauseGame. Holds uiHandler (main
// looper).
package org.anddev.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.view.RenderSurfaceView;

public abstract class BaseGameActivity extends Activity {
	public Handler uiHandler = new Handler(Looper.getMainLooper());
	protected Engine mEngine;
	protected RenderSurfaceView mRenderSurfaceView;
	private boolean mGameLoaded;

	public abstract Engine onLoadEngine();

	public abstract void onLoadResources();

	public abstract Scene onLoadScene();

	public abstract void onLoadComplete();

	public void onResumeGame() {
	}

	public void onPauseGame() {
	}

	public Engine getEngine() {
		return mEngine;
	}

	public void runOnUpdateThread(Runnable pRunnable) {
		getEngine().runOnUpdateThread(pRunnable);
	}

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		mEngine = onLoadEngine();
		// EngineOptions are not applied here; AndEngine's activity sets fullscreen and screen
		// orientation from them before the content view.
		onSetContentView();
	}

	protected void onSetContentView() {
		mRenderSurfaceView = new RenderSurfaceView(this);
		mRenderSurfaceView.setRenderer(getEngine());
		setContentView(mRenderSurfaceView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!mGameLoaded) {
			mGameLoaded = true;
			onLoadResources();
			Scene scene = onLoadScene();
			getEngine().onLoadComplete(scene);
			onLoadComplete();
		}
		getEngine().start();
		onResumeGame();
	}

	@Override
	protected void onPause() {
		super.onPause();
		getEngine().stop();
		onPauseGame();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		getEngine().stop();
	}
}
