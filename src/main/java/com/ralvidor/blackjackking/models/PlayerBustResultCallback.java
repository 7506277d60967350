/*
 * Last link of the player bust chain: play continues on the round that PlayerHitCallback holds,
 * reached as parent.parent.round.
 */
package com.ralvidor.blackjackking.models;

import com.ralvidor.blackjackking.views.callbacks.AnimationCallback;

class PlayerBustResultCallback implements AnimationCallback
{
	final PlayerBustRunnable parent;
	PlayerBustResultCallback(PlayerBustRunnable round)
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
		// Play resumes only after the second phase of the bust animation.
		parent.parent.round.playHand();
	}
}
