package com.ralvidor.blackjackking.models;

import com.ralvidor.blackjackking.b.HandController;
import com.ralvidor.blackjackking.views.callbacks.GameView;

/**
 * Starts one deal step of a split. The view animates towards the new hand while the card goes
 * into the old hand's model.
 */
class DealCardRunnable implements Runnable
{
	final BlackjackModel round;
	DealCardRunnable(BlackjackModel round, HandController newHand, HandController oldHand, Card card)
	{
		this.round = round;
		this.newHand = newHand;
		this.oldHand = oldHand;
		this.card = card;
	}

	@Override
	public void run()
	{
		((GameView) round.owner).addSplitHand(newHand, new DealCardCallback(this, newHand, oldHand, card));
		// Only the old hand's model gets the card here. Its view receives it later, in
		// DealToOldHandCallback.
		oldHand.getView().updateCards();
		oldHand.getModel().addCard(card);
	}

	private final Card card;
    private final HandController newHand;
    private final HandController oldHand;
}
