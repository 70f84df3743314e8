// Stand-in for the in-app billing helper's Inventory: no billing service, so it never holds a purchase.
package com.example.android.trivialdrivesample.util;

public class Inventory {

	/**
	 * Always false, unlike the library's Inventory, which answers from the purchases it queried.
	 */
	public boolean hasPurchase(String sku) {
		return false;
	}

	public Purchase getPurchase(String sku) {
		return null;
	}
}
