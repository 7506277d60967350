/*
 * Handles the end of a hit card's animation on the round's current hand. The first phase shows the
 * current hand. The second phase refreshes the total and then chooses by hand value: bust and 21
 * are handed to queued runnables that keep this callback as their parent, and any other value
 * returns control to the player.
 */
package com.ralvidor.blackjackking.models;

import com.ralvidor.blackjackking.views.callbacks.AnimationCallback;
import com.ralvidor.blackjackking.views.callbacks.GameView;

class PlayerHitCallback implements AnimationCallback
{
	/**
	 * The runnables reach this round through parent.round.
	 */
	final BlackjackModel round;
	PlayerHitCallback(BlackjackModel round)
	{
		this.round = round;
	}

	@Override
	public void onPrimary()
	{
		// STAND
		((GameView) round.owner).showCurrentHand();
	}

	@Override
	public void onSecondary()
	{
        // Refreshed before the branch. For a hand of 10 and 6, a hit of 8 gives 24 (bust), 5 gives
        // 21, and 3 gives 19, which hands back the controls.
        round.currentHand.getView().updateTotal(false);

		// Over 21 takes the bust path and exactly 21 the twenty-one path, each posted with a delay.
		// Below 21 only enables the actions again and does not advance play here.
		if (round.currentHand.getModel().getValue() > 21) {
			// Bust
			((GameView) round.owner).queueAction(new PlayerBustRunnable(this));
			((GameView) round.owner).runNextActionDelayed(500);
		} else if (round.currentHand.getModel().getValue() == 21) {
            ((GameView) round.owner).queueAction(new PlayerTwentyOneRunnable(this));
            ((GameView) round.owner).runNextActionDelayed(500);
		} else {
			((GameView) round.owner).setActionsEnabled(true);
			((GameView) round.owner).updateDoubleSplitButtons();
		}
	}
}
