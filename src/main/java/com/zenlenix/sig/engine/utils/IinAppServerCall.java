/*
 * Single method that takes an item id, state, order id, signed data and signature for a call to
 * the server.
 */
package com.zenlenix.sig.engine.utils;

public interface IinAppServerCall {

	public void callToServer(String itemId,String state,String orderId,String signedData,String signature);
}
