/*
 * Callback pair for purchase outcomes; each call carries the sku the purchase was for.
 */
package com.zenlenix.sig.engine.inappbilling;

/**
 * Told by InAppController how a purchase ended.
 */
public interface IInAppCaller {

	public void OnPurchaseSuccess(String sku);

	public void OnPurchaseFail(String sku);
}
