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
	 * Keeps drawing below 17. Stands on any 17, soft 17 included (the rule DealerTurnCallback and
	 * HintModel's tables follow), or more, or when busted.
	 */
	@Override
	public void onSecondary() {
		model.dealerHand.getView().updateTotal(false);
		if ((model.dealerHand.getModel().getValue() < 17) && !model.dealerHand.getModel().isBusted())
			model.dealerHit();
		else
			model.settleRound();
		((GameView) model.owner).runNextAction();
	}
}
