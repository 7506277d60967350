/*
 * Animation callback used after a double-down hit, reaching the round through its
 * DoubleDownCallback parent. The primary event shows the current hand. The secondary event
 * refreshes the total and buttons, then either starts a bust animation or continues play.
 */
package com.ralvidor.blackjackking.models;

import com.ralvidor.blackjackking.views.callbacks.AnimationCallback;
import com.ralvidor.blackjackking.views.callbacks.GameView;

class HitResultCallback implements AnimationCallback
{
	final DoubleDownCallback parent;
	HitResultCallback(DoubleDownCallback round)
	{
		this.parent = round;
	}

	@Override
	public void onPrimary()
	{
        ((GameView) parent.round.owner).showCurrentHand();
	}

	@Override
	public void onSecondary()
	{
        // The hand's total is refreshed and the actions enabled on both paths below.
        parent.round.currentHand.getView().updateTotal(false);
		((GameView) parent.round.owner).setActionsEnabled(true);
		((GameView) parent.round.owner).updateDoubleSplitButtons();

		// A value above 21 is a bust, while exactly 21 or less goes on to playHand.
		if (parent.round.currentHand.getModel().getValue() > 21) {
			// Bust
            parent.round.currentHand.getView().hideCards();
            // The cards are hidden before the bust animation starts, and its callback gets this
            // object so it can reach the round.
            parent.round.currentHand.getView().animateBust(new DoubleDownBustCallback(this));
		} else {
            parent.round.playHand();
		}
	}
}
