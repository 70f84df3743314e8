/*
 * Shows how long a factory or business order still has to run, with a countdown that updates once
 * a second and a button to rush the order for coins. setBasicContents fills the layout from the
 * game object. A factory shows its produced item's image, name and count; anything else hides the
 * image block and count and shows its own name. mUpdateTime re-reads the remaining time every
 * second through mHandler until a button press or onStop removes it.
 */
package com.zenlenix.sig.mafiaempire.views;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlenix.sig.engine.gameobjects.SIGBusiness;
import com.zenlenix.sig.engine.gameobjects.SIGFactory;
import com.zenlenix.sig.engine.gameobjects.SIGGameObject;
import com.zenlenix.sig.engine.utils.OutputFormatter;
import com.zenlenix.sig.engine.utils.SIGLogger;
import com.zenlenix.sig.engine.views.SIGCancelOrderDialog;
import com.zenlenix.sig.engine.views.SIGDialog;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;
import com.zenlenix.sig.mafiaempire.R;

public class MESIGCancelOrderDialog extends SIGCancelOrderDialog implements
		View.OnClickListener {

	/**
	 * This is read once when the layout is built, and the label, the coin check and the deduction
	 * all use this value.
	 */
	private int RUSH_COST = 0;
	/**
	 * The Handler is created while the dialog is constructed, so the countdown ticks run on that
	 * thread's looper.
	 */
	private final Handler mHandler = new Handler();
	private TextView tvTimer;
	private SIGGameObject mGameObject;

	public MESIGCancelOrderDialog(SIGMainGameActivity pMain,
			SIGDialog pParentDialog, SIGGameObject pGameObject) {
		super(pMain, pParentDialog, pGameObject);
		mGameObject = pGameObject;
		try {
			setBasicContents();
		} catch (Exception e) {
			SIGLogger.e(e);
		}
	}

	public void setBasicContents() throws Exception {
		setContentView(R.layout.dialog_production_details);

		if (mGameObject instanceof SIGFactory) {
			((ImageView) this.findViewById(R.id.iv_inventory))
					.setImageBitmap(mMain
							.getSIGDynamicTxtrManager()
							.getBitmapFromAssetImages(
									((SIGFactory) mGameObject)
											.getSigFactoryObjInfo()
											.getProducedItem().getImageName()));
		} else {
			this.findViewById(R.id.rlt_image).setVisibility(View.GONE);
		}

		// Anything that is not a SIGFactory is cast to SIGBusiness here to read its name.
		if (mGameObject instanceof SIGFactory) {
			((TextView) this.findViewById(R.id.tv_name)).setText(""
					+ ((SIGFactory) mGameObject).getSigFactoryObjInfo()
							.getProducedItem().getName());
		} else {
			((TextView) this.findViewById(R.id.tv_name)).setText(""
					+ ((SIGBusiness) mGameObject).getSIGGameObjectInfo()
							.getName());
		}
		tvTimer = (TextView) findViewById(R.id.tv_remaining_time);

		if (mGameObject instanceof SIGFactory) {
			((TextView) this.findViewById(R.id.tv_count)).setText(""
					+ ((SIGFactory) mGameObject).getSigFactoryObjInfo()
							.getProductionItemCount());
		} else {
			((TextView) this.findViewById(R.id.tv_count)).setVisibility(View.INVISIBLE);
			((TextView) this.findViewById(R.id.tv_static_count)).setVisibility(View.INVISIBLE);
		}
		RUSH_COST = mGameObject.getSIGGameObjectInfo().getRushCost();
		((TextView) this.findViewById(R.id.tv_rush_cost)).setText(""
				+ RUSH_COST);
		findViewById(R.id.btn_ok).setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
		findViewById(R.id.btn_rush).setOnClickListener(this);
		String time = OutputFormatter
				.convertSecondsToDaysHoursMinsSecs(mGameObject
						.getSigGameObjectPerformanceInfo().getRemainingTime());
		tvTimer.setText(time);
		// Each tick re-posts itself, so the countdown keeps running until removeCallbacks in
		// onClick or onStop.
		mHandler.postDelayed(mUpdateTime, 1000);
	}

	Runnable mUpdateTime = new Runnable() {
		@Override
		public void run() {
			updateTime();
		}
	};

	private void updateTime() {
		String time = OutputFormatter
				.convertSecondsToDaysHoursMinsSecs(mGameObject
						.getSigGameObjectPerformanceInfo().getRemainingTime());
		tvTimer.setText(time);
		mHandler.postDelayed(mUpdateTime, 1000);
	}

	@Override
	protected void onStop() {
		mHandler.removeCallbacks(mUpdateTime);
		super.onStop();
	}

	/**
	 * Finishing the order locally means zeroing the remaining time, marking it ready to collect,
	 * recording the rush with the syncable performance and taking RUSH_COST coins from the HUD.
	 */
	private void rush() {
		SIGLogger.e("rush it");
		if (rushCheck()) {
			mGameObject.getSigGameObjectPerformanceInfo().setRemainingTime(0);
			mGameObject.getSigGameObjectPerformanceInfo()
					.setReadyToCollect(true);
			mMain.getSyncableUserPerformance().SIGGameObjectRushBuy(
					mGameObject.getSigGameObjectPerformanceInfo()
							.getGameObjID(), true);
			mMain.getSIGHud().addCoins(-RUSH_COST);
		}
	}

	/**
	 * Returns true only when time is left and the coins cover the cost. With a cost of 20, a
	 * player holding 20 coins passes, while one holding 19 sees the toast. An order with no time
	 * left returns false with no message.
	 */
	private boolean rushCheck() {
		if (mGameObject.getSigGameObjectPerformanceInfo().getRemainingTime() > 0) {
			if (RUSH_COST > mMain.getSIGHud().getUserInfo().getCoins())
				showToast("NOT ENOUGH COINS");
			else {
				return true;
			}
		}
		return false;
	}

	public void showToast(final String msg) {
		mMain.uiHandler.post(new Runnable() {

			@Override
			public void run() {
				Toast.makeText(mMain, msg,
						Toast.LENGTH_LONG).show();
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_ok) {
			this.mHandler.removeCallbacks(this.mUpdateTime);
			dismissAll();
		} else if (v.getId() == R.id.btn_cancel) {
			this.mHandler.removeCallbacks(this.mUpdateTime);
			dismissAll();
		} else if (v.getId() == R.id.btn_rush) {
			// The countdown stops before the rush changes the remaining time, and the dialogs
			// close whether or not the rush went through.
			this.mHandler.removeCallbacks(this.mUpdateTime);
			rush();
			dismissAll();
		}
	}

}
