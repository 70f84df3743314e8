/*
 * Shows the godfather offer screen: coin-priced offers fetched from the server, plus promotional
 * tiles built from the local inventory record of each promotional offer's item. Construction posts
 * the layout setup. init() then posts initializeElements, which starts a worker thread that syncs
 * game progress and fetches offers. The worker passes results back through two handlers that run
 * on the thread that built the dialog, so the views are changed there. Clicking an offer starts
 * another worker that asks the server to grant it; on success the returned user info replaces the
 * HUD's before a result toast is posted.
 */
package com.zenlenix.sig.mafiaempire.views;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.radiumone.Publisher;
import com.zenlenix.sig.engine.dal.dao.SIGInventoryDAO;
import com.zenlenix.sig.engine.dal.network.SIGGodFatherCalls;
import com.zenlenix.sig.engine.dto.GodFatherInfoItem;
import com.zenlenix.sig.engine.dto.SIGServerResponse;
import com.zenlenix.sig.engine.dto.SycnableUserGamePerformance;
import com.zenlenix.sig.engine.dto.UserInfo;
import com.zenlenix.sig.engine.gameobjects.SIGInventoryInfo;
import com.zenlenix.sig.engine.utils.SIGFlurryInteg;
import com.zenlenix.sig.engine.utils.SIGLogger;
import com.zenlenix.sig.engine.utils.SIGMessages;
import com.zenlenix.sig.engine.utils.SIGPopUps;
import com.zenlenix.sig.engine.views.SIGDialog;
import com.zenlenix.sig.engine.views.SIGGodfatherDialog2;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;
import com.zenlenix.sig.mafiaempire.R;

import java.util.List;

/**
 * Acts as click listener only for the cancel, buy-coins and free-coins buttons wired in
 * setBasicContents; offer and promotional tiles get their own anonymous listeners.
 */
public class MESIGGodfatherDialog2 extends SIGGodfatherDialog2 implements View.OnClickListener{

	/**
	 * Written by loadOffersFromServer on a worker thread and read by the posted runnable and by
	 * displayOffers on the handler's thread; null or empty means there is nothing to show.
	 */
	protected List<GodFatherInfoItem> mGodfatherData;
	SIGInventoryDAO mDao = new SIGInventoryDAO();
	/**
	 * Created without a Looper argument, so it posts to the thread that constructed the dialog;
	 * uiHandler is built the same way on the same thread, so posts to either run there.
	 */
	private final Handler handler = new Handler();
	/**
	 * Field initializers run after the super constructor, so mMain must already be set by then for
	 * this read to work.
	 */
	private SycnableUserGamePerformance syncableUserPerformance = mMain.getSyncableUserPerformance();
	private final Handler uiHandler = new Handler();
	private final SIGGodFatherCalls call = new SIGGodFatherCalls();
	private ProgressDialog progressDialog = null;

	public MESIGGodfatherDialog2(SIGMainGameActivity pMain,
			SIGDialog pParentDialog, String message) {
		super(pMain, pParentDialog,message);
	
		// Posting delays setContentView until after the constructor returns, running it on the
		// handler's thread.
		uiHandler.post(new Runnable() {
			
			@Override
			public void run() {				
				setBasicContents();		

			}
		});	
	}

	public void setBasicContents() {	

		this.setContentView(R.layout.godfather2);	
		
		findViewById(R.id.btn_cancel).setOnClickListener(this);
		findViewById(R.id.btn_buycoins).setOnClickListener(this);
		findViewById(R.id.btn_GetFreeCoins).setOnClickListener(this);

	}

	/**
	 * Must be called for any content to load; if called after construction, it posts to the same
	 * handler as the constructor, so the queued layout setup runs first and initializeElements
	 * finds its views.
	 */
	public void init() {	

		uiHandler.post(new Runnable() {

			@Override
			public void run() {		

				initializeElements();
			}
		});


	}

