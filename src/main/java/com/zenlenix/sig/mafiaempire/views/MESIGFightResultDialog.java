/*
 * Shows the outcome of a fight in one of two forms, one built from a fight-list entry and one from
 * a hit-list entry, both on the same layout. Each constructor shortens names and puts the player
 * and the opponent into the winner or loser slots according to the result. It also fills in the
 * cash, energy and experience figures and the avatars, then shows an ad. The training step decides
 * which buttons appear: below 10 the comment and map buttons are hidden. onClick handles cancel,
 * comment, the booster offer and the map view, which loads the rival's empire on a background
 * thread.
 */
package com.zenlenix.sig.mafiaempire.views;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenlenix.sig.engine.dto.FighResultDTO;
import com.zenlenix.sig.engine.dto.FightlistItem;
import com.zenlenix.sig.engine.dto.HitlistFightResultDTO;
import com.zenlenix.sig.engine.dto.HitlistItem;
import com.zenlenix.sig.engine.dto.SIGServerResponse;
import com.zenlenix.sig.engine.dto.SycnableUserGamePerformance;
import com.zenlenix.sig.engine.exception.SIGCustomException;
import com.zenlenix.sig.engine.utils.SIGLogger;
import com.zenlenix.sig.engine.utils.SIGMessages;
import com.zenlenix.sig.engine.utils.SIGPopUps;
import com.zenlenix.sig.engine.views.SIGDialog;
import com.zenlenix.sig.engine.views.SIGFightResultDialog;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;
import com.zenlenix.sig.mafiaempire.R;
import com.zenlenix.sig.mafiaempire.gl.managers.MEPHManager;

