package com.ralvidor.blackjackking.models;

import com.ralvidor.blackjackking.b.HandController;
import com.ralvidor.blackjackking.views.callbacks.AnimationCallback;

class DealToDealerCallback implements AnimationCallback
{
	final DealCardCallback parent;
	DealToDealerCallback(DealCardCallback dealCardCallback, HandController playerHand, HandController dealerHand, Card card)
	{
		this.parent = dealCardCallback;
		this.playerHand = playerHand;
		this.dealerHand = dealerHand;
		this.card = card;
	}

	@Override
	public void onPrimary()
	{

	}

	@Override
	public void onSecondary()
	{
        // The hand's bet chips are set before the card is dealt to the dealer view.
        playerHand.getView().setBet(playerHand.getModel().getBet());
        // Here the card already added to the dealer model is animated into the dealer view.
        dealerHand.getView().dealCard(card, new DealerFinishCallback(this, dealerHand));
	}

	private final Card card;
    private final HandController playerHand;
    private final HandController dealerHand;
}
