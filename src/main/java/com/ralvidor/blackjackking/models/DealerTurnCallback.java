/*
 * Decides after the hole card is shown whether the dealer draws. It draws only if some player hand
 * is neither busted nor a blackjack, the dealer has no blackjack, and its value is below 17;
 * otherwise the round settles. Example: every hand busted with the dealer on 12 settles at once.
 */
package com.ralvidor.blackjackking.models;

import com.ralvidor.blackjackking.b.HandController;
import com.ralvidor.blackjackking.views.callbacks.AnimationCallback;
import com.ralvidor.blackjackking.views.callbacks.GameView;

import java.util.Iterator;

class DealerTurnCallback implements AnimationCallback {
	final BlackjackModel model;

	DealerTurnCallback(BlackjackModel model) {
		this.model = model;
	}

	@Override
	public void onPrimary() {
	}

	@Override
	public void onSecondary() {
		boolean active = false;
		Iterator i = model.hands.iterator();
		while (i.hasNext()) {
			HandController h = (HandController) i.next();
			if (!h.getModel().isBusted() && !h.getModel().isBlackjack()) {
				active = true;
				break;
			}
		}
		boolean shouldDraw = false;
		if (model.dealerHand.getModel().isBlackjack()) {
			shouldDraw = false;
		} else if (model.dealerHand.getModel().getValue() < 17) {
			shouldDraw = true;
		}
		if (active && shouldDraw) {
			model.dealerHit();
			((GameView) model.owner).runNextAction();
		} else {
			model.settleRound();
		}
	}
}
