/*
 * Last link of the chain started through DealCardCallback and DealToOldHandCallback, after the
 * card reaches the old hand. The first phase shows the current hand. The second phase refreshes
 * the old hand and the controls, and moves play on when that hand is done.
 */
package com.ralvidor.blackjackking.models;

import com.ralvidor.blackjackking.b.HandController;
import com.ralvidor.blackjackking.views.callbacks.AnimationCallback;
import com.ralvidor.blackjackking.views.callbacks.GameView;

class SplitFinishCallback implements AnimationCallback
{
	/**
	 * The round sits three links up: this callback's parent, its parent, and that one's parent.
	 */
	final DealToOldHandCallback parent;
	SplitFinishCallback(DealToOldHandCallback dealToOldHandCallback, HandController oldHand)
	{
		this.parent = dealToOldHandCallback;
		this.oldHand = oldHand;
	}

	@Override
	public void onPrimary()
	{
		((GameView) parent.parent.parent.round.owner).showCurrentHand();
	}

	@Override
	public void onSecondary()
	{
        // The total is refreshed and the controls enabled on every finish, whether or not the
        // deal is complete.
        oldHand.getView().updateTotal(false);
		((GameView) parent.parent.parent.round.owner).setActionsEnabled(true);
		((GameView) parent.parent.parent.round.owner).updateDoubleSplitButtons();

        // Play resumes only once the deal is complete. Otherwise nothing here advances it.
        if (oldHand.getModel().isDone()) {
			parent.parent.parent.round.playHand();
		}
	}

	/**
	 * Given directly, so the hand checked is the one the card was dealt to.
	 */
	private final HandController oldHand;
}
