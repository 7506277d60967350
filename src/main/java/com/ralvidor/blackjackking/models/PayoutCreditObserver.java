/*
 * First of two chained server callbacks at the end of a round. If the credit request succeeds, the
 * model's payoutTotal is zeroed and a round-complete request is sent with the model's stats;
 * PayoutRoundObserver handles that reply. If it fails, a snapshot of the model is stored through
 * GameStore.
 */
package com.ralvidor.blackjackking.models;

import com.ralvidor.network.ApiClient;
import com.ralvidor.network.request.ApiRequest;
import com.ralvidor.network.request.RequestListener;
import com.ralvidor.network.request.RoundCompleteRequest;

class PayoutCreditObserver implements RequestListener {
	/**
	 * Shared with PayoutRoundObserver, which reaches it as parent.model.
	 */
	final BlackjackModel model;

	PayoutCreditObserver(BlackjackModel model) {
		this.model = model;
	}

	/**
	 * The adjustment went through, so payoutTotal is zeroed first. A later resend then sends only
	 * the round-complete request.
	 */
	@Override
	public void onSuccess(ApiRequest request) {
		model.payoutTotal = 0;
		ApiClient.getInstance().send(new RoundCompleteRequest(new PayoutRoundObserver(this), model.getStats()));
	}

	@Override
	public void onFailure(ApiRequest request) {
		// Marks saved before taking the snapshot, so the stored state has saved set to true.
		model.saved = true;
		GameStore.getInstance().save(model.toInitialState());
	}
}
