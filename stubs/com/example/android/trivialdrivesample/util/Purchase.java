// Stand-in for the in-app billing helper's Purchase: only made by IabHelper for a purchase a test allowed.
package com.example.android.trivialdrivesample.util;

public class Purchase {
	String mSku;
	String mOrderId;

	Purchase(String sku, String orderId) {
		mSku = sku;
		mOrderId = orderId;
	}

	public String getSku() {
		return mSku;
	}

	/**
	 * Always 0 here; the library's Purchase reads the state from the purchase data.
	 */
	public int getPurchaseState() {
		return 0;
	}

	public String getOrderId() {
		return mOrderId;
	}

	public String getSignature() {
		return "";
	}

	public String getDeveloperPayload() {
		return "";
	}
}
