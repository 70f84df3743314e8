/*
 * Shows the offers a player can buy from the godfather dialog and sends each purchase to the
 * server on background threads. The constructor posts setBasicContents to bind the layout and
 * click listeners. init posts initializeElements, which syncs pending performance, fetches the
 * offer list on a worker thread, then posts back to setGameStats to fill fixed labels and build
 * rows for promotional items. Fixed buttons reach loadStatsFromServer, and promotional rows reach
 * updatePromotionalItems; on success both replace the HUD's UserInfo. mGodfatherData and both
 * progress dialogs are shared between worker threads and runnables posted back to the dialog's
 * thread.
 */
package com.zenlenix.sig.mafiaempire.views;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.zenlenix.sig.engine.gl.managers.SIGHud;
import com.zenlenix.sig.engine.utils.SIGFlurryInteg;
import com.zenlenix.sig.engine.utils.SIGLogger;
import com.zenlenix.sig.engine.utils.SIGMessages;
import com.zenlenix.sig.engine.utils.SIGPopUps;
import com.zenlenix.sig.engine.views.SIGDialog;
import com.zenlenix.sig.engine.views.SIGGodfatherDialog;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;
import com.zenlenix.sig.mafiaempire.R;

import java.util.List;

public class MESIGGodfatherDialog extends SIGGodfatherDialog implements View.OnClickListener{
  
    /**
     * Written by the worker thread in initializeElements and read by setGameStats on the posted
     * runnable. It stays null until the fetch returns, and is null again if the call returns null.
     */
    protected List<GodFatherInfoItem> mGodfatherData;
	/**
	 * Looks up local inventory details by item id for each promotional row built in setGameStats.
	 */
	SIGInventoryDAO mDao = new SIGInventoryDAO();
	/**
	 * progress Dialog
	 */
	private ProgressDialog mProgressDialog;
	/**
	 * A Handler built with no Looper argument binds to the thread running the constructor, so
	 * handler and uiHandler both post to that same queue.
	 */
	private final Handler handler =new Handler();  
	/**
	 * Read once at construction. After a successful sync, initializeElements installs a fresh
	 * object on mMain, but this field keeps the instance it first read.
	 */
	private  SycnableUserGamePerformance syncableUserPerformance = mMain.getSyncableUserPerformance(); 
	private final Handler uiHandler=new Handler();
	/**
	 * network calls for the godfather offers
	 */
	private final SIGGodFatherCalls call =new SIGGodFatherCalls();
	/**
	 * Spinner for the offer fetch in initializeElements, separate from mProgressDialog, which
	 * purchaseOffer uses through showDialog.
	 */
	private ProgressDialog progressDialog=null;
	
