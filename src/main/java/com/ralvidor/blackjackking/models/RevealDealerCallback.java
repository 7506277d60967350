/*
 * Animation callback that settles the round, reached through its DealerDealCallback, on the
 * secondary event and ignores the primary one.
 */
package com.ralvidor.blackjackking.models;

import com.ralvidor.blackjackking.views.callbacks.AnimationCallback;

class RevealDealerCallback implements AnimationCallback
{
	final DealerDealCallback parent;
	RevealDealerCallback(DealerDealCallback round)
	{
		this.parent = round;
	}

	@Override
	public void onPrimary()
	{

	}

	@Override
	public void onSecondary()
	{
		parent.round.settleRound();
	}
}
