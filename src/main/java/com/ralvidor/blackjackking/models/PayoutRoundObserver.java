/*
 * Handles the reply to the round-complete request that PayoutCreditObserver sends, using the same
 * model through parent.model.
 */
package com.ralvidor.blackjackking.models;

import com.ralvidor.network.request.ApiRequest;
import com.ralvidor.network.request.RequestListener;

class PayoutRoundObserver implements RequestListener {
	final PayoutCreditObserver parent;

	PayoutRoundObserver(PayoutCreditObserver parent) {
		this.parent = parent;
	}

	/**
	 * Credits the round's XP once, then clears stats.
	 */
	@Override
	public void onSuccess(ApiRequest request) {
		// The XP is read from stats before reset runs on them.
		PlayerProfile.getInstance().addXp(parent.model.stats.getXp());
		parent.model.stats.reset();
	}

	@Override
	public void onFailure(ApiRequest request) {
		// Same failure handling as the credit step: saved is set before the snapshot is taken and
		// stored.
		parent.model.saved = true;
		GameStore.getInstance().save(parent.model.toInitialState());
	}
}
