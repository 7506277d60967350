/*
 * Starts the card animation for a double down. The second phase shows the hand's bet, deals the
 * stored card through HitResultCallback, and moves the owner's action queue on.
 */
package com.ralvidor.blackjackking.models;

import com.ralvidor.blackjackking.views.callbacks.AnimationCallback;
import com.ralvidor.blackjackking.views.callbacks.GameView;

/**
 * Deals the double-down card when the second phase runs. The card is fixed at construction.
 */
class DoubleDownCallback implements AnimationCallback
{
	final BlackjackModel round;
	DoubleDownCallback(BlackjackModel round, Card card)
	{
		this.round = round;
		this.card = card;
	}

	@Override
	public void onPrimary()
	{

	}

	@Override
	public void onSecondary()
	{
        // The bet chips are set before the card animation starts.
        round.currentHand.getView().setBet(round.currentHand.getModel().getBet());
		// HitResultCallback gets this callback so that later links can reach the round.
		round.currentHand.getView().dealCard(card, new HitResultCallback(this));
		((GameView) round.owner).runNextAction();
	}

	private final Card card;
}
