// Stand-in for the game engine's Music: keeps whether it is playing; plays nothing.
package org.anddev.andengine.audio.music;

public class Music {
	private boolean mPlaying;

	Music() {
	}

	public boolean isPlaying() {
		return mPlaying;
	}

	public void play() {
		mPlaying = true;
	}

	public void pause() {
		mPlaying = false;
	}

	public void resume() {
		mPlaying = true;
	}

	public void stop() {
		mPlaying = false;
	}

	/**
	 * Ignored, as is setVolume; AndEngine's Music applies both to its MediaPlayer.
	 */
	public void setLooping(boolean pLooping) {
	}

	public final void setVolume(float pVolume) {
	}
}