	public void initializeElements() {

		try{
			// The spinner stays up until the runnable posted by loadOffersFromServer dismisses it.
			progressDialog = SIGPopUps.showLoadingProgressDialog(mMain, "Loading Offers...");
			// Both steps run in order on one worker, so offers are requested only after the sync
			// attempt ends, and network calls stay off the dialog's thread.
			new Thread() {
				@Override
				public void run() {
					syncGame();
					loadOffersFromServer();
				}
			}.start();
		} catch (Exception e) {
			// Only failures while showing the spinner or starting the thread reach this block;
			// exceptions inside the worker are not caught here.
			SIGLogger.e(e);
			Toast.makeText(getContext(), SIGMessages.ERROR_LOADING_SERVER_DATA,
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Runs on the worker thread. Status code 11 is the only case acted on: the HUD is refreshed
	 * from the returned user data and the activity gets a fresh performance tracker. Exceptions
	 * are logged and swallowed, so offer loading goes ahead even if the sync fails.
	 */
	public void syncGame() {
		try {
			SIGServerResponse mSyncResponse = syncableUserPerformance.sync();
			if (mSyncResponse.getStatusCode() == 11) {
				mMain.getSIGHud().updateHUDValues(
						mSyncResponse.getData().getUserData());
				mMain.setSyncableUserPerformance(new SycnableUserGamePerformance(
						mMain));
			}
		} catch (Exception e) {
			SIGLogger.e(e);
		}

	}

	/**
	 * Runs on the worker thread and blocks on the server call; all view work is posted to handler.
	 */
	public void loadOffersFromServer() {		
		mGodfatherData = call.getGodFatherOffers(mMain.getSIGHud().getUserInfo()
				.getId());

		SIGLogger.e(mGodfatherData+" list");

		handler.post(new Runnable() {

			@Override
			public void run() {
				// Dismissed in both outcomes, so the spinner does not outlive the request.
				if (progressDialog != null
						&& progressDialog.isShowing()) {
					progressDialog.dismiss();
				}

				if (mGodfatherData != null
						&& mGodfatherData.size() > 0) {
					displayOffers(mGodfatherData);
					// The coin toast appears only above 9999: 10000 coins shows it, 9999 does not.
					if (mMain.getSIGHud().getUserInfo().getCoins() > 9999)
						Toast.makeText(
								mMain,
								"Currently you have "
										+ mMain.getSIGHud().getUserInfo()
												.getCoins() + " coins",
								Toast.LENGTH_SHORT).show();
				}

				else {

					// The OK button of this message closes the whole godfather dialog.
					uiHandler.post(new Runnable() {

						@Override
						public void run() {
							SIGPopUps.showMessageDialog(
									mMain,
									"Some Internet Issue Occuerd or No Data Found.",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog,
												int which) {
											dismiss();
										}
									},  "OK");
						}
					});

				}

			}
		});

	}

	/**
	 * Walks the list in order. Type 2 offers become promotional tiles. Every other offer goes into
	 * a category block, and a new block opens whenever its type differs from the previous
	 * non-promotional offer's type. Types 1,1,3,1 therefore give three blocks, so the server's
	 * ordering decides the grouping.
	 */
	public void displayOffers(List<GodFatherInfoItem> mGodFatherInfoItems) {
		
		View childCategory = null;
		// Starting at 0 makes the first offer of any nonzero type open a block.
		int category_Id = 0;
		LayoutInflater inflater;
		inflater = (LayoutInflater) mMain.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		int childCount=0;
		for (int i = 0; i < mGodfatherData.size(); i++) {

			if (mGodfatherData.get(i).getType() != 2) {
					GodFatherInfoItem gfOffer = mGodfatherData.get(i);				

				if (category_Id != gfOffer.getType()) {
					category_Id = gfOffer.getType();
					childCategory = inflater.inflate(
							R.layout.godfather_category_element, null);
					
					// An empty title, returned for type 1 and unknown types, hides the title view
					// instead of leaving a blank line.
					if (getCategoryTitle(gfOffer.getType())=="") {
						((TextView) childCategory
								.findViewById(R.id.txt_category_title))
								.setVisibility(View.GONE);
					}
					else{
						((TextView) childCategory
								.findViewById(R.id.txt_category_title))
								.setText(getCategoryTitle(gfOffer.getType()));
					}						
					// Resets the column counter so each block's first offer goes to the left
					// column.
					childCount=0;
					((LinearLayout) findViewById(R.id.ll_offers_main))
							.addView(childCategory);
			
				}

				View childOffer = null;
				childOffer = ((LayoutInflater) mMain
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.godfather_element, null);

				((TextView) childOffer.findViewById(R.id.txt_epoints))
						.setText(gfOffer.getRespectPointsRequired() + "");
				
				((Button) childOffer.findViewById(R.id.btn_offer_detail)).setText(gfOffer.getDescription());
				((Button) childOffer.findViewById(R.id.btn_offer_detail)).setTag(gfOffer);
				((Button) childOffer.findViewById(R.id.btn_offer_detail))
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {

								GodFatherInfoItem gfItem = (GodFatherInfoItem) v
										.getTag();

								// Coins are compared with the respect points value, which acts as
								// the price. For example, 40 coins against 50 shows the not-enough
								// toast and sends no request.
								if (mMain.getSIGHud().getUserInfo().getCoins() >= gfItem
										.getRespectPointsRequired()) {

									loadStatsFromServer(gfItem.getOfferId());

								}

								else {

									Toast.makeText(mMain,
											"You do not have enough coins...",
											Toast.LENGTH_SHORT).show();

								}

							}
						});

				// Alternates columns within a block: offers 0, 1 and 2 go left, right, left.
				if (childCount % 2 == 0) {
					((LinearLayout) childCategory
							.findViewById(R.id.ll_offers_left))
							.addView(childOffer);
				} else {
					((LinearLayout) childCategory
							.findViewById(R.id.ll_offers_right))
							.addView(childOffer);
				}
				
				childCount++;
				
			}
			if (mGodfatherData.get(i).getType() == 2) {
				showPromotionalOffer(mGodfatherData.get(i));
			}

		}

	}

	/**
	 * Adds one tile to linearLayout2 using the offer and the local inventory record for its item
	 * id. Text and image setup each have their own catch. A missing record or asset still leaves
	 * the tile added, with some fields or the image unset.
	 */
	public void showPromotionalOffer(GodFatherInfoItem gfOffer) {
		// Copied into finals so the click listener can use them after this method returns.
		final int itemId = gfOffer.getOfferId();
		final int respectPoints = gfOffer.getRespectPointsRequired();

		View child = null;
		child = ((LayoutInflater) mMain
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.pitem, null);

		// May be null. A null record is caught while the text is filled in, and
		// updatePromotionalItems refuses it on click.
		final SIGInventoryInfo inventory = mDao.getGameObjectInfoById(
				getContext(), gfOffer.getItemId());
		try {

			((TextView) child.findViewById(R.id.t_points))
					.setText(gfOffer.getRespectPointsRequired() + "");

			((TextView) child.findViewById(R.id.t_name))
					.setText(gfOffer.getDescription() + "");

			((TextView) child.findViewById(R.id.ta_value))
					.setText(inventory.getAttack() + "");

			((TextView) child.findViewById(R.id.td_value))
					.setText(inventory.getDefense() + "");

		} catch (Exception e) {

			SIGPopUps.showToastShort(
					mMain,
					"problem occured while loading data");
		}

		try {

			Bitmap bmOut = mMain
					.getSIGDynamicTxtrManager().getBitmapFromAssetImages(
							inventory.getImageName());

			((ImageView) child.findViewById(R.id.imagegun))
					.setImageBitmap(bmOut);

		} catch (Exception e) {
			SIGLogger
					.e("List Causes Problem when getting profile image from asset");
			Toast.makeText(getContext(), "Problem loading image", Toast.LENGTH_SHORT).show();
		}

		((LinearLayout) this.findViewById(R.id.linearLayout2)).addView(child);
		child.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				try {
					SIGFlurryInteg
							.logEvent("GodFather Dialog - Some Promotion Button");

					updatePromotionalItems(itemId, respectPoints, inventory);

				} catch (Exception e) {
					SIGLogger.e(e);
					Toast.makeText(getContext(),
							SIGMessages.ERROR_LOADING_SERVER_DATA,
							Toast.LENGTH_SHORT).show();
				}

			}
		});

	}

	/**
	 * Only the three buttons wired in setBasicContents reach this method.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_cancel) {
			this.dismiss();
		}
		
			else if (v.getId() == R.id.btn_buycoins) {
				SIGFlurryInteg.logEvent("HUD - Buy Coins Button");
				MESIGInAppDialog inappDialog = new MESIGInAppDialog(mMain, this);
				inappDialog.show();

			} else if (v.getId() == R.id.btn_GetFreeCoins) {
				try {
					Intent publisherViewIntent = new Intent(mMain,
							Publisher.class);
					mMain.startActivity(publisherViewIntent);
					// The dialogs close only if startActivity returns normally; on failure they
					// stay open and a message is shown.
					this.dismissAll();
				} catch (Exception e) {
					SIGPopUps.showMsgDialog(mMain,
							"Currently service is not available please try later");
				}
			}		
		
	}

	/**
	 * Uses the same coin check as the offer buttons. On a shortfall it also starts a purchase of
	 * the missing coins: a price of 50 with 30 coins requests 20.
	 */
	public void purchaseOffer(final GodFatherInfoItem item) {

		if (mMain.getSIGHud().getUserInfo().getCoins() >= item
				.getRespectPointsRequired()) {

			loadStatsFromServer(item.getOfferId());

		}

		else {

			// Posted through the activity's handler, so the toast and purchase flow run there even
			// when called from a worker.
			mMain.uiHandler.post(new Runnable() {

				@Override
				public void run() {
					Toast.makeText(
							mMain,
							SIGMessages.NOT_ENOUGH_COINS + " Please, buy stars to avail this offer.",
							Toast.LENGTH_LONG).show();
					mMain.getInAppController().purchaseRequiredCoins(
							item.getRespectPointsRequired()
									- mMain.getSIGHud().getUserInfo()
											.getCoins(), mMain);

				}

			});

		}
	}

	/**
	 * Shows a wait toast, then asks the server on a worker thread to grant the offer. A null reply
	 * means refusal. Otherwise the returned user info replaces the HUD's before the confirmation
	 * is posted, so updateData's default toast reads the new coin total.
	 */
	public void loadStatsFromServer(final int offerId) {
		try {
			Toast.makeText(getContext(), "Wait......", Toast.LENGTH_SHORT)
					.show();
			new Thread() {
				@Override
				public void run() {
					UserInfo mUserInfo = call.availGodFatherOffer(offerId,
							mMain.getSIGHud().getUserInfo().getId());
					if (mUserInfo == null) {
						uiHandler.post(new Runnable() {

							@Override
							public void run() {
								Toast.makeText(getContext(),
										"Item can't be given to you",
										Toast.LENGTH_SHORT).show();
							}
						});
					}

					else {
						// Set on the worker before posting, so the posted runnable sees the
						// updated values.
						mMain.getSIGHud().setUserInfo(mUserInfo);
						handler.post(new Runnable() {

							@Override
							public void run() {
								updateData(offerId);
								if (mMain.getSIGHud().getUserInfo().getCoins() > 9999)
									Toast.makeText(
											mMain,
											"Now you have "
													+ mMain.getSIGHud()
															.getUserInfo()
															.getCoins()+ " coins",
															Toast.LENGTH_SHORT).show();
							}
						});

					}
				}
			}.start();
		} catch (Exception e) {
			SIGLogger.e(e);
			Toast.makeText(getContext(), SIGMessages.ERROR_LOADING_SERVER_DATA,
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Argument order for the call is user id, item id, then respect points. An item missing from
	 * the local inventory lookup is refused before the call, as it could not be added.
	 */
	public void updatePromotionalItems(final int itemId,
			final int respectPoints, final SIGInventoryInfo inventory) {
		if (inventory == null) {
			Toast.makeText(getContext(), "Promotion can't be given to you",
					Toast.LENGTH_SHORT).show();
			return;
		}
		try {
			Toast.makeText(getContext(), "Wait......", Toast.LENGTH_SHORT)
			.show();
			// The network call runs off the dialog's thread; a refusal is reported through
			// uiHandler.
			new Thread() {
				@Override
				public void run() {
					UserInfo mUserInfo = call.availGodFatherPromotionalOffer(
							mMain.getSIGHud().getUserInfo().getId(), itemId, respectPoints);
					if (mUserInfo == null) {
						uiHandler.post(new Runnable() {

							@Override
							public void run() {
								Toast.makeText(getContext(),
										"Promotion can't be given to you",
										Toast.LENGTH_SHORT).show();
							}
						});
					}

					else {

						// Called on this worker thread, not on the handler's.
						promotionalItemBought(mUserInfo, inventory);
					}
				}
			}.start();
		} catch (Exception e) {
			SIGLogger.e(e);
			Toast.makeText(getContext(), SIGMessages.ERROR_LOADING_SERVER_DATA,
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Runs on the worker thread started by updatePromotionalItems. It stores the new user info and
	 * adds one unit of the item to the inventory there, and posts only the toasts to handler.
	 */
	public void promotionalItemBought(UserInfo mUserInfo,
			SIGInventoryInfo inventory) {

		mMain.getSIGHud().setUserInfo(mUserInfo);
		SIGLogger.i(inventory.getType() + " type");
		mMain.getInventoryManager().addInventory(inventory, 1);

		handler.post(new Runnable() {

			@Override
			public void run() {
				Toast.makeText(getContext(), "Promotional item is provided",
						Toast.LENGTH_SHORT).show();
				if (mMain.getSIGHud().getUserInfo().getCoins() > 9999)
					Toast.makeText(
							mMain,
							"Now you have "
									+ mMain.getSIGHud().getUserInfo()
											.getCoins() + " coins",
							Toast.LENGTH_SHORT).show();
			}
		});

	}

	/**
	 * Maps a granted offer id to a confirmation toast. Ids 13 and 14 share a message, as do 15 and
	 * 16. Any other id, such as 1, shows the current coin count instead.
	 */
	public void updateData(int offerId) {

		switch (offerId) {
		case 2:

			Toast.makeText(getContext(), "Cash given", Toast.LENGTH_SHORT)
					.show();

			break;

		case 3:

			Toast.makeText(getContext(), "Neighbour added", Toast.LENGTH_SHORT)
					.show();
			break;

		case 4:

			Toast.makeText(getContext(), "Energy is Refilled",
					Toast.LENGTH_SHORT).show();
			break;

		case 11:

			Toast.makeText(getContext(), "Energy limit increased",
					Toast.LENGTH_SHORT).show();
			break;

		case 12:

			Toast.makeText(getContext(), "Bank limit increased",
					Toast.LENGTH_SHORT).show();

			break;

		case 13:
			Toast.makeText(getContext(), "Attack booster provided",
					Toast.LENGTH_SHORT).show();
			break;
		case 14:
			Toast.makeText(getContext(), "Attack booster provided",
					Toast.LENGTH_SHORT).show();
			break;
		case 15:
			Toast.makeText(getContext(), "Defense booster provided",
					Toast.LENGTH_SHORT).show();
			break;
		case 16:
			Toast.makeText(getContext(), "Defense booster provided",
					Toast.LENGTH_SHORT).show();
			break;

		default:
			Toast.makeText(mMain,"Now you have "+ mMain.getSIGHud().getUserInfo().getCoins() +" coins",Toast.LENGTH_SHORT).show();
			break;
		}

	}
	/**
	 * Only types 2 and 3 get a visible title; 1 and any other value return an empty string, which
	 * displayOffers treats as no title.
	 */
	public String getCategoryTitle(int category_Id){
		String title;
		switch (category_Id) {
		case 1:
			title="";
			break;
		case 2:
			title="Promotional Items";
			break;
		case 3:
			title="Strength Boost";
			break;
		
		default:
			title="";
			break;
		}
		return title;
	}
}
