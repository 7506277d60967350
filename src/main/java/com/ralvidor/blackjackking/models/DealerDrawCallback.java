package com.ralvidor.blackjackking.models;

import com.ralvidor.blackjackking.views.callbacks.AnimationCallback;
import com.ralvidor.blackjackking.views.callbacks.GameView;

class DealerDrawCallback implements AnimationCallback {
	final BlackjackModel model;

	DealerDrawCallback(BlackjackModel model) {
		this.model = model;
	}

	@Override
	public void onPrimary() {
	}

	/**
	 * Keeps drawing below 17 and on soft 17. Stands on hard 17 or more, or when busted.
	 */
	@Override
	public void onSecondary() {
		model.dealerHand.getView().refresh(false);
		if (((model.dealerHand.getModel().getValue() < 17) && !model.dealerHand.getModel().isBusted()) || (model.dealerHand.getModel().hasSoftAce() && model.dealerHand.getModel().getValue() == 17))
			model.dealerHit();
		else
			model.settleRound();
		((GameView) model.owner).showSplit();
	}
}
