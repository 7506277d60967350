package com.ralvidor.blackjackking.models;

import com.ralvidor.blackjackking.b.HandController;
import com.ralvidor.blackjackking.views.callbacks.GameView;

/**
 * Starts one deal step. The view animates towards the player hand while the card goes into the
 * dealer hand's model.
 */
class DealCardRunnable implements Runnable
{
	final BlackjackModel round;
	DealCardRunnable(BlackjackModel round, HandController playerHand, HandController dealerHand, Card card)
	{
		this.round = round;
		this.playerHand = playerHand;
		this.dealerHand = dealerHand;
		this.card = card;
	}

	@Override
	public void run()
	{
		((GameView) round.owner).addSplitHand(playerHand, new DealCardCallback(this, playerHand, dealerHand, card));
		// Only the dealer model gets the card here. The dealer view receives it later, in
		// DealToDealerCallback.
		dealerHand.getView().updateCards();
		dealerHand.getModel().addCard(card);
	}

	private final Card card;
    private final HandController playerHand;
    private final HandController dealerHand;
}
