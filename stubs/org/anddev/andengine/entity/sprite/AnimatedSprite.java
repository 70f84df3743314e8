// Stand-in for the game engine's AnimatedSprite: steps the tile index by frame durations (ms) as
// the engine ticks.
package org.anddev.andengine.entity.sprite;

import java.util.Arrays;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Each tick adds the elapsed milliseconds, wraps them modulo the summed durations when looping,
 * and walks the running sums to pick the tile; otherwise, or when the total is zero, it stops on
 * the last tile.
 */
public class AnimatedSprite extends TiledSprite {
	private long[] mFrameDurations;
	private int mFirstTileIndex;
	private boolean mLoop, mAnimationRunning;
	private float mAnimationMillis;

	public AnimatedSprite(float pX, float pY, TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion);
	}

	public AnimatedSprite animate(long pFrameDurationEach) {
		long[] durations = new long[getTextureRegion().getTileCount()];
		Arrays.fill(durations, pFrameDurationEach);
		return animate(durations, true);
	}

	public AnimatedSprite animate(long[] pFrameDurations, boolean pLoop) {
		return animate(pFrameDurations, 0, pFrameDurations.length - 1, pLoop);
	}

	public AnimatedSprite animate(long[] pFrameDurations, int pFirstTileIndex, int pLastTileIndex, boolean pLoop) {
		mFrameDurations = pFrameDurations;
		mFirstTileIndex = pFirstTileIndex;
		mLoop = pLoop;
		mAnimationMillis = 0;
		mAnimationRunning = pFrameDurations.length > 0;
		setCurrentTileIndex(pFirstTileIndex);
		return this;
	}

	public void stopAnimation(int pTileIndex) {
		mAnimationRunning = false;
		setCurrentTileIndex(pTileIndex);
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (!mAnimationRunning)
			return;
		long total = 0;
		for (long d : mFrameDurations)
			total += d;
		mAnimationMillis += pSecondsElapsed * 1000;
		if (mAnimationMillis >= total) {
			if (!mLoop || total <= 0) {
				mAnimationRunning = false;
				setCurrentTileIndex(mFirstTileIndex + mFrameDurations.length - 1);
				return;
			}
			mAnimationMillis %= total;
		}
		int frame = 0;
		for (long sum = mFrameDurations[0]; sum <= mAnimationMillis; sum += mFrameDurations[++frame])
			;
		setCurrentTileIndex(mFirstTileIndex + frame);
	}
}
