// Stand-in for the in-app billing helper's Purchase: only made by IabHelper for a purchase a test allowed.
package com.example.android.trivialdrivesample.util;

public class Purchase {
	String mSku;

	Purchase(String sku) {
		mSku = sku;
	}

	public String getSku() {
		return mSku;
	}

	public int getPurchaseState() {
		return 0;
	}

	public String getOrderId() {
		return "test-order-" + mSku;
	}

	public String getSignature() {
		return "";
	}

	public String getDeveloperPayload() {
		return "";
	}
}
