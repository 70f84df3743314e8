/*
 * Shows a factory's inventory as a scrollable list of orderable items and lets the user place one
 * order. The constructor stores the factory and calls setBasicContents with the factory's game
 * object id, which loads the rows into mListInventory and adds one row view per item through
 * getLayout. Each row shows the item, how many are produced per factory cycle and the total cost.
 * The tutorial step decides which rows are clickable. A click checks the user's level, places the
 * order, marks the factory's collection entity busy and closes the dialogs.
 */
package com.zenlenix.sig.mafiaempire.views;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlenix.sig.engine.dal.dao.SIGInventoryDAO;
import com.zenlenix.sig.engine.dto.SIGInventoryDTO;
import com.zenlenix.sig.engine.gameobjects.SIGFactory;
import com.zenlenix.sig.engine.utils.OutputFormatter;
import com.zenlenix.sig.engine.utils.SIGLogger;
import com.zenlenix.sig.engine.utils.SIGPopUps;
import com.zenlenix.sig.engine.views.SIGDialog;
import com.zenlenix.sig.engine.views.SIGGameInventoryDialog;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;
import com.zenlenix.sig.mafiaempire.R;

import java.io.IOException;
import java.util.ArrayList;

public class MESIGGameInventoryDialog extends SIGGameInventoryDialog {

	/**
	 * Filled by setBasicContents; getLayout and the click handlers index into it, so it must be
	 * loaded before any row is built.
	 */
	ArrayList<SIGInventoryDTO> mListInventory;
	protected SIGFactory mFactory;

	public MESIGGameInventoryDialog(SIGMainGameActivity pMain,
			SIGDialog pParentDialog, SIGFactory pFactory, int pFactoryTypeId) {
		super(pMain, pParentDialog, pFactory, pFactoryTypeId);
		// Set before setBasicContents runs, because getLayout reads it for cycle length and order
		// placement.
		mFactory = pFactory;

		try {
			this.setBasicContents(pFactory.getSIGGameObjectInfo().getId());
		} catch (IOException e) {

			SIGLogger.e(e);
			SIGLogger.e(e);
		}
	}

