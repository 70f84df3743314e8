package com.zenlenix.sig.engine.views;

import android.app.ProgressDialog;
import android.os.Handler;
import android.view.View;

import com.zenlenix.sig.engine.constants.SIGConstants;
import com.zenlenix.sig.engine.dto.FightlistItem;
import com.zenlenix.sig.engine.dto.HitlistItem;
import com.zenlenix.sig.engine.dto.SIGServerResponse;
import com.zenlenix.sig.engine.exception.SIGCustomException;
import com.zenlenix.sig.engine.utils.SIGLogger;
import com.zenlenix.sig.engine.utils.SIGPopUps;

import java.util.List;

/**
 * Taps are ignored until enableTouch() sets touchEvent. Each tap handler clears it while busy and
 * sets it again when done, which blocks double taps.
 */
public class FightDialog extends SIGDialog implements View.OnClickListener {
	private int currentList = SIGConstants.HIT_LIST;
	private Boolean isFightListLoaded = false;
	private Boolean isHitListLoaded = false;
	boolean touchEvent = false;
	Handler handler;

	private void setBasicContents() {
	}

	public FightDialog(SIGMainGameActivity pMain, SIGDialog pParentDialog) {
		super(pMain, pParentDialog, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
	}

	public void loadHitList() {
	}

	private void populateHitList(List<HitlistItem> mHitList) {
	}

	public void loadFightList() {
	}

	public void populateFightList(List<FightlistItem> mFihtList) {
	}

	private void addUserInHitList(View v) {
		if (touchEvent) {
			touchEvent = false;
			// show() does not block, so touchEvent is set again right after, and the guard only
			// spans building the dialog.
			FightlistItem flItem = (FightlistItem) v.getTag();
			SIGAddHitListDialog mSigAddHitListDialog = new SIGAddHitListDialog(mMain, this, flItem.getBountyAmount(), flItem.getUserID(), flItem.getUserName());
			mSigAddHitListDialog.show();
			touchEvent = true;
		}
	}

	private void fightWithFightList(View v) {
	}

	/**
	 * Same fight as fightWithHitList, but runs on the calling thread with no touch guard.
	 * Unexpected errors show message 2017.
	 */
	private void fightWithHitList1(View v) {
		try {
			HitlistItem hlItem = (HitlistItem) v.getTag();
			SIGServerResponse mFighResult = mMain.getHitListManager().fight(hlItem);
			SIGFightResultDialog mfFightResultDialog = new SIGFightResultDialog(mMain, this, mFighResult.getData().getHitListFightResponce(), hlItem);
			mfFightResultDialog.show();
		} catch (SIGCustomException ex) {
			SIGPopUps.showMsgDialog(mMain, ex.getMessage());
		} catch (Exception e) {
			SIGLogger.e(e);
			SIGPopUps.showMsgDialog(mMain, mMain.getErrorMessage(2017));
		}
	}

	/**
	 * The server call runs off the UI thread, and results go through handler. handler must be set
	 * before this runs. touchEvent is set again only inside the posted runnables.
	 */
	private void fightWithHitList(final View v) {
		if (touchEvent) {
			touchEvent = false;
			final ProgressDialog mDialog = SIGPopUps.showLoadingProgressDialog(mMain, "Loading Fight .. ");
			new Thread(new Runnable() {
				public void run() {
					try {
						final HitlistItem hlItem = (HitlistItem) v.getTag();
						final SIGServerResponse mFighResult = mMain.getHitListManager().fight(hlItem);
						handler.post(new Runnable() {

							@Override
							public void run() {
								try {
									SIGFightResultDialog mfFightResultDialog = new SIGFightResultDialog(mMain, FightDialog.this, mFighResult.getData().getHitListFightResponce(), hlItem);
									mfFightResultDialog.show();
									touchEvent = true;
								} catch (Exception e) {
									SIGLogger.e(e);
									SIGPopUps.showMsgDialog(mMain, mMain.getErrorMessage(2017));
									touchEvent = true;
								}
							}
						});
					} catch (final SIGCustomException ex) {
						handler.post(new Runnable() {

							@Override
							public void run() {
								SIGPopUps.showMsgDialog(mMain, ex.getMessage());
								touchEvent = true;
							}
						});
					}
					mDialog.dismiss();
				}
			}).start();
		}
	}

	@Override
	public void onClick(View v) {
	}

	private void refreshHitList() {
		final ProgressDialog mDialog = SIGPopUps.showLoadingProgressDialog(mMain, "Loading Hitlist .. ");
		new Thread(new Runnable() {
			public void run() {
				try {
					// Set before the fetch, so it stays true even when the fetch fails.
					isHitListLoaded = true;
					final List<HitlistItem> mHitList = mMain.getHitListManager().getHitListFromServer();
					handler.post(new Runnable() {

						@Override
						public void run() {
							try {
								populateHitList(mHitList);
							} catch (Exception e1) {
								SIGPopUps.showMsgDialog(mMain, mMain.getErrorMessage(2020));
							}
						}
					});
				} catch (final SIGCustomException ex) {
					handler.post(new Runnable() {

						@Override
						public void run() {
							// Custom errors show the text for their own error code, while other
							// errors fall back to 2020.
							SIGPopUps.showMsgDialog(mMain, mMain.getErrorMessage(ex.getErrorCode()));
						}
					});
				} catch (final Exception e) {
					handler.post(new Runnable() {

						@Override
						public void run() {
							SIGPopUps.showMsgDialog(mMain, mMain.getErrorMessage(2020));
							SIGLogger.e(e);
						}
					});
				}
				mDialog.dismiss();
			}
		}).start();
	}

	/**
	 * The caller creates the progress dialog, and this method dismisses it once the fetch ends,
	 * whether it succeeds or fails.
	 */
	public void refreshFightList(final ProgressDialog mDialog) {
		new Thread(new Runnable() {
			public void run() {
				try {
					final List<FightlistItem> mFihtList = mMain.getFightManager().getFightListFromServer();
					handler.post(new Runnable() {

						@Override
						public void run() {
							try {
								populateFightList(mFihtList);
							} catch (Exception e1) {
								SIGPopUps.showMsgDialog(mMain, mMain.getErrorMessage(2020));
							}
						}
					});
				} catch (final SIGCustomException ex) {
					handler.post(new Runnable() {

						@Override
						public void run() {
							SIGPopUps.showMsgDialog(mMain, mMain.getErrorMessage(ex.getErrorCode()));
						}
					});
				} catch (final Exception e) {
					handler.post(new Runnable() {

						@Override
						public void run() {
							SIGPopUps.showMsgDialog(mMain, mMain.getErrorMessage(2020));
							SIGLogger.e(e);
						}
					});
				}
				mDialog.dismiss();
			}
		}).start();
	}

	public void enableTouch() {
		touchEvent = true;
	}
}
