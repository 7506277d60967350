package com.ralvidor.purchase;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * The observers that billing results go to. A purchase result that arrives while none is
 * registered (e.g. while the screen is paused behind the store's checkout) is kept and handed to
 * the next observer that registers, so no purchase is lost.
 */
public class BillingObserverRegistry {
	private static final LinkedHashSet<BillingObserver> observers = new LinkedHashSet<BillingObserver>();
	private static final List<ObserverCallback> undelivered = new ArrayList<ObserverCallback>();
	/** The observer registered last; kept after unregister for the purchase verification. */
	private static BillingObserver latest;

	/** Registering an observer twice has no further effect. */
	public static synchronized void register(BillingObserver observer) {
		if (observer == null || !observers.add(observer)) {
			return;
		}
		latest = observer;
		for (ObserverCallback callback : undelivered) {
			observer.post(callback.to(observer));
		}
		undelivered.clear();
	}

	public static synchronized void unregister(BillingObserver observer) {
		observers.remove(observer);
	}

	/** The observer whose key, version and address the purchase verification uses. */
	static synchronized BillingObserver verifier() {
		return latest;
	}

	/**
	 * Posts the result to every registered observer. Purchase results are kept when no observer is
	 * registered; a billing-supported answer is not.
	 */
	static synchronized void dispatch(ObserverCallback callback) {
		if (observers.isEmpty()) {
			if (callback.kind != ObserverCallback.BILLING_SUPPORTED) {
				undelivered.add(callback);
			}
			return;
		}
		for (BillingObserver observer : observers) {
			observer.post(callback.to(observer));
		}
	}
}
