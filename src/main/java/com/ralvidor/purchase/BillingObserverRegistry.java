/*
 * Keeps the observers in one static, insertion-ordered set behind the class lock, so register,
 * unregister and dispatch may be called from different threads. dispatch posts a separate copy of
 * the result to each target.
 */
package com.ralvidor.purchase;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The observers that billing results go to. A result that arrives while none is registered (e.g.
 * while the screen is paused behind the store's checkout, or was left while a purchase was being
 * verified) goes to the observer registered last, whose screen asked for it, so no purchase is lost.
 */
public class BillingObserverRegistry {
	/**
	 * Insertion order makes delivery follow registration order, and the set keeps one observer
	 * from getting the same result twice.
	 */
	private static final LinkedHashSet<BillingObserver> observers = new LinkedHashSet<BillingObserver>();
	/** The observer registered last; kept after unregister for the purchase verification. */
	private static BillingObserver latest;

	/** Registering an observer twice has no further effect. */
	public static synchronized void register(BillingObserver observer) {
		// A null or already-registered observer does not become latest. Registering A, then B,
		// then A again therefore leaves B as latest.
		if (observer == null || !observers.add(observer)) {
			return;
		}
		latest = observer;
	}

	public static synchronized void unregister(BillingObserver observer) {
		observers.remove(observer);
	}

	/** The observer whose key, version and address the purchase verification uses. */
	static synchronized BillingObserver verifier() {
		return latest;
	}

	/** Posts the result to every registered observer, or to the one registered last when none is. */
	static synchronized void dispatch(ObserverCallback callback) {
		// With A and B registered, both get the result. After both unregister, only latest (B)
		// gets it. If no observer was ever registered, nothing is posted.
		Set<BillingObserver> targets = observers.isEmpty() && latest != null ? Collections.singleton(latest) : observers;
		for (BillingObserver observer : targets) {
			observer.post(callback.to(observer));
		}
	}
}
