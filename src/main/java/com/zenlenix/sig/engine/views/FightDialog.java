/*
 * A full-screen dialog that shows either the hit list or the rival (fight) list and switches
 * between them with the title arrows. Each list is fetched on a new thread, and the results are
 * posted back through a Handler so that rows are built on the thread that created the dialog.
 * Every row's View button carries its list item as a tag. On fight rows, a send button also opens
 * SIGAddHitListDialog. touchEvent works as a gate: it starts false, a fight or add runs only while
 * it is true, and it is set true again once the result or error is posted, so enableTouch must be
 * called before any fight can start.
 */
package com.zenlenix.sig.engine.views;

import android.app.ProgressDialog;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlenix.sig.engine.R;
import com.zenlenix.sig.engine.constants.SIGConstants;
import com.zenlenix.sig.engine.dto.FightlistItem;
import com.zenlenix.sig.engine.dto.HitlistItem;
import com.zenlenix.sig.engine.dto.SIGServerResponse;
import com.zenlenix.sig.engine.exception.SIGCustomException;
import com.zenlenix.sig.engine.utils.SIGLogger;
import com.zenlenix.sig.engine.utils.SIGPopUps;
import com.zenlenix.sig.mafiaempire.views.MESIGFightResultDialog;

import java.util.List;

public class FightDialog extends SIGDialog implements View.OnClickListener {
	/**
	 * Set only by showList. onClick reads it to decide which fight routine and which refresh
	 * routine to run.
	 */
	private int currentList = SIGConstants.HIT_LIST;
	/**
	 * loadFightList sets this before its first fetch, so later calls only switch the view. A fetch
	 * that fails is retried only through Refresh.
	 */
	private Boolean isFightListLoaded = false;
	private Boolean isHitListLoaded = false;
	/**
	 * When false, fight and add clicks are ignored. This prevents a second fight from starting
	 * while one is still running.
	 */
	boolean touchEvent = false;
	/**
	 * Created in the constructor with no arguments, so it is bound to the constructing thread's
	 * Looper. Every post from a worker thread runs there.
	 */
	Handler handler;

	/**
	 * Wires only the two title arrows, Refresh and Cancel. The row buttons are wired in addRow and
	 * populateFightList.
	 */
	private void setBasicContents() {
		setContentView(R.layout.dialog_hitlist);
		findViewById(R.id.iv_title_left).setOnClickListener(this);
		findViewById(R.id.iv_title_right).setOnClickListener(this);
		findViewById(R.id.btn_Refresh).setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
	}

