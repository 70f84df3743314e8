/*
 * Production state of one factory, which SIGInventoryManager.placeOrder sets in one step: the
 * item, and the count worked out as the factory's time duration divided by the item's build time.
 */
package com.zenlenix.sig.engine.gameobjects;

import java.io.Serializable;

/**
 * Factory specific data: the item in production (null when idle) and how many are made.
 */
public class SIGFactoryObjInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private SIGInventoryInfo producedItem;
	private int productionItemCount;

	public SIGInventoryInfo getProducedItem() {
		return producedItem;
	}

	public void setProducedItem(SIGInventoryInfo pProducedItem) {
		this.producedItem = pProducedItem;
	}

	public int getProductionItemCount() {
		return productionItemCount;
	}

	public void setProductionItemCount(int pProductionItemCount) {
		this.productionItemCount = pProductionItemCount;
	}
}
