// Stand-in for the in-app billing helper's IabHelper. No billing service is rebuilt: set-up
// succeeds with an empty inventory and every purchase ends unpaid (billing unavailable, which the
// store tells the player), unless a test has called succeedNextPurchaseForTest(sku): then the
// store's purchase screen is started for a result, and its paid answer comes back through the
// activity's onActivityResult to handleActivityResult.
package com.example.android.trivialdrivesample.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import java.util.HashSet;
import java.util.Set;

public class IabHelper {
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

	private static final Set<String> sTestPurchases = new HashSet<String>();
	private static int sOrders;
	private Purchase mPurchase;
	private int mRequestCode;
	private OnIabPurchaseFinishedListener mPurchaseListener;

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	/** Test only: the next purchase flow for this sku succeeds. */
	public static void succeedNextPurchaseForTest(String sku) {
		sTestPurchases.add(sku);
	}

	public IabHelper(Context ctx, String base64PublicKey) {
	}

	public void enableDebugLogging(boolean enable) {
	}

	/**
	 * Reports success at once on the caller's thread; the library's helper first binds to the
	 * billing service and reports only once it is connected.
	 */
	public void startSetup(OnIabSetupFinishedListener listener) {
		listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."),
				new Inventory());
	}

	/**
	 * Unless a test allowed the sku, this reports billing unavailable at once and shows a toast,
	 * whereas the library's helper asks the billing service for a buy intent.
	 */
	public void launchPurchaseFlow(Activity act, String sku, int requestCode,
			OnIabPurchaseFinishedListener listener, String extraData) {
		if (sTestPurchases.remove(sku)) {
			mPurchase = new Purchase(sku, "test-order-" + ++sOrders);
			mRequestCode = requestCode;
			mPurchaseListener = listener;
			act.startActivityForResult(new Intent("com.android.vending.billing.PURCHASE").putExtra(
					"INAPP_PURCHASE_DATA", "{\"orderId\":\"" + mPurchase.getOrderId() + "\",\"productId\":\""
							+ sku + "\",\"purchaseState\":0}"), requestCode);
		} else {
			Toast.makeText(act, "Billing service unavailable", Toast.LENGTH_SHORT).show();
			listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
					"Billing service unavailable"), null);
		}
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (mPurchase == null || requestCode != mRequestCode) {
			return false;
		}
		Purchase purchase = mPurchase;
		mPurchase = null;
		if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("INAPP_PURCHASE_DATA")) {
			mPurchaseListener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
		} else {
			mPurchaseListener.onIabPurchaseFinished(new IabResult(1, "User canceled"), null);
		}
		return true;
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		listener.onConsumeFinished(purchase, new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku()));
	}

	public void dispose() {
	}
}
