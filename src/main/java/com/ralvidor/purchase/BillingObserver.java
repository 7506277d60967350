/*
 * Base class for screens that want billing results. BillingObserverRegistry keeps the registered
 * instances, and ObserverCallback calls the abstract methods through post. The purchase
 * verification reads getAppKey, getAppVersion and getNotifyUrl from the observer registered last.
 */
package com.ralvidor.purchase;

import android.app.Activity;
import android.os.Handler;

/**
 * Receives the billing results while registered with BillingObserverRegistry. Every callback runs
 * through the handler given here (on the activity's UI thread when the handler is null).
 */
public abstract class BillingObserver {
	/**
	 * Either field may be null; post prefers the handler and falls back to the activity.
	 */
	final Activity activity;
	final Handler handler;

	public BillingObserver(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	/** Key that identifies the app to the purchase verification server. */
	public abstract String getAppKey();

	/** Version of the app, sent along for the purchase verification. */
	public abstract String getAppVersion();

	/** Address of the server that verifies the purchases reported by the store. */
	public abstract String getNotifyUrl();

	/**
	 * Receives true only when the store answered the support check with RESULT_OK.
	 */
	public abstract void onBillingSupported(boolean supported);

	/** The store's answer to a purchase request. */
	public abstract void onPurchaseResponse(PurchaseInfo info, Consts.ResponseCode code);

	/** A verified change of an order's state. */
	public abstract void onPurchaseStateChanged(Consts.PurchaseState state, String itemId, int quantity, long purchaseTime, String developerPayload);

	/**
	 * Runs the callback on the handler's thread, or else on the activity's UI thread. When both
	 * are null the callback is dropped.
	 */
	void post(Runnable callback) {
		if (handler != null) {
			handler.post(callback);
		} else if (activity != null) {
			activity.runOnUiThread(callback);
		}
	}
}
