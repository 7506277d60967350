/*
 * Animation callback for one deal step of a split. When the primary animation ends, it tells the
 * game view to run its next action and has the new hand's view repeat the bet. The same hands and
 * card are then handed on to a DealToOldHandCallback. The secondary event does nothing.
 */
package com.ralvidor.blackjackking.models;

import com.ralvidor.blackjackking.b.HandController;
import com.ralvidor.blackjackking.views.callbacks.AnimationCallback;
import com.ralvidor.blackjackking.views.callbacks.GameView;

class DealCardCallback implements AnimationCallback
{
	final DealCardRunnable parent;
	/**
	 * The hands and card are kept so that the DealToOldHandCallback gets the same ones the deal
	 * step started with.
	 */
	DealCardCallback(DealCardRunnable dealCardRunnable, HandController newHand, HandController oldHand, Card card)
	{
		this.parent = dealCardRunnable;
		this.newHand = newHand;
		this.oldHand = oldHand;
		this.card = card;
	}

	@Override
	public void onPrimary()
	{
        ((GameView) parent.round.owner).runNextAction();
        // The next step starts only when the new hand's view finishes its animation.
        newHand.getView().repeatBet(new DealToOldHandCallback(this, newHand, oldHand, card));
	}

	@Override
	public void onSecondary()
	{

	}

	private final Card card;
    private final HandController newHand;
    private final HandController oldHand;
}
