/*
 * Last link after a doubled hand busts: when the animation's second phase fires, play continues on
 * the round, reached as parent.parent.round.
 */
package com.ralvidor.blackjackking.models;

import com.ralvidor.blackjackking.views.callbacks.AnimationCallback;

class DoubleDownBustCallback implements AnimationCallback
{
	final HitResultCallback parent;
	DoubleDownBustCallback(HitResultCallback round)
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
		// Play resumes only once the bust animation has finished.
		parent.parent.round.playHand();
	}
}