public class MESIGFightResultDialog extends SIGFightResultDialog implements
		View.OnClickListener {

	/**
	 * Longer names are cut to this many characters plus "...", e.g. a 15-character name shows its
	 * first 12 characters followed by "...".
	 */
	private int MAX_LENGTH_OF_NAME = 12;

	/**
	 * Set only by the fight-list constructor; in the hit-list form it stays null, so the comment
	 * button opens nothing.
	 */
	FightlistItem fightlistItem;

	/**
	 * Opponent's id, narrowed to int; the map button passes it to the activity as the friend to
	 * load.
	 */
	int targetID;

	long bountyAmount;

	long userID;

	String userName;

	public MESIGFightResultDialog(SIGMainGameActivity pMain,
			SIGDialog pParentDialog, FighResultDTO mfDto,
			FightlistItem mFightlistItem) {
		super(pMain, pParentDialog, mfDto, mFightlistItem);
		setContentView(R.layout.dialog_fight_result);

		this.fightlistItem = mFightlistItem;

		String userName = mMain.getSIGHud().getUserInfo().getName();
		String targetName = mFightlistItem.getUserName();

		if (userName.length() > MAX_LENGTH_OF_NAME) {
			userName = userName.substring(0, MAX_LENGTH_OF_NAME) + "...";
		}
		if (targetName.length() > MAX_LENGTH_OF_NAME) {
			targetName = targetName.substring(0, MAX_LENGTH_OF_NAME) + "...";
		}

		// Continue Training after First Fight
		if (mMain.getSigTrainingManager().getUserTrainingStep() < 9) {
			// Only raises the step to 9; a player already at 9 or beyond keeps their step.
			mMain.getSigTrainingManager().setUserTrainingStep(9);
		}

		this.targetID = (int) mFightlistItem.getUserID();
		TextView hintMessage = ((TextView) findViewById(R.id.tv_fight_result_hint_message));

		// A loss against an opponent flagged as using boosters hides the offer button. Otherwise
		// the button is shown and wired only when the player's attack booster has run out and
		// training is at step 10 or more; in all other cases it keeps its layout visibility and
		// has no listener.
		if (!mfDto.getFightResult() && mFightlistItem.isUsingBoosters()) {
			hintMessage
					.setText(hintMessage.getText()
							+ " Your opponent may be using strength booster.");
			((Button) findViewById(R.id.btn_boost_offer))
					.setVisibility(View.INVISIBLE);
		} else {
			if (mMain.getSIGHud().getUserInfo().getAttackBoosterRemainingTime() <= 0
					&& mMain.getSigTrainingManager().getUserTrainingStep() >= 10) {
				hintMessage
						.setText(hintMessage.getText()
								+ " Want to enhance your strength? Take strength booster");
				((Button) findViewById(R.id.btn_boost_offer))
						.setVisibility(View.VISIBLE);
				((Button) findViewById(R.id.btn_boost_offer))
						.setOnClickListener(this);
			}
		}

		if (mfDto.getFightResult())
			((ImageView) findViewById(R.id.iv_title))
					.setImageResource(R.drawable.you_won);
		else
			((ImageView) findViewById(R.id.iv_title))
					.setImageResource(R.drawable.you_loss);

		((Button) findViewById(R.id.btn_cancel)).setOnClickListener(this);

		// Below step 10 the comment and map buttons are removed from the layout (GONE), so they
		// never reach onClick.
		if (mMain.getSigTrainingManager().getUserTrainingStep() >= 10) {
			((Button) findViewById(R.id.btn_fight_comment))
					.setOnClickListener(this);
			((Button) findViewById(R.id.btn_view_map))
					.setOnClickListener(this);
		} else {
			((Button) findViewById(R.id.btn_fight_comment))
					.setVisibility(View.GONE);
			((Button) findViewById(R.id.btn_view_map)).setVisibility(View.GONE);
		}
		// On a win the player takes the winner slots and the opponent the loser slots; on a loss
		// the two swap, and the supporter counts follow the names.
		if (mfDto.getFightResult()) {

			((TextView) findViewById(R.id.tv_winnerName)).setText(userName);
			((TextView) findViewById(R.id.tv_looserName)).setText(targetName);

			((TextView) findViewById(R.id.tv_winners_supporters))
					.setText(""
							+ mMain.getSIGHud().getUserInfo().getMafiaSize());
			((TextView) findViewById(R.id.tv_looser_supporters))
					.setText(""
							+ mFightlistItem.getMafiaSize());
		} else {
			((TextView) findViewById(R.id.tv_winnerName)).setText(targetName);
			((TextView) findViewById(R.id.tv_looserName)).setText(userName);

			((TextView) findViewById(R.id.tv_looser_supporters))
					.setText(""
							+ mMain.getSIGHud().getUserInfo().getMafiaSize());
			((TextView) findViewById(R.id.tv_winners_supporters))
					.setText(""
							+ mFightlistItem.getMafiaSize());
		}

		((TextView) findViewById(R.id.tv_CashReceived)).setText(""
				+ mfDto.getCashGained());
		((TextView) findViewById(R.id.tv_energyGain)).setText(""
				+ mfDto.getEnergyDamage());
		((TextView) findViewById(R.id.tv_exp_gain)).setText(""
				+ mfDto.getExpGain());

		((SeekBar) findViewById(R.id.expLevel)).setProgress(mfDto.getExpGain());
		// An avatar is the drawable named "img" plus the profile id, e.g. profile 7 gives "img7".
		// The lookup is skipped for id 0, and the image view follows the same swap as the names.
		try {
			// target
			if (mFightlistItem.getProfileID() != 0) {
				int resourceId = mMain
						.getResources()
						.getIdentifier(
								"img"
										+ Long.toString(mFightlistItem
												.getProfileID()), "drawable",
								mMain.getPackageName());
				((ImageView) findViewById(mfDto.getFightResult() ? R.id.iv_target
						: R.id.iv_me)).setImageDrawable(mMain.getResources()
						.getDrawable(resourceId));
			}
			// me
			if (mMain.getSIGHud().getUserInfo().getProfileId() != 0) {
				int resourceId = mMain
						.getResources()
						.getIdentifier(
								"img"
										+ Long.toString(mMain.getSIGHud()
												.getUserInfo().getProfileId()),
								"drawable", mMain.getPackageName());
				((ImageView) findViewById(mfDto.getFightResult() ? R.id.iv_me
						: R.id.iv_target)).setImageDrawable(mMain.getResources()
						.getDrawable(resourceId));
			}

			((SeekBar) findViewById(R.id.expLevel)).setEnabled(false);
			((SeekBar) findViewById(R.id.expLevel)).setThumb(null);

		} catch (Exception e) {
			// Any failure, such as a missing drawable, is only logged; steps later in the try,
			// like disabling the seek bar, are then skipped.
			SIGLogger.e(e);
		}
		((MEMainGameActivity) mMain).showPhAds(MEPHManager.LEVEL_COMPLETE);
	}

	/**
	 * The hit-list form does not set fightlistItem and does not touch the training step or the
	 * booster hint. It relabels the cash line by result and may announce a bounty.
	 */
	public MESIGFightResultDialog(SIGMainGameActivity pMain,
			SIGDialog pParentDialog, HitlistFightResultDTO mhfDto,
			HitlistItem mHitlistItem) {
		super(pMain, pParentDialog, mhfDto, mHitlistItem);
		setContentView(R.layout.dialog_fight_result);

		String userName = mMain.getSIGHud().getUserInfo().getName();
		String targetName = mHitlistItem.getTargetName();

		if (userName.length() > MAX_LENGTH_OF_NAME) {
			userName = userName.substring(0, MAX_LENGTH_OF_NAME) + "...";
		}
		if (targetName.length() > MAX_LENGTH_OF_NAME) {
			targetName = targetName.substring(0, MAX_LENGTH_OF_NAME) + "...";
		}

		// Stored for the map button, as in the fight-list constructor.
		this.targetID = (int) mHitlistItem.getTargetId();

		if (mhfDto.getFightResult())
			((ImageView) findViewById(R.id.iv_title))
					.setImageResource(R.drawable.you_won);
		else
			((ImageView) findViewById(R.id.iv_title))
					.setImageResource(R.drawable.you_loss);

		((Button) findViewById(R.id.btn_cancel)).setOnClickListener(this);

		if (mMain.getSigTrainingManager().getUserTrainingStep() >= 10) {
			((Button) findViewById(R.id.btn_fight_comment))
					.setOnClickListener(this);
			((Button) findViewById(R.id.btn_view_map))
					.setOnClickListener(this);

		} else {
			((Button) findViewById(R.id.btn_fight_comment))
					.setVisibility(View.GONE);
			((Button) findViewById(R.id.btn_view_map)).setVisibility(View.GONE);
		}

		// Same slot swap as the fight-list form; here the cash title also switches between "Cash
		// Recieved " and "Cash Lost ".
		if (mhfDto.getFightResult()) {
			((TextView) findViewById(R.id.tv_winnerName)).setText(userName);
			((TextView) findViewById(R.id.tv_looserName)).setText(targetName);

			((TextView) findViewById(R.id.tv_winners_supporters))
					.setText(""
							+ mMain.getSIGHud().getUserInfo().getMafiaSize());
			((TextView) findViewById(R.id.tv_looser_supporters))
					.setText(""
							+ mHitlistItem.getMafiaSize());
			
			((TextView) findViewById(R.id.tv_Cash_Title)).setText("Cash Recieved ");
		} else {
			((TextView) findViewById(R.id.tv_winnerName)).setText(targetName);
			((TextView) findViewById(R.id.tv_looserName)).setText(userName);

			((TextView) findViewById(R.id.tv_looser_supporters))
					.setText(""
							+ mMain.getSIGHud().getUserInfo().getMafiaSize());
			((TextView) findViewById(R.id.tv_winners_supporters))
					.setText(""
							+ mHitlistItem.getMafiaSize());
			
			((TextView) findViewById(R.id.tv_Cash_Title)).setText("Cash Lost ");
		}

		((TextView) findViewById(R.id.tv_CashReceived)).setText(""
				+ mhfDto.getCashGained());
		((TextView) findViewById(R.id.tv_energyGain)).setText(""
				+ mhfDto.getEnergyDamage());
		((TextView) findViewById(R.id.tv_exp_gain)).setText(""
				+ mhfDto.getExpGain());

		((SeekBar) findViewById(R.id.expLevel)).setProgress(mhfDto.getExpGain());
		((SeekBar) findViewById(R.id.expLevel)).setThumb(null);
		((SeekBar) findViewById(R.id.expLevel)).setEnabled(false);

		// Images are looked up even for profile id 0 and go beside the winner's and the loser's
		// names. A failed lookup is ignored; the seek bar was already disabled above.
		try {

			int resourceId = mMain
					.getResources()
					.getIdentifier(
							"img" + Long.toString(mHitlistItem.getProfileID()),
							"drawable", mMain.getPackageName());
			((ImageView) findViewById(mhfDto.getFightResult() ? R.id.iv_target
					: R.id.iv_me)).setImageDrawable(mMain
					.getResources().getDrawable(resourceId));

			// resourceId is reused for the player's own avatar, which goes into the slot the
			// opponent's image did not take.
			resourceId = mMain.getResources().getIdentifier(
					"img"
							+ Long.toString(mMain.getSIGHud().getUserInfo()
									.getProfileId()), "drawable",
					mMain.getPackageName());
			((ImageView) findViewById(mhfDto.getFightResult() ? R.id.iv_me
					: R.id.iv_target)).setImageDrawable(mMain
					.getResources().getDrawable(resourceId));
		} catch (Exception e) {

		}

		// A popup appears only for a nonzero bounty, with the amount appended after "$".
		if (mhfDto.getBountyAmount() != 0)
			SIGPopUps.showMsgDialog(mMain, "Congrats, You have won bounty $"
					+ mhfDto.getBountyAmount());

		((MEMainGameActivity) mMain).showPhAds(MEPHManager.LEVEL_COMPLETE);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_cancel) {
			// Before training step 10, cancel closes through dismissAll instead of closing only
			// this dialog.
			if (mMain.getSigTrainingManager().getUserTrainingStep() < 10)
				dismissAll();
			else
				dismiss();

		}
		else if (v.getId() == R.id.btn_fight_comment) {
			// Only the fight-list form has an entry here, so in the hit-list form this branch does
			// nothing.
			if (fightlistItem != null)
				new MESIGFightCommentDialog(mMain, this,
						fightlistItem.getUserID()).show();

		}
		else if (v.getId() == R.id.btn_boost_offer) {
			// Created up front but never shown here; the Yes answer uses it only to call
			// loadStatsFromServer(14).
			final MESIGGodfatherDialog godfather = new MESIGGodfatherDialog(
					mMain, this, "");
			SIGPopUps.userConfirmationDialog(mMain,
					SIGMessages.TXT_CONFIRM_BOOST_OFFER,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							godfather.loadStatsFromServer(14);
							dialog.dismiss();
						}
					}, "Yes", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							dialog.dismiss();
						}
					}, "No");
		}

		else if (v.getId() == R.id.btn_view_map) {
			// The spinner is created on the calling thread before the worker starts, and every
			// exit path of the worker dismisses it.
			final ProgressDialog pDialog = SIGPopUps.showLoadingProgressDialog(
					mMain, "Loading rival's empire");
			new Thread(new Runnable() {
				@Override
				public void run() {

					// The friend id and friend-view flag are set before the sync, so they stay set
					// even when the sync fails and the scene is not loaded.
					mMain.setFriendIdToLoad(targetID);
					mMain.setFriendView(true);
					if (mMain.getSyncableUserPerformance().isSyncable()) {
						SIGServerResponse mSyncResponse = null;
						try {
							mSyncResponse = mMain.getSyncableUserPerformance()
									.sync();
							// Only status code 11 refreshes the HUD from the returned user data
							// and replaces the performance tracker with a new one; other codes
							// fall through to loading the scene unchanged.
							if (mSyncResponse.getStatusCode() == 11) {
								mMain.getSIGHud().updateHUDValues(
										mSyncResponse.getData().getUserData());

								mMain.setSyncableUserPerformance(new SycnableUserGamePerformance(
										mMain));
							}
						} catch (SIGCustomException e) {
							// A failed sync shows an error and returns early, leaving the result
							// dialog open and the scene unloaded.
							SIGPopUps.showMsgDialog(mMain,
									SIGMessages.ERROR_LOADING_MAP);
							pDialog.dismiss();
							return;
						}
					}
					// Reached after a sync or when there was nothing to sync: the dialogs close,
					// the rival's scene loads, then the spinner closes.
					dismissAll();
					mMain.onLoadScene();
					pDialog.dismiss();
				}
			}).start();
		}
	}
}
