/*
 * Builds a store list for one building type and handles buying from it. setBasicContents picks the
 * title image, loads the game objects of that type through SIGGameObjectDAO and appends one
 * inflated row per object. The business, factory and decoration row builders share one item layout
 * and differ in the middle text and in tutorial gating. Each row's tag holds its list index as a
 * string, and its click listener parses it back to look up the object. buildingChecks decides
 * whether a purchase may go ahead, and only when it returns true does a row call
 * createAndPlaceSIGObject and then dismissAll.
 */
package com.zenlenix.sig.mafiaempire.views;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlenix.sig.engine.constants.SIGBuildingType;
import com.zenlenix.sig.engine.dal.dao.SIGGameObjectDAO;
import com.zenlenix.sig.engine.dto.SIGGameObjectDTO;
import com.zenlenix.sig.engine.utils.OutputFormatter;
import com.zenlenix.sig.engine.utils.SIGFlurryInteg;
import com.zenlenix.sig.engine.utils.SIGLogger;
import com.zenlenix.sig.engine.utils.SIGMessages;
import com.zenlenix.sig.engine.utils.SIGPopUps;
import com.zenlenix.sig.engine.views.SIGDialog;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;
import com.zenlenix.sig.engine.views.SIGStoreDialog;
import com.zenlenix.sig.mafiaempire.R;

import java.util.ArrayList;
import java.util.HashMap;

public class MESIGStoreDialog extends SIGStoreDialog {
	
	/**
	 * Filled in setBasicContents and read later by the row click listeners, so indexes stored in
	 * row tags must stay valid against this list.
	 */
	protected ArrayList<SIGGameObjectDTO> mListGameObjects;

	public MESIGStoreDialog(SIGMainGameActivity pMain,
			SIGDialog pParentDialog, int pGameObjectType) {
		super(pMain, pParentDialog, pGameObjectType);
		setBasicContents(pGameObjectType);
	}
	