	public FightDialog(SIGMainGameActivity pMain, SIGDialog pParentDialog) {
		super(pMain, pParentDialog, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		// The handler must exist before any refresh starts, because the worker threads post
		// through it.
		handler = new Handler();
		setBasicContents();
	}

	public void loadHitList() {
		// The hit container is shown at once. It is filled from the server only while
		// isHitListLoaded is false, or later through Refresh.
		showList(SIGConstants.HIT_LIST);
		if (!isHitListLoaded)
			refreshHitList();
	}

	private void populateHitList(List<HitlistItem> mHitList) {
		LinearLayout container = (LinearLayout) findViewById(R.id.hitlist_lin_container);
		// Clearing the container first means that a refresh replaces the rows instead of adding to
		// them.
		container.removeAllViews();
		for (HitlistItem item : mHitList)
			addRow(container, item, item.getTargetName(), item.getProfileID(), "Mafia size " + item.getMafiaSize());
	}

	public void loadFightList() {
		showList(SIGConstants.FIGHT_LIST);
		if (!isFightListLoaded) {
			isFightListLoaded = true;
			// The flag is set before the thread starts, so a quick second tap does not start a
			// second fetch.
			refreshFightList(SIGPopUps.showLoadingProgressDialog(mMain, "Loading Rivals.. "));
		}
	}

	public void populateFightList(List<FightlistItem> mFihtList) {
		LinearLayout container = (LinearLayout) findViewById(R.id.fight_lin_container);
		container.removeAllViews();
		// An empty list still clears the container. The message is shown and the loop adds no
		// rows.
		if (mFihtList.isEmpty())
			SIGPopUps.showMsgDialog(mMain, mMain.getString(R.string.GET_RIVALS_EMPTY));
		for (FightlistItem item : mFihtList) {
			// The send button is made visible only on fight rows. It carries the FightlistItem
			// that addUserInHitList reads.
			View bounty = addRow(container, item, item.getUserName(), item.getProfileID(),
					"Mafia size " + item.getMafiaSize() + ", bounty $" + item.getBountyAmount()).findViewById(R.id.btn_send);
			bounty.setVisibility(View.VISIBLE);
			bounty.setTag(item);
			bounty.setOnClickListener(this);
		}
	}

	// Shows one list's container and hides the other.
	private void showList(int pList) {
		// Besides switching visibility, this records which list is shown. Row clicks and Refresh
		// depend on that value.
		currentList = pList;
		findViewById(R.id.fight_lin_container).setVisibility(pList == SIGConstants.HIT_LIST ? View.GONE : View.VISIBLE);
		findViewById(R.id.hitlist_lin_container).setVisibility(pList == SIGConstants.HIT_LIST ? View.VISIBLE : View.GONE);
	}

	// A hitlist_element row whose Fight button carries the item.
	private View addRow(LinearLayout pContainer, Object pItem, String pName, long pProfileID, String pStats) {
		// The row is inflated with no parent. pContainer.addView attaches it below.
		View row = getLayoutInflater().inflate(R.layout.hitlist_element, null);
		((TextView) row.findViewById(R.id.tv_TargetName)).setText(pName);
		((TextView) row.findViewById(R.id.tv_Hitlist_UserStats)).setText(pStats);
		try {
			// Profile 3 is drawable "img3"; an unknown one keeps the row without a picture.
			((ImageView) row.findViewById(R.id.img_user)).setImageDrawable(mMain.getResources().getDrawable(
					mMain.getResources().getIdentifier("img" + pProfileID, "drawable", mMain.getPackageName())));
		} catch (Exception e) {
			SIGLogger.e(e);
		}
		// The tag is a HitlistItem or a FightlistItem. onClick casts it according to currentList,
		// so a row is valid only while its own list is current.
		row.findViewById(R.id.btn_View).setTag(pItem);
		row.findViewById(R.id.btn_View).setOnClickListener(this);
		pContainer.addView(row);
		return row;
	}

	private void addUserInHitList(View v) {
		// The gate is reopened right after show() because the bounty dialog does not block. This
		// gate only stops the action when touchEvent was already false.
		if (touchEvent) {
			touchEvent = false;
			FightlistItem flItem = (FightlistItem) v.getTag();
			SIGAddHitListDialog mSigAddHitListDialog = new SIGAddHitListDialog(mMain, this, flItem.getBountyAmount(), flItem.getUserID(), flItem.getUserName());
			mSigAddHitListDialog.show();
			touchEvent = true;
		}
	}

	/**
	 * As fightWithHitList, through the fight manager; the result dialog is the fight-list one.
	 */
	private void fightWithFightList(final View v) {
		if (touchEvent) {
			touchEvent = false;
			final ProgressDialog mDialog = SIGPopUps.showLoadingProgressDialog(mMain, "Loading Fight .. ");
			new Thread(new Runnable() {
				public void run() {
					try {
						final FightlistItem flItem = (FightlistItem) v.getTag();
						// The fight request runs on the worker thread. Only the result dialog and
						// the error message are posted to the handler.
						final SIGServerResponse mFighResult = mMain.getFightManager().fight(flItem, FightDialog.this);
						handler.post(new Runnable() {

							@Override
							public void run() {
								new MESIGFightResultDialog(mMain, FightDialog.this, mFighResult.getData().getFightResult(), flItem).show();
								// The gate is reopened only after the result dialog is shown, so
								// no further fight can start before then.
								touchEvent = true;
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
					// The progress dialog is dismissed on both paths, after the result or the
					// error has been posted.
					mDialog.dismiss();
				}
			}).start();
		}
	}

	/**
	 * A synchronous version of fightWithHitList. It makes the server call on the calling thread
	 * and ignores touchEvent. Any exception that is not a SIGCustomException shows message 2017.
	 */
	private void fightWithHitListOnCallingThread(View v) {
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
	 * Unlike fightWithFightList, this builds the result dialog inside a try. Bad result data
	 * therefore shows error 2017 and still reopens the gate.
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
									SIGFightResultDialog mfFightResultDialog = new MESIGFightResultDialog(mMain, FightDialog.this, mFighResult.getData().getHitListFightResponce(), hlItem);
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

	/**
	 * View-button clicks are sent according to currentList, which must match the list the clicked
	 * row came from.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_View) {
			if (currentList == SIGConstants.HIT_LIST)
				fightWithHitList(v);
			else
				fightWithFightList(v);
		} else if (v.getId() == R.id.btn_send) {
			addUserInHitList(v);
		} else if (v.getId() == R.id.iv_title_left) {
			loadFightList();
		} else if (v.getId() == R.id.iv_title_right) {
			loadHitList();
		} else if (v.getId() == R.id.btn_Refresh) {
			// A hit-list refresh creates its own progress dialog. A fight-list refresh gets one
			// created here.
			if (currentList == SIGConstants.HIT_LIST)
				refreshHitList();
			else
				refreshFightList(SIGPopUps.showLoadingProgressDialog(mMain, "Loading Rivals.. "));
		} else if (v.getId() == R.id.btn_cancel) {
			dismiss();
		}
	}

	/**
	 * The loaded flag is set as the worker starts, so the list counts as loaded even if the fetch
	 * fails. A SIGCustomException shows the message for its own error code. Other failures,
	 * including a failure while filling the rows, show 2020.
	 */
	private void refreshHitList() {
		final ProgressDialog mDialog = SIGPopUps.showLoadingProgressDialog(mMain, "Loading Hitlist .. ");
		new Thread(new Runnable() {
			public void run() {
				try {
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
	 * The caller supplies the progress dialog. It is dismissed after the worker finishes, on any
	 * outcome. This method does not change isFightListLoaded.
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

	/**
	 * Opens the gate that fightWithHitList, fightWithFightList and addUserInHitList check before
	 * they act.
	 */
	public void enableTouch() {
		touchEvent = true;
	}
}
