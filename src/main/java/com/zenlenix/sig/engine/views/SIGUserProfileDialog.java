/*
 * Full-screen profile dialog that shows attack and defense booster countdowns. updateTime reads
 * both remaining times from the HUD's user info, formats them with convertSecondsToHoursAndMins
 * and reposts mUpdateTime on mHandler. onStop removes the pending runnable, and the back key
 * finishes the whole activity.
 */
package com.zenlenix.sig.engine.views;

import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import java.io.IOException;

public class SIGUserProfileDialog extends SIGDialog implements View.OnClickListener{

	private final Handler mHandler = new Handler();
	private TextView tvAttackBoosterTime;
	private TextView tvDefenseBoosterTime;
	/**
	 * Wraps updateTime so that one instance can be posted repeatedly and later removed by onStop.
	 */
	Runnable mUpdateTime = new Runnable() {
		@Override
		public void run() {
			updateTime();
		}
	};
	public SIGUserProfileDialog(SIGMainGameActivity pMain,
			SIGDialog pParentDialog) {
		super(pMain, pParentDialog,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		
	}

	public void setBasicContents() throws IOException {
	}

	private void setInventoryCount() {
	}

	@Override
	public void onClick(View v) {
	}
	
	 @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) 
	 {
		 switch(keyCode)
		 {
		 	// Back finishes mMain and consumes the key. Every other key goes to the superclass.
		 	case KeyEvent.KEYCODE_BACK:
		 		mMain.finish();
		 		return true;
		 }
		 return super.onKeyDown(keyCode,event);
	 }
	
		public void setLayout() 
		{

		}

	public void refreshProfilePic(int profilePic) {
	}

	// Stops the countdown, so a closed dialog is no longer updated
	@Override
	protected void onStop() {
		mHandler.removeCallbacks(mUpdateTime);
		super.onStop();
	}

	// Refreshes the booster countdowns once per second
	private void updateTime()
	{
		// Each remaining time is turned into a Double and then truncated toward zero to whole
		// seconds.
		String attackBoosterTime = convertSecondsToHoursAndMins(Double.valueOf(mMain.getSIGHud().getUserInfo().getAttackBoosterRemainingTime()).longValue());
		String defenseBoosterTime = convertSecondsToHoursAndMins(Double.valueOf(mMain.getSIGHud().getUserInfo().getDefenseBoosterRemainingTime()).longValue());
		// Both text views must already be set before the first run, because they are written on
		// every tick.
		tvAttackBoosterTime.setText(attackBoosterTime);
		tvDefenseBoosterTime.setText(defenseBoosterTime);
		// Each run posts the next one a second later, so a single start keeps the countdown
		// ticking until onStop.
		mHandler.postDelayed(mUpdateTime, 1000L);
	}

	/**
	 * Example: 3725 seconds gives 1 hour and 2 minutes, so "1hr , 2 min left". 59 seconds gives "0
	 * min left", and exactly 0 gives "N/A".
	 */
	public String convertSecondsToHoursAndMins(Long timeLeftInSeconds)
	{
		if(timeLeftInSeconds.longValue() == 0L)
			return "N/A";
		long hours = timeLeftInSeconds.longValue() / 3600L;
		long mins = timeLeftInSeconds.longValue() % 3600L / 60L;
		return (hours > 0L ? hours + "hr , " : "") + mins + " min left";
	}
	
}
