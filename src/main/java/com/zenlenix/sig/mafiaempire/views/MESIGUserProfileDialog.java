/*
 * Shows the player's profile. Picture, name, email, stats, the notification choice and the booster
 * timers come from the HUD's UserInfo, and the per-type item totals come from the inventory
 * manager. After the contents are filled, a handler re-posts a runnable each second so the attack
 * and defence booster texts keep refreshing until onStop removes it. A click closes the dialog,
 * opens a character chooser with this dialog as parent, or writes the notification choice back to
 * the player data. refreshProfilePic swaps the picture and stores the new id in both UserInfo and
 * the syncable performance data.
 */
package com.zenlenix.sig.mafiaempire.views;

import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlenix.sig.engine.constants.SIGConstants;
import com.zenlenix.sig.engine.dto.SyncableUserInventoryObject;
import com.zenlenix.sig.engine.dto.UserInfo;
import com.zenlenix.sig.engine.utils.SIGLogger;
import com.zenlenix.sig.engine.views.SIGDialog;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;
import com.zenlenix.sig.engine.views.SIGUserProfileDialog;
import com.zenlenix.sig.mafiaempire.R;

import java.io.IOException;

/**
 * The profile dialog for a user.
 */
public class MESIGUserProfileDialog extends SIGUserProfileDialog implements View.OnClickListener {

	/**
	 * These views are kept as fields because updateTime, which runs from the handler, rewrites
	 * them every second after setBasicContents has looked them up.
	 */
	private TextView tvAttackBoosterTime;
	private TextView tvDefenseBoosterTime;
	/**
	 * The no-argument Handler binds to the looper of the constructing thread, so the posted
	 * refreshes run on that same thread.
	 */
	private final Handler mHandler = new Handler();

	/** Refreshes the booster times every second. */
	Runnable mUpdateTime = new Runnable() {
		@Override
		public void run() {
			updateTime();
		}
	};

	/**
	 * Constructor.
	 * 
	 * @param pMain
	 *            The context of the application.
	 * @param pParentDialog
	 *            The parent dialog of this dialog.
	 */
	public MESIGUserProfileDialog(SIGMainGameActivity pMain, SIGDialog pParentDialog) {
		super(pMain, pParentDialog);
		// Any failure while filling the dialog is only logged, so the dialog can still be shown
		// with part of its contents set.
		try {
			this.setBasicContents();
		} catch (Exception e) {
			SIGLogger.e(e);
		}

	}

	/**
	 * Set the layout of the dialog box.
	 */
	@Override
	public void setLayout() {
		setContentView(R.layout.dialog_profile);
	}

	/**
	 * Set the basic contents of the dialog.
	 * 
	 * @throws IOException
	 */
	@Override
	public void setBasicContents() throws IOException {
		setLayout();

		UserInfo mUserInfo = mMain.getSIGHud().getUserInfo();
		// The picture drawable is found by name, so profile id 7 looks up "img7". getIdentifier
		// returns 0 when no drawable has that name.
		int resourceId = mMain.getResources().getIdentifier("img" + Integer.toString(mUserInfo.getProfileId()),
				"drawable", mMain.getPackageName());
		((ImageView) findViewById(R.id.iv_userProfile_pic)).setBackgroundResource(resourceId);
		((Button) findViewById(R.id.btn_cancel)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_ChangePic)).setOnClickListener(this);
		((TextView) findViewById(R.id.txt_userName)).setText(mUserInfo.getName());
		((TextView) findViewById(R.id.txt_Email)).setText(mUserInfo.getEmailId());
		((TextView) findViewById(R.id.txt_ExpPoints)).setText(new StringBuilder().append(mUserInfo.getXp()).toString());
		((TextView) findViewById(R.id.txt_MafiaSize)).setText(new StringBuilder().append(mUserInfo.getMafiaSize())
				.toString());
		((TextView) findViewById(R.id.txt_Fight_Won)).setText(new StringBuilder().append(mUserInfo.getFightsWon())
				.toString());
		((TextView) findViewById(R.id.txt_FightLost)).setText(new StringBuilder().append(mUserInfo.getFightsLost())
				.toString());
		((TextView) findViewById(R.id.txt_Level)).setText(new StringBuilder().append(mUserInfo.getLevel()).toString());
		((CheckBox) findViewById(R.id.chk_send_notifications)).setChecked(mUserInfo
				.isSendCollectionNotification());
		((CheckBox) findViewById(R.id.chk_send_notifications)).setOnClickListener(this);

		tvAttackBoosterTime = ((TextView) findViewById(R.id.tv_attack_booster_time));
		// The remaining time passes through Double and longValue, which drops any fractional
		// seconds before formatting.
		tvAttackBoosterTime.setText(convertSecondsToHoursAndMins(Double.valueOf(
				mMain.getSIGHud().getUserInfo().getAttackBoosterRemainingTime()).longValue()));
		tvDefenseBoosterTime = ((TextView) findViewById(R.id.tv_defense_booster_time));
		tvDefenseBoosterTime.setText(convertSecondsToHoursAndMins(Double.valueOf(
				mMain.getSIGHud().getUserInfo().getDefenseBoosterRemainingTime()).longValue()));

