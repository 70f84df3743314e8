/*
 * Reads and writes small user settings in the app's private SharedPreferences file named by
 * SIGConstants.PREFS_NAME. Every call looks the file up again through the stored activity, so
 * nothing is cached here. Setters commit synchronously, so a value written is returned by the next
 * read. The training step and the generic int keys share one file, so
 * getSharedPrefernce("TrainingStep") returns the same value as getUserTrainingStep.
 */
package com.zenlenix.sig.engine.gl.managers;

import android.app.Activity;
import android.content.SharedPreferences;

import com.zenlenix.sig.engine.constants.SIGConstants;

import org.anddev.andengine.ui.activity.BaseGameActivity;

public class SIGPreferenceManager {

	/**-------------------------------------------------------------------------------
	 * Local variables
	 */
	protected BaseGameActivity mMain;

	/**-------------------------------------------------------------------------------
	 * Constructor
	 * @param mainGameActivity
	 */
	public SIGPreferenceManager(BaseGameActivity mainGameActivity) {
		// The activity is used only as the Context that opens the preferences file.
		this.mMain = mainGameActivity;
	}

	/**-------------------------------------------------------------------------------
	 * This Method Return User Training Step From SharedPreferences
	 * @return UserTraining Step based on the Number 
	 */
	public int getUserTrainingStep()
	{
		// Get from the SharedPreferences
		SharedPreferences settings = mMain.getSharedPreferences(SIGConstants.PREFS_NAME, Activity.MODE_PRIVATE);
		// A step that was never saved reads as 0.
		return settings.getInt("TrainingStep", 0);
	}

	/**-------------------------------------------------------------------------------
	 * This Method Set the UserTraining Step in SharedPreferences
	 * @param pUserTrianingStep
	 */
	public void setUserTrainingStep(int pUserTrianingStep)
	{
		// Set the position in the SharedPreferences
		SharedPreferences settings = mMain.getSharedPreferences(SIGConstants.PREFS_NAME, Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("TrainingStep",pUserTrianingStep);
		// commit writes to storage before returning, so a read that follows sees the new step.
		editor.commit();
	}

	/**-------------------------------------------------------------------------------
	 * This Method Retrieve BackGround Music Value From SharedPreferance 
	 * @return boolean value  True : On Background Sound (Default ON)
	 */
	public boolean getBackGroundMusicStatus()
	{
		// This false is returned only if reading throws, for example when "BGMusicStatus" holds a
		// non-boolean value; an unset key gives true below.
		boolean value = false;
		try {
			// Get from the SharedPreferences
			SharedPreferences settings = mMain.getSharedPreferences(SIGConstants.PREFS_NAME, Activity.MODE_PRIVATE);
			value = settings.getBoolean("BGMusicStatus", true);
			return value;
		} catch (Exception e) {
		}
		return value; 
	}

	/**-------------------------------------------------------------------------------
	 * This Method Set BackGround Music Value To SharedPreferance
	 * @param pBGMusicStatus - user input in boolean
	 */
	public void setBackGroundMusicStatus(Boolean pBGMusicStatus)
	{
		// Set the position in the SharedPreferences
		SharedPreferences settings = mMain.getSharedPreferences(SIGConstants.PREFS_NAME, Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// The Boolean is auto-unboxed here, so passing null throws a NullPointerException.
		editor.putBoolean("BGMusicStatus", pBGMusicStatus);
		editor.commit();
	}

	/**-------------------------------------------------------------------------------
	 * This Method Retrieve  Value From SharedPreferance 
	 * @return int value
	 */
	public int getSharedPrefernce(String key)
	{
		// Get from the SharedPreferences
		SharedPreferences settings = mMain.getSharedPreferences(SIGConstants.PREFS_NAME, Activity.MODE_PRIVATE);
		// A missing key reads as 0, so a stored 0 cannot be told apart from an unset key.
		return settings.getInt(key, 0);
	}

	/**-------------------------------------------------------------------------------
	 * This Method Set  Value To SharedPreferance
	 * @param pKeyValue - user input in integer
	 */
	public void setSharedPrefernce(String key,int pKeyValue)
	{
		// Set the position in the SharedPreferences
		SharedPreferences settings = mMain.getSharedPreferences(SIGConstants.PREFS_NAME, Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// Any key may be used, including "TrainingStep", which then overwrites the training step.
		editor.putInt(key, pKeyValue);
		editor.commit();
	}
}
