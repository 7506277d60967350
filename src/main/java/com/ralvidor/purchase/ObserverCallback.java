/*
 * Carries one billing result from BillingService to the observers. The service fills one template
 * with the fields its kind needs, BillingObserverRegistry.dispatch copies it for each observer
 * with to, and the observer's post runs each copy. kind picks the BillingObserver method that run
 * calls; the fields of other kinds keep their defaults.
 */
package com.ralvidor.purchase;

/**
 * One billing result on its way to an observer's handler.
 */
class ObserverCallback implements Runnable {
	static final int BILLING_SUPPORTED = 0;
	static final int PURCHASE_RESPONSE = 1;
	static final int PURCHASE_STATE_CHANGED = 2;

	final int kind;
	/**
	 * Null on the template the service builds; it is set only on the copies made by to.
	 */
	BillingObserver observer;
	boolean supported;
	PurchaseInfo info;
	Consts.ResponseCode code;
	Consts.PurchaseState state;
	String itemId;
	int quantity;
	long purchaseTime;
	String developerPayload;

	ObserverCallback(int kind) {
		this.kind = kind;
	}

	/** A copy of this result addressed to one observer. */
	ObserverCallback to(BillingObserver target) {
		// Each posted Runnable is tied to its own target, while all copies share the template's
		// values, including the same info object.
		ObserverCallback copy = new ObserverCallback(kind);
		copy.observer = target;
		copy.supported = supported;
		copy.info = info;
		copy.code = code;
		copy.state = state;
		copy.itemId = itemId;
		copy.quantity = quantity;
		copy.purchaseTime = purchaseTime;
		copy.developerPayload = developerPayload;
		return copy;
	}

	@Override
	public void run() {
		// An unknown kind does nothing.
		switch (kind) {
		case BILLING_SUPPORTED:
			observer.onBillingSupported(supported);
			break;
		case PURCHASE_RESPONSE:
			observer.onPurchaseResponse(info, code);
			break;
		case PURCHASE_STATE_CHANGED:
			observer.onPurchaseStateChanged(state, itemId, quantity, purchaseTime, developerPayload);
			break;
		}
	}
}
