/*
 * Drives Google Play in-app billing through the IabHelper classes and reports completed purchases
 * to the game's server. initialize sets up the helper asynchronously, then queries the inventory
 * and consumes one owned consumable. sendPurchaseRequest starts a purchase, onActivityResult feeds
 * the result back and saves the signed purchase data, and the purchase listener then consumes the
 * item. A successful consumption notifies the IInAppCaller from the last purchase request, sends
 * the purchase to IinAppServerCall and logs an analytics event. One shared instance comes from
 * getInstence, and initializeData fetches from the server the offer list that purchases are chosen
 * from.
 */
package com.zenlenix.sig.engine.inappbilling;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.util.Log;

import com.example.android.trivialdrivesample.util.IabHelper;
import com.example.android.trivialdrivesample.util.IabResult;
import com.example.android.trivialdrivesample.util.Inventory;
import com.example.android.trivialdrivesample.util.Purchase;
import com.zenlenix.sig.engine.constants.SIGConstants;
import com.zenlenix.sig.engine.dto.InAppData;
import com.zenlenix.sig.engine.dto.SIGServerResponse;
import com.zenlenix.sig.engine.gl.managers.SIGConnectionManager;
import com.zenlenix.sig.engine.utils.IinAppServerCall;
import com.zenlenix.sig.engine.utils.SIGFlurryInteg;
import com.zenlenix.sig.engine.utils.SIGLogger;
import com.zenlenix.sig.engine.utils.SIGResponseParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.anddev.andengine.ui.activity.BaseGameActivity;

public class InAppController implements PreferenceManager.OnActivityResultListener {
	// Debug tag, for logging
	static final String TAG = "SIG";

	// Purchase data returned by the purchase flow, sent on to the server
	String SignedData = "";
	/**
	 * Receives every consumed purchase; it is replaced on each getInstence call and by
	 * setInAppserverCalls.
	 */
	protected IinAppServerCall mIinAppServerCall;

	// The helper object
	IabHelper mHelper;
	/**
	 * Activity used to launch the purchase flow and to build alert dialogs; set by the constructor
	 * and by initialize, but not by later getInstence calls.
	 */
	private Activity contextRegistrar;
	/**
	 * Caller of the most recent sendPurchaseRequest; a newer request replaces it, so only that
	 * caller hears of the next consumption result.
	 */
	IInAppCaller mCaller;
	/**
	 * SKUs checked by the inventory query and by getAmount; each entry pairs by index with
	 * ConsumablesAmount.
	 */
	String[] Consumables = { "mfe15", "mfe30", "mfe70", "mfe120", "mfe300",
			"mfe1500" };
	/**
	 * Must stay the same length as Consumables, since getAmount indexes both arrays with one loop
	 * counter.
	 */
	int[] ConsumablesAmount = { 1,2, 4, 10, 40, 99 };

	/**
	 * Offers fetched from the server; purchaseRequiredCoins and getInAppProduct search it in list
	 * order.
	 */
	private List<InAppData> mInAppDataList = new ArrayList<InAppData>();

	public List<InAppData> getmInAppDataList() {
		return mInAppDataList;
	}

	// (arbitrary) request code for the purchase flow
	public static final int RC_REQUEST = 1231098;