	/**
	 * The layout is bound through a post, so setBasicContents runs after the constructor returns
	 * rather than inside it.
	 */
	public MESIGGodfatherDialog(SIGMainGameActivity pMain,SIGDialog pParentDialog,
			String pMessage) {
		super(pMain,pParentDialog,pMessage);
		uiHandler.post(new Runnable() {
			public void run() {
				setBasicContents();
			}
		});	
	}
	
	
	@Override
	public void setBasicContents(){
		// The content view must be set before the findViewById calls below; an id missing from
		// this layout would throw on setOnClickListener.
		this.setContentView(R.layout.godfather);		
		findViewById(R.id.btn_cancel).setOnClickListener(this);
		findViewById(R.id.btn_cash).setOnClickListener(this);
		findViewById(R.id.btn_energyRefill).setOnClickListener(this);
		findViewById(R.id.btn_gangMembers).setOnClickListener(this);	
		findViewById(R.id.btn_max_energy).setOnClickListener(this);	
		findViewById(R.id.btn_bankOffer).setOnClickListener(this);	
		findViewById(R.id.btn_autoCollect).setOnClickListener(this);
		//attack and defense boost offers
		findViewById(R.id.btn_attack_2hrs).setOnClickListener(this);
		findViewById(R.id.btn_attack_4hrs).setOnClickListener(this);
		findViewById(R.id.btn_defense_2hrs).setOnClickListener(this);
		findViewById(R.id.btn_defense_4hrs).setOnClickListener(this);
		findViewById(R.id.btn_buycoins).setOnClickListener(this);
		// Every button routes to this class's onClick, which tells them apart by view id.
		findViewById(R.id.btn_GetFreeCoins).setOnClickListener(this);
	}	
	@Override
	public void init()
	{
		// Posted to the same queue as the constructor's setBasicContents, so the views exist
		// before setGameStats touches them, as long as init is called after construction.
		uiHandler.post(new Runnable() {
			public void run() {
				initializeElements();
			}
		});
	}
	@Override
	public void initializeElements() {
		// This try covers only showing the spinner and starting the thread; exceptions inside the
		// worker's run are not caught here.
		try{
			// Shown on the calling thread before the worker starts; the runnable posted back
			// dismisses it.
			progressDialog = SIGPopUps.showLoadingProgressDialog(mMain, "Loading Offers...");
			new Thread(){
				public void run() {
					try{
						// A failed sync is only logged, and the offer fetch below still runs.
						SIGServerResponse mSyncResponse = syncableUserPerformance.sync();
						// Only status code 11 applies the returned user data to the HUD and swaps
						// in a fresh syncable object; any other code leaves both unchanged.
						if(mSyncResponse.getStatusCode() == 11){
							mMain.getSIGHud().updateHUDValues(mSyncResponse.getData().getUserData());
							mMain.setSyncableUserPerformance(new SycnableUserGamePerformance(mMain));
						}
					}catch(Exception e){
						SIGLogger.e(e);
					}
					
					// A blocking network call, kept on this worker thread so the dialog's thread
					// is not held up.
					mGodfatherData=call.getGodFatherOffers(mMain.getSIGHud().getUserInfo().getId());
					SIGLogger.e(mGodfatherData+" list");
					// View work is posted to handler because the worker thread must not touch the
					// views.
					handler.post(new Runnable() {
						
						@Override
						public void run() {
							if(progressDialog != null && progressDialog.isShowing()){
								progressDialog.dismiss();
							}
							// A null or empty list is treated as failure, and the OK button of the
							// message dismisses this whole dialog.
							if (mGodfatherData!=null && mGodfatherData.size()>0) 
							{
								setGameStats();
								// The count is announced only above 9999: 12000 coins shows
								// "Currently you have 12000 coins", while 9999 shows nothing.
								if(mMain.getSIGHud().getUserInfo().getCoins()>9999)
								{
									Toast.makeText(mMain, "Currently you have " +mMain.getSIGHud().getUserInfo().getCoins() +" coins", Toast.LENGTH_SHORT).show();
								}
							}
							else
							{
								uiHandler.post(new Runnable() {
									public void run() {
										SIGPopUps.showMessageDialog(mMain, "Some Internet Issue Occuerd or No Data Found.",new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												dismiss();
											}
										}, "OK");
									}
								});
							}
						}
					}); 
				};
			}.start();
			
			
		}catch(Exception e){
			SIGLogger.e(e);
			Toast.makeText(getContext(), SIGMessages.ERROR_LOADING_SERVER_DATA, Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void setGameStats() {
		if (mGodfatherData!=null) {
			// Holds the promotional rows; clearing it first keeps a repeated call from adding
			// duplicate rows.
			LinearLayout  mLayout=(LinearLayout) findViewById(R.id.linearLayout2);
			mLayout.removeAllViews();
			// Offer ids 2, 3, 4 and 11 to 16 fill fixed labels. For example, id 13 with cash value
			// 10 sets the button to "+10% Attack Boost     (2 hours)". Ids 3 and 4 set only their
			// points label. Any other id with type 2, except id 1, becomes an inflated row.
			for (int i = 0; i < mGodfatherData.size(); i++) {
			//	Cash
				if (mGodfatherData.get(i).getOfferId()==2) {
					((TextView)findViewById(R.id.txt_cpoints)).setText(mGodfatherData.get(i).getRespectPointsRequired()+"");
					((Button)findViewById(R.id.btn_cash)).setText(mGodfatherData.get(i).getCashValue()+ " cash");
				}
	//			gangMember
				else if (mGodfatherData.get(i).getOfferId()==3) {
					((TextView)findViewById(R.id.txt_gpoints)).setText(mGodfatherData.get(i).getRespectPointsRequired()+"");
				}
	//			Energy Refill
				else if (mGodfatherData.get(i).getOfferId()==4) {
					((TextView)findViewById(R.id.txt_epoints)).setText(mGodfatherData.get(i).getRespectPointsRequired()+"");	
				}
				else if (mGodfatherData.get(i).getOfferId()==11) {
					((TextView)findViewById(R.id.txt_max_energy_points)).setText(mGodfatherData.get(i).getRespectPointsRequired()+"");		
					((Button)findViewById(R.id.btn_max_energy)).setText("+" +mGodfatherData.get(i).getCashValue()+" Max Energy");
				}
				else if (mGodfatherData.get(i).getOfferId()==12) {
					((TextView)findViewById(R.id.txt_bank_offer_points)).setText(mGodfatherData.get(i).getRespectPointsRequired()+"");			
					((Button)findViewById(R.id.btn_bankOffer)).setText("+" +mGodfatherData.get(i).getCashValue()+" Bank Limit");
				}
				else if (mGodfatherData.get(i).getOfferId()==13) {
					((TextView)findViewById(R.id.txt_attack_2hrs_points)).setText(mGodfatherData.get(i).getRespectPointsRequired()+"");			
					((Button)findViewById(R.id.btn_attack_2hrs)).setText("+"+mGodfatherData.get(i).getCashValue()+"% Attack Boost     (2 hours)");
				}
				else if (mGodfatherData.get(i).getOfferId()==14) {
					((TextView)findViewById(R.id.txt_attack_4hrs_points)).setText(mGodfatherData.get(i).getRespectPointsRequired()+"");			
					((Button)findViewById(R.id.btn_attack_4hrs)).setText("+"+mGodfatherData.get(i).getCashValue()+"% Attack Boost     (4 hours)");
				}
				else if (mGodfatherData.get(i).getOfferId()==15) {
					((TextView)findViewById(R.id.txt_defense_2hrs_points)).setText(mGodfatherData.get(i).getRespectPointsRequired()+"");			
					((Button)findViewById(R.id.btn_defense_2hrs)).setText("+"+mGodfatherData.get(i).getCashValue()+"% Defense Boost     (2 hours)");
				}
				else if (mGodfatherData.get(i).getOfferId()==16) {
					((TextView)findViewById(R.id.txt_defense_4hrs_points)).setText(mGodfatherData.get(i).getRespectPointsRequired()+"");			
					((Button)findViewById(R.id.btn_defense_4hrs)).setText("+"+mGodfatherData.get(i).getCashValue()+"% Defense Boost     (4 hours)");
				}
				else if (mGodfatherData.get(i).getOfferId()!=1 && mGodfatherData.get(i).getType()==2 ) {
					// Copied into finals so the row's click listener can capture this offer's
					// values.
					final int itemId=mGodfatherData.get(i).getOfferId();
					final int respectPoints=mGodfatherData.get(i).getRespectPointsRequired();
					View childView =((LayoutInflater) this.mMain.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.pitem, null);	
					// May be null when the item is not in local inventory. The row is still built,
					// and updatePromotionalItems refuses a null inventory when the row is clicked.
					final SIGInventoryInfo inventory=mDao.getGameObjectInfoById(getContext(), mGodfatherData.get(i).getItemId());
					// The points and description are set before the inventory fields. If inventory
					// is null, the failure at getAttack leaves those first two texts in place.
					try{
						((TextView)childView.findViewById(R.id.t_points)).setText(mGodfatherData.get(i).getRespectPointsRequired()+"");		
						((TextView)childView.findViewById(R.id.t_name)).setText(mGodfatherData.get(i).getDescription()+"");
						((TextView)childView.findViewById(R.id.ta_value)).setText(inventory.getAttack()+"");
						((TextView)childView.findViewById(R.id.td_value)).setText(inventory.getDefense()+"");				
					}catch(Exception e){
						SIGPopUps.showToastShort(mMain, "problem occured while loading data");
					}
					// The image is in its own try, so a missing asset does not wipe the texts set
					// above.
					try{
						((ImageView)childView.findViewById(R.id.imagegun)).setImageBitmap(mMain.getSIGDynamicTxtrManager().getBitmapFromAssetImages(inventory.getImageName()));
					}catch(Exception e){
						SIGLogger.e("List Causes Problem when getting profile image from asset");
						Toast.makeText(getContext(), "Problem loading image", Toast.LENGTH_SHORT).show();
					}
					// The row is added even if filling its texts or image failed.
					mLayout.addView(childView);
					childView.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							try {
								SIGFlurryInteg.logEvent("GodFather Dialog - Some Promotion Button");
								// Passes this row's captured offer id, points and inventory, not
								// whichever row was built last.
								updatePromotionalItems(itemId,respectPoints,inventory);
							} catch (Exception e) {
								SIGLogger.e(e);
								Toast.makeText(getContext(), SIGMessages.ERROR_LOADING_SERVER_DATA, Toast.LENGTH_SHORT).show();
							}
						}
					});
				}
			}
		}
	}
	@Override
	public void onClick(View v) {
		// Unlike purchaseOffer, these buttons do no local coin check before requesting; the
		// server's reply decides the outcome. The ids passed match those setGameStats uses for the
		// same buttons.
		if(v.getId()==R.id.btn_energyRefill)
		{
			SIGFlurryInteg.logEvent("GodFather Dialog - Energy Refill Button");
			SIGHud shud = new SIGHud();
			// The refill is requested only when energy is below max. For example, 40 of 50
			// requests offer 4, while 50 of 50 only shows a toast.
			if(mMain.getSIGHud().getUserInfo().getEnergy() != mMain.getSIGHud().getUserInfo().getMaxEnergy())
			{
				loadStatsFromServer(4 /* Energy Refill */);
			}
			else
			{
				uiHandler.post(new Runnable() {
					
					@Override
					public void run() {
						Toast.makeText(mMain, "Energy is already filled", Toast.LENGTH_SHORT).show();
					}
				});
			}
		}
		else if(v.getId()==R.id.btn_cash)
		{
			SIGFlurryInteg.logEvent("GodFather Dialog - Cash Button");
			loadStatsFromServer(2 /* CASH */);
		}
		else if(v.getId()==R.id.btn_max_energy)
		{
			SIGFlurryInteg.logEvent("GodFather Dialog - Gang Members Button");
			loadStatsFromServer(11 /* Max Energy */);
		}
		else if(v.getId()==R.id.btn_gangMembers)
		{
			SIGFlurryInteg.logEvent("GodFather Dialog - Gang Members Button");
			loadStatsFromServer(3 /* Gang Members */);
		}
		else if(v.getId()==R.id.btn_bankOffer)
		{
			SIGFlurryInteg.logEvent("GodFather Dialog - Bank Offer Button");
			loadStatsFromServer(12 /* Bank Offer */);
		}
		else if(v.getId()==R.id.btn_attack_2hrs)
		{
			SIGFlurryInteg.logEvent("GodFather Dialog - Bank Offer Button");
			loadStatsFromServer(13 /* Attack Boost 2 hours */);
		}
		else if(v.getId()==R.id.btn_attack_4hrs)
		{
			SIGFlurryInteg.logEvent("GodFather Dialog - Bank Offer Button");
			loadStatsFromServer(14);
		}
		else if(v.getId()==R.id.btn_defense_2hrs)
		{
			SIGFlurryInteg.logEvent("GodFather Dialog - Bank Offer Button");
			loadStatsFromServer(15);
		}
		else if(v.getId()==R.id.btn_defense_4hrs)
		{
			SIGFlurryInteg.logEvent("GodFather Dialog - Bank Offer Button");
			loadStatsFromServer(16);
		}
		else if(v.getId()==R.id.btn_cancel)
		{
			dismiss();
		}
		else if(v.getId()== R.id.btn_buycoins){
			SIGFlurryInteg.logEvent("HUD - Buy Coins Button");
				// The in-app dialog is opened with this dialog as its parent.
				MESIGInAppDialog inappDialog = new MESIGInAppDialog(mMain, this);
	     		inappDialog.show();
		}
		else if(v.getId()== R.id.btn_GetFreeCoins){
			// Opens the RadiumOne publisher activity
			try{
				// After the activity starts, dismissAll closes the dialogs. If starting it throws,
				// a message is shown and nothing is dismissed.
				Intent publisherViewIntent=new Intent(mMain,Publisher.class);
				mMain.startActivity(publisherViewIntent);
				dismissAll();
			}catch(Exception e){
				SIGPopUps.showMsgDialog(mMain, "Currently service is not available please try later");
			}
		}
	}
	@Override
	public void purchaseOffer(final GodFatherInfoItem item) {
		// Required points are compared with coins. With 50 required, 50 coins proceeds; 30 coins
		// shows a toast and asks the in-app controller for the missing 20.
		if (mMain.getSIGHud().getUserInfo().getCoins() >= item.getRespectPointsRequired()) {
			// showDialog only posts the spinner's creation, and loadStatsFromServer then starts
			// its worker.
			showDialog();
			loadStatsFromServer(item.getOfferId());
		} else {
			mMain.uiHandler.post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(mMain, SIGMessages.NOT_ENOUGH_COINS + " Please, buy stars to avail this offer.", Toast.LENGTH_LONG).show();
					// The shortfall is computed when the runnable runs, so it uses the coin count
					// at that moment.
					mMain.getInAppController().purchaseRequiredCoins(item.getRespectPointsRequired() - mMain.getSIGHud().getUserInfo().getCoins(), mMain);
				}
			});
		}
	}
	
	
	@Override
	public void loadStatsFromServer(final int offerId) 
	{
		try {
			new Thread(){
				public void run(){
					// Any spinner already assigned to mProgressDialog is dismissed before the
					// network call starts.
					if(mProgressDialog!=null)
					{
						mProgressDialog.dismiss();
					}
					// A blocking call on this worker thread; a null result means the offer was not
					// granted.
					final UserInfo mUserInfo=call.availGodFatherOffer(offerId,mMain.getSIGHud().getUserInfo().getId());
					if (mUserInfo==null) {
						uiHandler.post(new Runnable() {
							public void run() {
								Toast.makeText(getContext(), "Item can't be given to you", Toast.LENGTH_SHORT).show();
							}
						});
					}
					else
					{
						// The HUD's user info is replaced from the worker thread before the
						// success toast is posted.
						mMain.getSIGHud().setUserInfo(mUserInfo);
						handler.post(new Runnable() {
							public void run() {
								// Runs on the dialog's thread and picks a message by offer id.
								updateData(offerId);
								if(mMain.getSIGHud().getUserInfo().getCoins()>9999)
								{
									Toast.makeText(mMain, "Now you have "+mMain.getSIGHud().getUserInfo().getCoins() +" coins", Toast.LENGTH_SHORT).show();
								}
							}
						}); 
					}
				};
			}.start();
			
		} catch (Exception e) {
			SIGLogger.e(e);
			Toast.makeText(getContext(), SIGMessages.ERROR_LOADING_SERVER_DATA, Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void updatePromotionalItems(final int itemId,final int respectPoints,final SIGInventoryInfo inventory)
	{
		// An item missing from the local inventory lookup is refused before the call, as it could
		// not be added.
		if (inventory==null) {
			Toast.makeText(getContext(), "Promotion can't be given to you", Toast.LENGTH_SHORT).show();
			return;
		}
		try {
			// Shown on the calling thread before the worker starts, as feedback while the request
			// runs.
			Toast.makeText(getContext(), "Wait......", Toast.LENGTH_SHORT).show();
			new Thread(){
				public void run(){
					// The argument order differs from availGodFatherOffer: user id first, then
					// item id and points.
					final UserInfo mUserInfo=call.availGodFatherPromotionalOffer(mMain.getSIGHud().getUserInfo().getId(),itemId,respectPoints);
					if (mUserInfo==null) {
						uiHandler.post(new Runnable() {
							public void run() {
								Toast.makeText(getContext(), "Promotion can't be given to you", Toast.LENGTH_SHORT).show();
							}
						});
					}
					else
					{
						mMain.getSIGHud().setUserInfo(mUserInfo);
						SIGLogger.i(inventory.getType()+" type");
						// One unit is added to inventory, and only after the server returns a
						// user, so a refused promotion adds nothing.
						mMain.getInventoryManager().addInventory(inventory, 1);
						handler.post(new Runnable() {
							public void run() {	
								Toast.makeText(getContext(), "Promotional item is provided", Toast.LENGTH_SHORT).show();
								if(mMain.getSIGHud().getUserInfo().getCoins()>9999)
								{
									Toast.makeText(mMain, "Now you have "+mMain.getSIGHud().getUserInfo().getCoins() +" coins", Toast.LENGTH_SHORT).show();
								}
							}
						});
						
					}
				};
			}.start();
			
		} catch (Exception e) {
			SIGLogger.e(e);
			Toast.makeText(getContext(), SIGMessages.ERROR_LOADING_SERVER_DATA, Toast.LENGTH_SHORT).show();
		}

	}
	
	@Override
	public void showDialog(){
		// Created on the UI thread. Each call replaces the mProgressDialog reference, so
		// loadStatsFromServer can dismiss only the latest spinner.
		mMain.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				mProgressDialog = new ProgressDialog(mMain);
				mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				mProgressDialog.setMessage("Please Wait....");
				mProgressDialog.show();
			}
		});
		
	}


	@Override
	public void updateData(int offerId) {
		// Offers 13 and 14 share one message, as do 15 and 16. Any id without a case, such as one
		// reached through purchaseOffer, gets the generic success text.
		switch (offerId) {
		case 2:
			Toast.makeText(getContext(), "Cash given", Toast.LENGTH_SHORT).show();
			break;
		case 3:
			Toast.makeText(getContext(), "Neighbour added", Toast.LENGTH_SHORT).show();					
			break;
		case 4:
			Toast.makeText(getContext(), "Energy is Refilled", Toast.LENGTH_SHORT).show();
			break;
		case 11:
			Toast.makeText(getContext(), "Energy limit increased", Toast.LENGTH_SHORT).show();
			break;
		case 12:
			Toast.makeText(getContext(), "Bank limit increased", Toast.LENGTH_SHORT).show();
			break;
		case 13:
			Toast.makeText(getContext(), "Attack booster provided", Toast.LENGTH_SHORT).show();
			break;
		case 14:
			Toast.makeText(getContext(), "Attack booster provided", Toast.LENGTH_SHORT).show();
			break;
		case 15:
			Toast.makeText(getContext(), "Defense booster provided", Toast.LENGTH_SHORT).show();
			break;
		case 16:
			Toast.makeText(getContext(), "Defense booster provided", Toast.LENGTH_SHORT).show();
			break;
			
		default:
			Toast.makeText(mMain, "Your request has been processed successfully.", Toast.LENGTH_SHORT).show();
			break;
		}
	
	}

}
