/*
 * After the insurance animation, shows a zero insurance stake on the current hand and continues
 * play with playHand, without charging any chips.
 */
package com.ralvidor.blackjackking.models;

import com.ralvidor.blackjackking.views.callbacks.AnimationCallback;

class InsuranceDeclineCallback implements AnimationCallback {
	final BlackjackModel model;

	InsuranceDeclineCallback(BlackjackModel model) {
		this.model = model;
	}

	@Override
	public void onPrimary() {
	}

	@Override
	public void onSecondary() {
		model.currentHand.getView().setInsurance(0L);
		model.playHand();
	}
}