		setInventoryCount();
		// The first refresh comes one second after the texts are filled; updateTime then repeats
		// it until onStop.
		mHandler.postDelayed(mUpdateTime, 1000);

	}

	/**
	 * Set the inventory count.
	 */
	private void setInventoryCount() {
		// Only entries with a positive count are summed, by count and not by entry. Types 1, 2 and
		// 3 go to weapons, armour and vehicles, and all other types are ignored. For example, two
		// type-1 entries with counts 3 and 2 show 5 weapons. The try inside the loop lets one
		// failing entry be logged without stopping the tally.
		int weaponCount = 0;
		int armorCount = 0;
		int vehicleCount = 0;
		for (SyncableUserInventoryObject invObj : mMain.getInventoryManager().getInventoryCollection()
				.values()) {
			try {
				if (invObj.getCount() > 0) {
					switch (invObj.getType()) {
					case 1:
						weaponCount += invObj.getCount();
						break;
					case 2:
						armorCount += invObj.getCount();
						break;
					case 3:
						vehicleCount += invObj.getCount();
						break;
					}

				}
			} catch (Exception e) {
				SIGLogger.e(e);
			}
		}
		((TextView) findViewById(R.id.txt_TotalWeapons)).setText(Integer.toString(weaponCount));
		((TextView) findViewById(R.id.txt_TotalArmors)).setText(Integer.toString(armorCount));
		((TextView) findViewById(R.id.txt_TotalVehicles)).setText(Integer.toString(vehicleCount));

	}

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.btn_cancel) {
			dismiss();
		} else if (v.getId() == R.id.btn_ChangePic) {
			MESIGChooseCharacterDialog dialog = new MESIGChooseCharacterDialog(mMain, MESIGUserProfileDialog.this);
			dialog.show();
		} else if (v.getId() == R.id.chk_send_notifications) {
			// By the time the click arrives, the CheckBox has already toggled. The new state is
			// written to UserInfo, to the syncable performance data as 1 or 0, and to the shared
			// static flag.
			boolean selected = ((CheckBox) findViewById(R.id.chk_send_notifications)).isChecked();
			mMain.getSIGHud().getUserInfo().setSendCollectionNotification(selected);
			mMain.getSyncableUserPerformance().setCollectionNotificationStatus(
					(selected == true) ? 1 : 0);
			SIGConstants.CollectionsNotifications.SEND_NOTIFICATIONS = selected;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back finishes the whole main activity rather than dismissing only this dialog.
			mMain.finish();
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void refreshProfilePic(int profilePic) {
		// The new picture is looked up in the same way as in setBasicContents. The id is then
		// saved to both player records so that later reads and syncing see it.
		int resourceId = mMain.getResources().getIdentifier("img" + Integer.toString(profilePic), "drawable",
				mMain.getPackageName());
		((ImageView) findViewById(R.id.iv_userProfile_pic)).setBackgroundResource(resourceId);
		mMain.getSIGHud().getUserInfo().setProfileId(profilePic);
		mMain.getSyncableUserPerformance().setProfileId(profilePic);

	}

	@Override
	protected void onStop() {
		// Closing the dialog, by any path, ends the refresh.
		mHandler.removeCallbacks(mUpdateTime);
		super.onStop();
	}

	/**
	 * Each tick reads the remaining times again from UserInfo and then re-posts itself one second
	 * later. This forms a loop that only removeCallbacks in onStop ends.
	 */
	private void updateTime() {
		String attackBoosterTime = convertSecondsToHoursAndMins(Double.valueOf(
				mMain.getSIGHud().getUserInfo().getAttackBoosterRemainingTime()).longValue());
		String defenseBoosterTime = convertSecondsToHoursAndMins(Double.valueOf(
				mMain.getSIGHud().getUserInfo().getDefenseBoosterRemainingTime()).longValue());
		tvAttackBoosterTime.setText(attackBoosterTime);
		tvDefenseBoosterTime.setText(defenseBoosterTime);
		mHandler.postDelayed(mUpdateTime, 1000);
	}

	@Override
	public String convertSecondsToHoursAndMins(Long timeLeftInSeconds) {
		// For 3725 seconds: 3725 / 3600 = 1 gives "1hr , ", and (3725 % 3600) / 60 = 2 gives "2
		// min left", so the result is "1hr , 2 min left". The hour part is omitted below 3600, so
		// 45 gives "0 min left". Exactly 0 gives "N/A".
		return (timeLeftInSeconds == 0) ? "N/A" : (new StringBuilder()
				.append((timeLeftInSeconds / 3600L) > 0 ? new StringBuilder().append(
						timeLeftInSeconds / 3600L).append("hr , ").toString() : "")
				.append((timeLeftInSeconds % 3600L)
						/ 60L).append(" min left").toString());

	}
}
