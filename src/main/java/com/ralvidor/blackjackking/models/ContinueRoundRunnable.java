/*
 * Runnable that resumes play by calling playHand on the round reached through its
 * DealerDealCallback.
 */
package com.ralvidor.blackjackking.models;

class ContinueRoundRunnable implements Runnable
{
	final DealerDealCallback parent;
	ContinueRoundRunnable(DealerDealCallback round)
	{
		this.parent = round;
	}

	@Override
	public void run()
	{
		parent.round.playHand();
	}
}