	public void setBasicContents(int pGameObjectType) {
		setContentView(R.layout.dialog_store);
		((Button) findViewById(R.id.btn_cancel)).setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				dismiss();				
			}
		});
		
		// 1 = business, 2 = factory, anything else = decoration
		if (pGameObjectType == SIGBuildingType.BUSINESS)
			((ImageView)findViewById(R.id.iv_title)).setImageResource(R.drawable.txt_business);
		else if (pGameObjectType == SIGBuildingType.FACTORY)
			((ImageView)findViewById(R.id.iv_title)).setImageResource(R.drawable.txt_factory);
		 else
				((ImageView)findViewById(R.id.iv_title)).setImageResource(R.drawable.decoration_header);
			 
		SIGGameObjectDAO gameObjectDAO = new SIGGameObjectDAO();
		mListGameObjects = gameObjectDAO.getAllGameObjectDTOsByType(mMain,
				pGameObjectType);
		// A null list leaves the container empty. A type other than the three known constants also
		// adds no rows, although its title falls back to the decoration header.
		if (mListGameObjects != null) {
			LinearLayout linContaner = (LinearLayout)findViewById(R.id.lin_container);
			for (int i = 0; i < mListGameObjects.size(); i++) {
				// The try is per row, so one row that throws is logged and skipped while the
				// remaining rows are still built.
				try {
				if (pGameObjectType == SIGBuildingType.BUSINESS) 
					linContaner.addView(getBusinessLayout(i));
				else if(pGameObjectType == SIGBuildingType.FACTORY)
					linContaner.addView(getFactoryLayout(i));
				else if(pGameObjectType == SIGBuildingType.DECORATION)
					linContaner.addView(getDecorationsLayout(i));
				} catch (Exception e) {
					SIGLogger.e(e);
				}
			}
		} 
	}

	public View getFactoryLayout(int ind) throws Exception{

			SIGGameObjectDTO goDto = mListGameObjects
					.get(ind);
			LayoutInflater inflater = (LayoutInflater) this.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated with a null parent, so the row only gets layout parameters when addView
			// attaches it to the container.
			View view = inflater.inflate(R.layout.list_item_store_dialog, null);
			((TextView) view.findViewById(R.id.tv_top)).setText(goDto.getName());
			
			((ImageView) view.findViewById(R.id.iv_entity)).setImageBitmap(mMain
					.getSIGDynamicTxtrManager().getBitmapFromAssetImages(
							goDto.getImageName()));
			((TextView) view.findViewById(R.id.tv_middle)).setText("Collect your order after "
									+ OutputFormatter
											.convertSecondsToDaysHoursMinsSecs(goDto
													.getTimeDuration()));

			TextView bottomTextView = (TextView) view.findViewById(R.id.tv_bottom);
			// A level shortfall only changes the text and colour here. The purchase itself is
			// refused later in buildingChecks.
			if (goDto.getRequiredLevel() <= mMain.getSIGHud()
					.getUserInfo().getLevel())
				bottomTextView.setText("");
			else {
				bottomTextView.setText("You need level "
						+ goDto.getRequiredLevel()
						+ " to buy this building.");
				bottomTextView.setTextColor(Color.RED);
			}

			// The row shows the cash price only when the coin price is zero, otherwise it shows
			// the coin price. buildingChecks still tests both amounts against the player's totals.
			if (goDto.getRequiredCoins() == 0) {
				((ImageView) view.findViewById(R.id.iv_cashCoin_icon))
						.setImageBitmap(mMain.getSIGDynamicTxtrManager()
								.getBitmapFromAsset("cash.png"));
				((TextView) view.findViewById(R.id.tv_cash_qty)).setText(""
						+ goDto.getRequiredCash());
			} else {
				((ImageView) view.findViewById(R.id.iv_cashCoin_icon))
						.setImageBitmap(mMain.getSIGDynamicTxtrManager()
								.getBitmapFromAsset("coins.png"));
				((TextView) view.findViewById(R.id.tv_cash_qty)).setText(""
						+ goDto.getRequiredCoins());
			}
			// The index is stored as a string because the listener reads it back with
			// Integer.parseInt((String) v.getTag()).
			view.setTag(ind + "");

			// && binds tighter than ||, so this reads (step < 6 && ind == 0) || step >= 6. During
			// training steps below 6 only the first row gets a listener. For example, at step 3
			// the row with index 2 is shown but does nothing when tapped.
			if (mMain.getSigTrainingManager().getUserTrainingStep() < 6 && ind == 0
					|| mMain.getSigTrainingManager().getUserTrainingStep() >= 6) {
				view.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						try {
							int pos = Integer.parseInt((String) v.getTag());
							if (buildingChecks(pos)) {
								SIGFlurryInteg.logEvent("Buy Factory Building");
								mMain.createAndPlaceSIGObject(
										mListGameObjects.get(pos).getId(), false);
								dismissAll();
								
							}
						} catch (Exception e) {
							SIGLogger.e(e);
						}
					}
				});

				// During those early training steps the first row also shows its arrow image with
				// alpha 50 out of 255, shaking for 10000 ms.
				if (mMain.getSigTrainingManager().getUserTrainingStep() < 6
						&& ind == 0) {
					Animation animation = AnimationUtils.loadAnimation(mMain,
							R.anim.shake_right_left);
					// Overrides whatever duration the shake_right_left animation resource defines.
					animation.setDuration(10000);
					((ImageView) view.findViewById(R.id.imgv_arrow))
							.setVisibility(View.VISIBLE);
					((ImageView) view.findViewById(R.id.imgv_arrow))
							.setAlpha(50);
					((ImageView) view.findViewById(R.id.imgv_arrow))
							.startAnimation(animation);
				}
			}
			return view;

	}

	/**
	 * Builds the same row as getFactoryLayout, with the same tutorial gating and arrow, but the
	 * middle text comes from getCoinsXpMsg using the cash, XP and time duration the building
	 * yields.
	 */
	public View getBusinessLayout(int ind) throws Exception {
			SIGGameObjectDTO goDto = mListGameObjects
					.get(ind);
			LayoutInflater inflater = (LayoutInflater) this.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.list_item_store_dialog, null);
			((TextView) view.findViewById(R.id.tv_top)).setText(goDto.getName());
			
			((ImageView) view.findViewById(R.id.iv_entity)).setImageBitmap(mMain
					.getSIGDynamicTxtrManager().getBitmapFromAssetImages(
							goDto.getImageName()));
			((TextView) view.findViewById(R.id.tv_middle)).setText(SIGMessages
							.getCoinsXpMsg(goDto.getRecievedCash(),
									goDto.getRecievedXP(), goDto
											.getTimeDuration()));
			
			TextView bottomTextView = (TextView) view.findViewById(R.id.tv_bottom);
			if (goDto.getRequiredLevel() <= mMain.getSIGHud()
					.getUserInfo().getLevel())
				bottomTextView.setText("");
			else {
				bottomTextView.setText("You need level "
						+ goDto.getRequiredLevel()
						+ " to buy this building.");
				bottomTextView.setTextColor(Color.RED);
			}

			if (goDto.getRequiredCoins() == 0) {
				((ImageView) view.findViewById(R.id.iv_cashCoin_icon))
						.setImageBitmap(mMain.getSIGDynamicTxtrManager()
								.getBitmapFromAsset("cash.png"));
				((TextView) view.findViewById(R.id.tv_cash_qty)).setText(""
						+ goDto.getRequiredCash());
			} else {
				((ImageView) view.findViewById(R.id.iv_cashCoin_icon))
						.setImageBitmap(mMain.getSIGDynamicTxtrManager()
								.getBitmapFromAsset("coins.png"));
				((TextView) view.findViewById(R.id.tv_cash_qty)).setText(""
						+ goDto.getRequiredCoins());
			}
			view.setTag(ind + "");

			if (mMain.getSigTrainingManager().getUserTrainingStep() < 6 && ind == 0
					|| mMain.getSigTrainingManager().getUserTrainingStep() >= 6) {
				view.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						try {
							int pos = Integer.parseInt((String) v.getTag());
							if (buildingChecks(pos)) {
								SIGFlurryInteg.logEvent("Buy Business Building");
								mMain.createAndPlaceSIGObject(mListGameObjects.get(pos).getId(),false);
								dismissAll();
							
							}
						} catch (Exception e) {
							SIGLogger.e(e);
						}
					}
				});

				if (mMain.getSigTrainingManager().getUserTrainingStep() < 6
						&& ind == 0) {
					Animation animation = AnimationUtils.loadAnimation(mMain,
							R.anim.shake_right_left);
					animation.setDuration(10000);
					((ImageView) view.findViewById(R.id.imgv_arrow))
							.setVisibility(View.VISIBLE);
					((ImageView) view.findViewById(R.id.imgv_arrow))
							.setAlpha(50);
					((ImageView) view.findViewById(R.id.imgv_arrow))
							.startAnimation(animation);
				}
			}
			return view;
	}

	/**
	 * Decoration rows have an empty middle text and no tutorial gating, so every row gets a click
	 * listener whatever the training step.
	 */
	public View getDecorationsLayout(int ind) throws Exception {
			SIGGameObjectDTO goDto = mListGameObjects
					.get(ind);
			LayoutInflater inflater = (LayoutInflater) this.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.list_item_store_dialog, null);
			((TextView) view.findViewById(R.id.tv_top)).setText(goDto.getName());
			
			((ImageView) view.findViewById(R.id.iv_entity)).setImageBitmap(mMain
					.getSIGDynamicTxtrManager().getBitmapFromAssetImages(
							goDto.getImageName()));
			
			((TextView) view.findViewById(R.id.tv_middle)).setText("");

			TextView bottomTextView = (TextView) view.findViewById(R.id.tv_bottom);
			if (goDto.getRequiredLevel() <= mMain.getSIGHud()
					.getUserInfo().getLevel())
				bottomTextView.setText("");
			else {
				bottomTextView.setText("You need level "
						+ goDto.getRequiredLevel()
						+ " to buy this building.");
				bottomTextView.setTextColor(Color.RED);
			}

			if (goDto.getRequiredCoins() == 0) {
				((ImageView) view.findViewById(R.id.iv_cashCoin_icon))
						.setImageBitmap(mMain.getSIGDynamicTxtrManager()
								.getBitmapFromAsset("cash.png"));
				((TextView) view.findViewById(R.id.tv_cash_qty)).setText(""
						+ goDto.getRequiredCash());
			} else {
				((ImageView) view.findViewById(R.id.iv_cashCoin_icon))
						.setImageBitmap(mMain.getSIGDynamicTxtrManager()
								.getBitmapFromAsset("coins.png"));
				((TextView) view.findViewById(R.id.tv_cash_qty)).setText(""
						+ goDto.getRequiredCoins());
			}
			view.setTag(ind + "");

			view.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					try {
						int pos = Integer.parseInt((String) v.getTag());
						if (buildingChecks(pos)) {
							// Unlike the other two builders, the decoration purchase event carries
							// the object's id as a DecorationID parameter.
							HashMap<String, String> params = new HashMap<String, String>();
							params.put("DecorationID", mListGameObjects.get(pos).getId()+ "");
							SIGFlurryInteg.logEvent("Buy Decoration Building", params);
							mMain.createAndPlaceSIGObject(mListGameObjects.get(pos).getId(),false);
							dismissAll();
						}
					} catch (Exception e) {
						SIGLogger.e(e);
					}
				}
			});
			return view;
	}
	
	/**
	 * Tests cash, then coins, then level, and the first shortfall decides the result. A cash
	 * shortfall shows a popup and reaches the final return false without closing anything. A coin
	 * shortfall calls dismissAll and posts a toast plus a purchase request for the difference:
	 * needing 50 coins while holding 20 requests 30. Only when both amounts are covered is the
	 * required level compared, and a level at or below the player's returns true.
	 */
	public boolean buildingChecks(final int pos) {
		if (mListGameObjects.get(pos).getRequiredCash() > mMain
				.getSIGHud().getUserInfo().getCash()) {
			SIGPopUps.showMsgDialog(mMain,
					SIGMessages.NOT_ENOUGH_CASH);
		} else if (mListGameObjects.get(pos).getRequiredCoins() > mMain
				.getSIGHud().getUserInfo().getCoins()) {
			dismissAll();
			// The runnable runs later on the activity's uiHandler, so the coin difference is
			// computed from the player's coins at that moment, not at the time of the check.
			mMain.uiHandler.post(new Runnable() {
				public void run() {
					Toast.makeText(
							mMain,
							SIGMessages.NOT_ENOUGH_COINS
									+ " Please, buy stars to avail this offer.",
							Toast.LENGTH_LONG).show();
					mMain.getInAppController().purchaseRequiredCoins(
							(mListGameObjects.get(pos).getRequiredCoins()	- mMain.getSIGHud().getUserInfo().getCoins()), mMain);
				}

			});

			return false;
		} else {
			if (mListGameObjects.get(pos).getRequiredLevel() <= mMain
					.getSIGHud().getUserInfo().getLevel()) {
				return true;
			} else {
				SIGPopUps.showMsgDialog(mMain,
						mMain.getString(R.string.NOT_ENOUGH_LEVEL));
				return false;
			}

		}
		// Only the not-enough-cash branch reaches this line, since the other branches return
		// earlier.
		return false;
	}
}
