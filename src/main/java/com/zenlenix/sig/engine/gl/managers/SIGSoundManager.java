/*
 * Wraps AndEngine Music objects for a looping background track and a one-shot collection sound,
 * both loaded from the "mfx/" assets. loadSounds must run before any other call, since every
 * method uses mBackgrondMusic; before then those calls throw on null, and the exception is only
 * logged. playMusic and resumeMusic take the user's on/off choice as an argument, while
 * toggleMusic ignores it. The collection sound plays only while the background track is playing,
 * so pausing the background also silences collection sounds.
 */
package com.zenlenix.sig.engine.gl.managers;

import com.zenlenix.sig.engine.utils.SIGLogger;

import java.io.IOException;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.ui.activity.BaseGameActivity;

/**-------------------------------------------------------------------------------
 * 	Loads and plays the game's background and collection music
 *
 */
public class SIGSoundManager {
	
	/**-------------------------------------------------------------------------------
	 * Music volume
	 */
	protected final float MUSIC_VOLUME = 0.5f;
	
	/**-------------------------------------------------------------------------------
	 * Local members
	 */
	protected BaseGameActivity mMain;
	protected Music mBackgrondMusic;
	protected Music mCollectionSound;
	
	/**-------------------------------------------------------------------------------
	 * Constructor
	 * @param pMain
	 */
	public SIGSoundManager (BaseGameActivity pMain)
	{
		mMain = pMain;
	}
	
	/**-------------------------------------------------------------------------------
	 * Loading Sound
	 * @throws IllegalStateException
	 * @throws IOException
	 */
	public void loadSounds() throws IllegalStateException, IOException
	{
		// The base path is static factory state, which is why playCollectionMusic sets it again
		// before creating its sound.
		MusicFactory.setAssetBasePath("mfx/");
		// An IOException for a missing asset reaches the caller here, unlike the other methods,
		// which only log.
		mBackgrondMusic = MusicFactory.createMusicFromAsset(mMain.getEngine().getMusicManager(), mMain, "app_background.mp3");
		mBackgrondMusic.setVolume(MUSIC_VOLUME);
		mBackgrondMusic.setLooping(true);
	}
	
	/**-------------------------------------------------------------------------------
	 * Playing back ground Music for the Game
	 * @param soundStatus - on or off (user input)
	 */
	public void playMusic(boolean soundStatus)
	{
		if (soundStatus) 
		{
			try 
			{
				mBackgrondMusic.play();
			} 
			catch (Exception e) 
			{
				 SIGLogger.e(e);
			}
		}
	}
	
	/**-------------------------------------------------------------------------------
	 * Playing Collection button Music for the Game while background music is playing
	 */
	public void playCollectionMusic()
	{
			try {
				if (mBackgrondMusic.isPlaying()) 
				{
					MusicFactory.setAssetBasePath("mfx/");
					// The collection sound is created on first use and then reused.
					if (mCollectionSound == null)
						mCollectionSound = MusicFactory.createMusicFromAsset(mMain.getEngine().getMusicManager(), mMain, "collection_sound.mp3");
					// Volume and looping are set again on every play, so a sound swapped in later
					// still plays once at half volume.
					mCollectionSound.setVolume(MUSIC_VOLUME);
					mCollectionSound.setLooping(false);
					mCollectionSound.play();
				}
			} catch (Exception e) {
				 SIGLogger.e(e);
			}
	}
	
	/**-------------------------------------------------------------------------------
	 * Stop Music
	 */
	public void stopMusic()
	{
		try 
		{
			mBackgrondMusic.stop();
		} 
		catch (Exception e)
		{
			SIGLogger.e(e);
		}
	}
	
	/**-------------------------------------------------------------------------------
	 * Pause Music. This can be continued using resumeMusic()
	 */
	public void pauseMusic()
	{
		try 
		{
			if(mBackgrondMusic.isPlaying())
			{
				mBackgrondMusic.pause();
			}
		}
		catch (Exception e)
		{
			SIGLogger.e(e);
		}
	}
	
	/**-------------------------------------------------------------------------------
	 * Resume Music if sound is on
	 * @param soundStatus - on or off (user input)
	 */
	public void resumeMusic(boolean soundStatus)
	{
		// With the sound switched off this does nothing, so the track stays paused.
		if (soundStatus)
		{
			try
			{
				mBackgrondMusic.resume();
			} 
			catch (Exception e)
			{
				 SIGLogger.e(e);
			}
		}
	}
	
	/**-------------------------------------------------------------------------------
	 * Toggle Music
	 */
	public void toggleMusic()
	{
	try 
	{
		// Switches between paused and playing whatever the stored sound setting is.
		if (mBackgrondMusic.isPlaying()) 
		{
			mBackgrondMusic.pause();
		} 
		else
		{
			mBackgrondMusic.resume();
		}
	}
	catch (Exception e) 
	{
		SIGLogger.e(e);
	}
	}

	/**-------------------------------------------------------------------------------
	 * Getter Methods
	 * @return BackgrondMusic Object
	 */
	public Music getBackgrondMusic() {
		return mBackgrondMusic;
	}

	/**-------------------------------------------------------------------------------
	 * Setter Method
	 * @param mBackgrondMusic
	 */
	public void setBackgrondMusic(Music mBackgrondMusic) {
		// A replacement track must already be loaded; the volume and looping from loadSounds are
		// not applied to it.
		this.mBackgrondMusic = mBackgrondMusic;
	}
	
}
