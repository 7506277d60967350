/*
 * Middle link of a chain of animation callbacks that deals to two hands. When its animation
 * reaches the second phase, it shows the new hand's bet and starts the card animation on the old
 * hand. SplitFinishCallback finishes the chain.
 */
package com.ralvidor.blackjackking.models;

import com.ralvidor.blackjackking.b.HandController;
import com.ralvidor.blackjackking.views.callbacks.AnimationCallback;

class DealToOldHandCallback implements AnimationCallback
{
	/**
	 * Kept so that SplitFinishCallback can reach the round three links up, as
	 * parent.parent.parent.round.
	 */
	final DealCardCallback parent;
	DealToOldHandCallback(DealCardCallback dealCardCallback, HandController newHand, HandController oldHand, Card card)
	{
		this.parent = dealCardCallback;
		this.newHand = newHand;
		this.oldHand = oldHand;
		this.card = card;
	}

	/**
	 * The primary phase is ignored.
	 */
	@Override
	public void onPrimary()
	{

	}

	@Override
	public void onSecondary()
	{
        // The new hand's bet chips are set before the card is dealt to the old hand's view.
        newHand.getView().setBet(newHand.getModel().getBet());
        // Here the card already added to the old hand's model is animated into its view.
        oldHand.getView().dealCard(card, new SplitFinishCallback(this, oldHand));
	}

	private final Card card;
    private final HandController newHand;
    private final HandController oldHand;
}