	@Override
	public void setBasicContents(int pFactoryId) throws IOException {
		setContentView(R.layout.dialog_game_inventory);

		((Button) findViewById(R.id.btn_cancel))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						MESIGGameInventoryDialog.this.dismiss();
					}
				});

		SIGInventoryDAO invDao = new SIGInventoryDAO();

		mListInventory = invDao.getAllInventoryDTOsByFactoryId(mMain,
				pFactoryId);

		// A null or empty list leaves only the cancel button and the layout's default title.
		if (mListInventory != null && mListInventory.size() != 0) {

			// The title image follows only the first row's type: 1, 2 or 3; any other type keeps
			// the layout's default image.
			if (mListInventory.get(0).getType() == 1)
				((ImageView) findViewById(R.id.iv_title))
						.setImageResource(R.drawable.txt_arsenal);
			else if (mListInventory.get(0).getType() == 2)
				((ImageView) findViewById(R.id.iv_title))
						.setImageResource(R.drawable.txt_armor);

			else if (mListInventory.get(0).getType() == 3)
				((ImageView) findViewById(R.id.iv_title))
						.setImageResource(R.drawable.txt_transportation);

			LinearLayout linContaner = (LinearLayout) findViewById(R.id.lin_container);

			for (int i = 0; i < mListInventory.size(); i++) {
				// A failing row is logged and skipped, so the remaining rows still appear.
				try {
					linContaner.addView(getLayout(i));
				} catch (Exception e) {

					SIGLogger.e(e);
				}
			}

		}

	}

	public View getLayout(int ind) throws Exception {

		final SIGInventoryDTO invDto = mListInventory.get(ind);
		View view = ((LayoutInflater) getContext().getSystemService(
				"layout_inflater")).inflate(R.layout.list_item_game_inventory,
				null);

		((TextView) view.findViewById(R.id.tv_top)).setText(invDto.getName());
		((ImageView) view.findViewById(R.id.iv_entity))
				.setImageBitmap(mMain.getSIGDynamicTxtrManager()
						.getBitmapFromAssetImages(invDto.getImageName()));

		// Integer division truncates: a 3600 s cycle with a 700 s build time gives 5 items, and
		// cost is 5 times the unit cost. A build time of 0 throws, and the row is skipped by the
		// catch around addView.
		int count = mFactory.getSIGGameObjectInfo().getTimeDuration()
				/ invDto.getBuildTime();
		final int cost = invDto.getCost() * count;

		((TextView) view.findViewById(R.id.tv_middle)).setText("Collect "
				+ count
				+ " weapon in "
				+ OutputFormatter
						.convertSecondsToDaysHoursMinsSecs(mFactory
								.getSIGGameObjectInfo().getTimeDuration()));

		// Only styles the bottom text; the click handler checks the level again through
		// isUserAtReqLvl.
		boolean isUserAtReqLvl = invDto.getRequiredLevel() <= mMain
				.getSIGHud().getUserInfo().getLevel() ? true : false;

		if (isUserAtReqLvl)
			((TextView) view.findViewById(R.id.tv_bottom))
					.setText("This weapon will give you "
							+ invDto.getAttack()
							+ " attack and "
							+ invDto.getDefense()
							+ " defence.");
		else {
			((TextView) view.findViewById(R.id.tv_bottom))
					.setTextColor(Color.RED);
			((TextView) view.findViewById(R.id.tv_bottom))
					.setText("You need level " + invDto.getRequiredLevel()
							+ " to buy this weapon.");
		}

		((TextView) view.findViewById(R.id.tv_price)).setText(String
				.valueOf(cost));

		// The index is stored as a string and parsed back in onClick to choose the ordered row.
		view.setTag(String.valueOf(ind));

		// Below step 3 no row is clickable, steps 3 to 5 enable only the first row, and step 6
		// onward enables every row.
		if ((mMain.getSigTrainingManager().getUserTrainingStep() >= 3 && ind == 0)
				|| mMain.getSigTrainingManager().getUserTrainingStep() >= 6) {
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					try {
						int pos = Integer.parseInt((String) v.getTag());

						if (isUserAtReqLvl(invDto))
							{
							// If placeOrder returns false, the factory stays idle and the dialog
							// stays open.
							if (mMain
									.getInventoryManager()
									.placeOrder(
											mListInventory.get(pos).getId(),
											mFactory)) {
								mFactory.getSIGCollectionEntity().setBusyState();
								MESIGGameInventoryDialog.this.dismissAll();
							}
						}

					} catch (Exception e) {

						SIGLogger.e(e);
					}

				}
			});

			// Only at step exactly 3 is the first row's faint arrow shown, shaking for 10 seconds.
			if (mMain.getSigTrainingManager().getUserTrainingStep() == 3
					&& ind == 0) {
				Animation animation = AnimationUtils.loadAnimation(mMain,
						R.anim.shake_right_left);
				animation.setDuration(10000);
				((ImageView) view.findViewById(R.id.imgv_arrow))
						.setVisibility(View.VISIBLE);
				((ImageView) view.findViewById(R.id.imgv_arrow)).setAlpha(50);
				((ImageView) view.findViewById(R.id.imgv_arrow))
						.startAnimation(animation);

			}

		}
		return view;
	}

	/**
	 * Besides answering, it shows the not-enough-level popup whenever the check fails.
	 */
	private boolean isUserAtReqLvl(SIGInventoryDTO invDto) {
		if (invDto.getRequiredLevel() <= mMain.getSIGHud().getUserInfo()
				.getLevel()) {
			return true;
		} else {
			SIGPopUps.showMsgDialog(mMain,mMain.getString(R.string.NOT_ENOUGH_LEVEL));
			return false;
		}

	}
}
