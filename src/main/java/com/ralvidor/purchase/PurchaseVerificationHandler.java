/*
 * Takes the verification server's reply for one report of orders from RequestSender and decides
 * whether BillingService.deliverOrders runs. A reply that is not JSON, lacks success, or says
 * false delivers nothing.
 */
package com.ralvidor.purchase;

import android.util.Log;

import com.ralvidor.connection.ResponseHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The verification server's answer about one batch of orders: only {"success": true} lets the
 * orders through to the observers.
 */
class PurchaseVerificationHandler implements ResponseHandler {
	final BillingService service;
	private final JSONArray orders;

	PurchaseVerificationHandler(BillingService service, JSONArray orders) {
		this.service = service;
		this.orders = orders;
	}

	@Override
	public void onResponse(byte[] data) {
		boolean verified = false;
		try {
			// optBoolean defaults to false, so a missing or non-boolean success field means the
			// orders are not verified.
			verified = new JSONObject(new String(data, "UTF-8")).optBoolean("success", false);
		} catch (JSONException e) {
			Log.e("BillingService", "Unreadable purchase verification reply");
		} catch (java.io.UnsupportedEncodingException e) {
			Log.e("BillingService", "Unreadable purchase verification reply");
		}
		if (verified) {
			service.deliverOrders(orders);
		} else {
			// Not confirmed either, so the store reports the orders again later.
			Log.w("BillingService", "Purchase not verified, nothing delivered");
		}
	}

	@Override
	public void onError(Exception e) {
		// After a transport error nothing is delivered or confirmed either.
		Log.e("BillingService", "Purchase verification failed: " + e);
	}
}
