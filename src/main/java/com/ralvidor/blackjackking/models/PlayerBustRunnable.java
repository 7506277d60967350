/*
 * Queued by PlayerHitCallback when a hit takes the current hand over 21, and run after its 500 ms
 * delay. It gives back the controls, then starts the bust animation. PlayerBustResultCallback
 * handles the end of that animation.
 */
package com.ralvidor.blackjackking.models;

import com.ralvidor.blackjackking.views.callbacks.GameView;

class PlayerBustRunnable implements Runnable
{
	final PlayerHitCallback parent;
	/**
	 * The parent is passed on so that the result callback can reach the round.
	 */
	PlayerBustRunnable(PlayerHitCallback round)
	{
		this.parent = round;
	}

	@Override
	public void run()
	{
		((GameView) parent.round.owner).setActionsEnabled(true);
		((GameView) parent.round.owner).updateDoubleSplitButtons();
		// The cards are turned face down before the animation starts. Play resumes only when that animation
		// finishes.
		parent.round.currentHand.getView().hideCards();
		parent.round.currentHand.getView().animateBust(new PlayerBustResultCallback(this));
	}
}
