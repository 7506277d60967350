/*
 * After the insurance animation, shows half the current bet as the insurance stake (a bet of 25
 * shows 12) and continues with playHand.
 */
package com.ralvidor.blackjackking.models;

import com.ralvidor.blackjackking.views.callbacks.AnimationCallback;

class InsuranceAcceptCallback implements AnimationCallback {
	final BlackjackModel model;

	InsuranceAcceptCallback(BlackjackModel model) {
		this.model = model;
	}

	@Override
	public void onPrimary() {
	}

	@Override
	public void onSecondary() {
		model.currentHand.getView().setInsurance(model.currentHand.getModel().getBet() >> 1);
		model.playHand();
	}
}