	// Listener that's called when we finish querying the items and subscriptions
	// we own
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result,
				Inventory inventory) {
			Log.d(TAG, "Query inventory finished.");
			// Have we been disposed of in the meantime? If so, quit.
			if (mHelper == null)
				return;
			// Is it a failure?
			if (result.isFailure()) {
				complain("Failed to query inventory: " + result);
				return;
			}
			Log.d(TAG, "Query inventory was successful.");
			// Consume the first owned consumable, if any
			for (int i = 0; i < Consumables.length; i++) {
				// Checks SKUs in the order of Consumables and consumes only the first one owned,
				// leaving any others for a later inventory query.
				if (inventory.hasPurchase(Consumables[i])) {
					// Consumption goes through mConsumeFinishedListener, so an item bought earlier
					// and never consumed is reported the same way as a fresh purchase.
					mHelper.consumeAsync(
							inventory.getPurchase(Consumables[i]),
							mConsumeFinishedListener);
					break;
				}
			}

			setWaitScreen(false);
			Log.d(TAG, "Initial inventory query finished; enabling main UI.");
		}
	};

	// Called when consumption is complete
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			Log.d(TAG, "Consumption finished. Purchase: " + purchase
					+ ", result: " + result);
			// Returns without any callback once onDestroy has cleared the helper.
			if (mHelper == null)
				return;

			if (result.isSuccess()) {
				if (mCaller != null)
					mCaller.OnPurchaseSuccess(purchase.getSku());
				// Sends the SKU, the purchase state as text, the order id, the signed data saved
				// by the latest onActivityResult, and the signature.
				mIinAppServerCall.callToServer(purchase.getSku(),
						String.valueOf(purchase.getPurchaseState()),
						purchase.getOrderId(), SignedData,
						purchase.getSignature());

				/** Code to log the  Purchase event **/
				try {
					
					// getInAppProduct returns null for a SKU absent from mInAppDataList. The
					// resulting exception is caught below and only logged, after the caller and
					// the server have already been told of the success.
					InAppData product = getInAppProduct(purchase.getSku());
					HashMap<String, String> eventParam = new HashMap<String, String>();
					eventParam
							.put("Virtual Currency", String.valueOf(product.getCoins()));
					SIGFlurryInteg.logEvent(
							"InApp, Purchase, Success",
							eventParam);
					
				} catch (Exception e) {
					SIGLogger.e(e);
				}
			} else {
				// On a failed consumption the caller is told, but nothing is sent to the server.
				complain("Error while consuming: " + result);
				if (mCaller != null)
					mCaller.OnPurchaseFail(purchase.getSku());
			}
			setWaitScreen(false);
			Log.d(TAG, "End consumption flow.");
		}
	};

	protected BaseGameActivity mMain;
	private ProgressDialog mProgressDialog;

	/**
	 * Protected so other code goes through getInstence, which keeps one shared instance.
	 */
	protected InAppController(Activity context,
			IinAppServerCall pIinAppServerCall) {
		contextRegistrar = context;
		mIinAppServerCall = pIinAppServerCall;
	}

	public void initialize(Activity cont) {
		// Some sanity checks to see if the developer (that's you!) really
		// followed the
		// instructions to run this sample ( don't put these checks on your app!)
		contextRegistrar = cont;
		String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
		if (base64EncodedPublicKey.contains("CONSTRUCT_YOUR")) {

			throw new RuntimeException(
					"Please put your app's public key in MainActivity.java. See README.");
		}
		if (getPackageName().startsWith("com.example")) {
			throw new RuntimeException(
					"Please change the sample's package name! See README.");
		}

		// Create the helper, passing it our context and the public key to verify
		// signatures with
		mHelper = new IabHelper(contextRegistrar, base64EncodedPublicKey);

		// enable debug logging (for a production application, you should set this
		// to false).
		mHelper.enableDebugLogging(true);

		// Start setup. This is asynchronous and the specified listener
		// will be called once setup completes.
		Log.d(TAG, "Starting setup.");
		// Setup finishes on a callback, and the inventory query starts only from there, after a
		// successful setup and while the helper still exists.
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				Log.d(TAG, "Setup finished.");

				if (!result.isSuccess()) {
					// Oh noes, there was a problem.
					complain("Problem setting up in-app billing: " + result);
					return;
				}

				// Have we been disposed of in the meantime? If so, quit.
				if (mHelper == null)
					return;

				// IAB is fully set up. Now, let's get an inventory of stuff we own.
				Log.d(TAG, "Setup successful. Querying inventory.");
				mHelper.queryInventoryAsync(mGotInventoryListener);
			}
		});
	}

	/**
	 * Needs initialize to have created mHelper first. The result comes back through
	 * onActivityResult and then mPurchaseFinishedListener.
	 */
	public void sendPurchaseRequest(String sku, IInAppCaller objCaller) {
		
		Log.d(TAG, "Buy " + sku + "button clicked.");
		mCaller = objCaller;
		setWaitScreen(true);
		Log.d(TAG, "Launching wait screen.");
		String payload = "";
		mHelper.launchPurchaseFlow(contextRegistrar, sku, RC_REQUEST,
				mPurchaseFinishedListener, payload);
	}

	/**
	 * The hosting activity must forward its results here so the helper can finish the purchase
	 * flow.
	 */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + ","
				+ data);
		if (mHelper == null)
			return false;

		// Pass on the activity result to the helper for handling
		// (a cancelled flow may return no data)
		if (data != null)
			SignedData = data.getStringExtra("INAPP_PURCHASE_DATA");
		// SignedData is saved before the helper handles the result, because handling runs the
		// purchase listener, which starts the consume step that sends SignedData to the server.
		if (mHelper.handleActivityResult(requestCode, resultCode, data)) {
			Log.d(TAG, "onActivityResult handled by IABUtil.");
		}
		// Returns true whenever the helper exists, whether or not it handled this request code.
		return true;
	}

	/** Verifies the developer payload of a purchase. */
	boolean verifyDeveloperPayload(Purchase p) {
		String payload = p.getDeveloperPayload();

		/*
		 * TODO: verify that the developer payload of the purchase is correct. It
		 * will be the same one that you sent when initiating the purchase.
		 * 
		 * WARNING: Locally generating a random string when starting a purchase
		 * and verifying it here might seem like a good approach, but this will
		 * fail in the case where the user purchases an item on one device and
		 * then uses your app on a different device, because on the other device
		 * you will not have access to the random string you originally
		 * generated.
		 * 
		 * So a good developer payload has these characteristics:
		 * 
		 * 1. If two different users purchase an item, the payload is different
		 * between them, so that one user's purchase can't be replayed to
		 * another user.
		 * 
		 * 2. The payload must be such that you can verify it even when the app
		 * wasn't the one who initiated the purchase flow (so that items
		 * purchased by the user on one device work on other devices owned by
		 * the user).
		 * 
		 * Using your own server to store and verify developer payloads across
		 * app installations is recommended.
		 */

		return true;
	}

	// We're being destroyed. It's important to dispose of the helper here!
	public void onDestroy() {

		Log.d(TAG, "Destroying helper.");
		if (mHelper != null) {
			// Nulling the helper after dispose makes every pending listener return early.
			mHelper.dispose();
			mHelper = null;
		}
	}

	void setWaitScreen(boolean set) {
	}

	void complain(String message) {
		Log.e(TAG, "**** TrivialDrive Error: " + message);
	}

	void alert(String message) {
		AlertDialog.Builder bld = new AlertDialog.Builder(contextRegistrar);
		bld.setMessage(message);
		bld.setNeutralButton("OK", null);
		Log.d(TAG, "Showing alert dialog: " + message);
		bld.create().show();

	}

	String getPackageName() {
		return "";
	}

	private static InAppController mSigInAppController = null;

	/**
	 * Creates the instance on the first call only. Every call then replaces mMain and the server
	 * callback, and the cast throws ClassCastException unless the activity is a BaseGameActivity.
	 */
	public static synchronized InAppController getInstence(Activity mActivitys,
			IinAppServerCall pIinAppServerCall) {
		if (mSigInAppController == null) {
			mSigInAppController = new InAppController(
					mActivitys, pIinAppServerCall);
		} 
		mSigInAppController.mMain = (BaseGameActivity) mActivitys;
		mSigInAppController.mIinAppServerCall = pIinAppServerCall;
		return mSigInAppController;
	}

	// Callback for when a purchase is finished
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);
			if (mHelper == null)
				return;

			// A failed or unverified purchase only clears the wait screen; the caller gets no
			// callback.
			if (result.isFailure()) {

				setWaitScreen(false);
				return;
			}
			if (!verifyDeveloperPayload(purchase)) {
				setWaitScreen(false);
				return;
			}

			Log.d(TAG, "Purchase successful.");

			// Consumption is what triggers the success callback and the server report, so an item
			// for which isNonConsumable returns true is not reported from here.
			if (!isNonConsumable(purchase.getSku())) {
				mHelper.consumeAsync(purchase, mConsumeFinishedListener);

			}
        }
	};

	/**
	 * Callback method to indicate the application that the purchase was
	 * successful
	 * 
	 * @param itemID
	 */
	void onInAppSuccess(String itemID) {

		// Non consumable allways are to add credits
		if (isNonConsumable(itemID)) {
			NonConsumableBought(itemID, true);
		}
		// After successful pucharess
		reportPurchase(itemID);
	}

	private void reportPurchase(String itemID) {
		// Do what you want to do here after each success purchase
	}

	public Boolean isNonConsumable(String sku) {
		// Return false for consumable and true for non-consumable
		return false;
	}

	void NonConsumableBought(String sku, Boolean status) {
		// Here you can put code for what you want to get for a non-consumable item

	}

	void handleInAppClicks(String itemID) {

	}

	public void initializeData() {

		// Fetches only when the list is empty; the request runs on the calling thread and waits
		// for the response.
		if (mInAppDataList == null || mInAppDataList.size() <= 0) {
			HashMap<String, String> paramsData = new HashMap<String, String>();
			paramsData.put("pageName", SIGConstants.INAPP_OFFERLIST);
			// Fetch the in-app offer list from the server
			try {
				String serverResponse = SIGConnectionManager
						.sendRequest(paramsData);
				SIGResponseParser respParser = new SIGResponseParser();

				SIGServerResponse response = respParser
						.parseInAppDataResponse(serverResponse);

				// The list is replaced only when the server reports success and includes offers.
				// Otherwise, or if anything throws, the old list stays and the dialog is closed.
				if (response.getStatus() && response.getData().getInAppData()!=null) {
					
					mInAppDataList = response.getData().getInAppData();

				}
				closeDialog();
			} catch (Exception ex) {
				closeDialog();
			}
		} else
			closeDialog();

	}

	public void showDialog() {
		// The dialog is built on the UI thread, so showDialog may be called from another thread.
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

	public void closeDialog() {
		// Does nothing until showDialog has created a dialog.
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
	}

	public void purchaseRequiredCoins(long requiredCoins,
			IInAppCaller mInappCaller) {
		// An empty list triggers a blocking fetch first. If the list is still empty afterwards,
		// the loop below finds nothing and no purchase starts.
		if (mInAppDataList == null || mInAppDataList.size() <= 0) {
			showDialog();
			initializeData();
		}

		for (InAppData data : mInAppDataList) {
			// Buys the first offer in list order whose coins cover the need, not necessarily the
			// smallest. With offers of 100 and 500 coins in that order, a need of 300 buys the 500
			// offer and a need of 80 buys the 100 one.
			if (data.getCoins() >= requiredCoins) {
				sendPurchaseRequest(data.getId(), mInappCaller);
				SIGLogger.e("INAPP_ID " + data.getId());
				break;
			}
		}
	}
	
	public InAppData getInAppProduct(String productID) {
		// Returns null when no offer has this id.
		for (InAppData data : mInAppDataList) {
			if (data.getId().equals(productID)) {
				return data;
			}
		}
		return null;
	}

	public int getAmount( String sku ) {
		int amount = 0;
		// Scans every entry, so a later match would win. An unknown SKU gives 0, and the second
		// SKU in Consumables gives 2 from the same index of ConsumablesAmount.
		for ( int i = 0 ; i < Consumables.length ; i++ ) {
			if ( Consumables[i].equals( sku ) ) {
				amount = ConsumablesAmount[i] ;
			}
		}
		return amount ;
	}

	public void setInAppDataList(List<InAppData> pInAppDataList) {
		mInAppDataList = pInAppDataList;
	}

	public void setInAppserverCalls(IinAppServerCall piAppServerCall) {
		mIinAppServerCall =  piAppServerCall;
	}
	
	
}
