// Stand-in for the game engine's BaseSplashActivity: a game activity whose scene shows the splash
// image for getSplashDuration() seconds (main looper clock), then starts the follow-up activity and
// finishes.
package org.anddev.andengine.ui.activity;

import android.app.Activity;
import android.content.Intent;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.EngineOptions.ScreenOrientation;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.source.ITextureSource;
import org.anddev.andengine.util.MathUtils;

public abstract class BaseSplashActivity extends BaseGameActivity {
	private ITextureSource mSplashTextureSource;
	private TextureRegion mSplashTextureRegion;

	protected abstract ScreenOrientation getScreenOrientation();

	protected abstract ITextureSource onGetSplashTextureSource();

	protected abstract float getSplashDuration();

	protected abstract Class<? extends Activity> getFollowUpActivity();

	@Override
	public Engine onLoadEngine() {
		mSplashTextureSource = onGetSplashTextureSource();
		int width = mSplashTextureSource.getWidth(), height = mSplashTextureSource.getHeight();
		return new Engine(new EngineOptions(true, getScreenOrientation(), new RatioResolutionPolicy(width, height),
				new Camera(0, 0, width, height)));
	}

	@Override
	public void onLoadResources() {
		Texture texture = new Texture(MathUtils.nextPowerOfTwo(mSplashTextureSource.getWidth()),
				MathUtils.nextPowerOfTwo(mSplashTextureSource.getHeight()), TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mSplashTextureRegion = TextureRegionFactory.createFromSource(texture, mSplashTextureSource, 0, 0);
		getEngine().getTextureManager().loadTexture(texture);
	}

	@Override
	public Scene onLoadScene() {
		Scene scene = new Scene();
		scene.attachChild(new Sprite(0, 0, mSplashTextureRegion));
		return scene;
	}

	@Override
	public void onLoadComplete() {
		// Timed on the main looper, so it also runs out while paused; AndEngine's splash uses a
		// TimerHandler that counts engine updates only.
		uiHandler.postDelayed(new Runnable() {
			public void run() {
				startActivity(new Intent(BaseSplashActivity.this, getFollowUpActivity()));
				finish();
			}
		}, (long) (getSplashDuration() * 1000));
	}
}
