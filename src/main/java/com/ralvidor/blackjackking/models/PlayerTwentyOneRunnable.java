/*
 * Queued by PlayerHitCallback when a hit brings the current hand to exactly 21 and run after its
 * 500 ms delay. It gives back the controls, then moves play on through parent.round.playHand.
 */
package com.ralvidor.blackjackking.models;

import com.ralvidor.blackjackking.views.callbacks.GameView;

class PlayerTwentyOneRunnable implements Runnable
{
	final PlayerHitCallback parent;
	PlayerTwentyOneRunnable(PlayerHitCallback round)
	{
		this.parent = round;
	}

	@Override
	public void run()
	{
		((GameView) parent.round.owner).setActionsEnabled(true);
		((GameView) parent.round.owner).updateDoubleSplitButtons();
		// Unlike the bust path there is no animation to wait for, so play resumes at once.
		parent.round.playHand();
	}
}
