/*
 * Holds one product request so the store's later answer can be matched to it. BillingService keys
 * it by requestId once the store accepts it.
 */
package com.ralvidor.purchase;

/**
 * One purchase request as sent to the store; requestId is the id the store gave it, -1 until
 * the store has answered.
 */
public class PurchaseInfo {
	public long requestId = -1;
	public final String productId;
	public final String developerPayload;

	PurchaseInfo(String productId, String developerPayload) {
		this.productId = productId;
		this.developerPayload = developerPayload;
	}
}
