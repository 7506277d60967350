package com.ralvidor.blackjackking.views.callbacks;

/**
 * Passed to GameView.addSplitHand so the animation panel can delegate its callbacks.
 */
public interface AnimationCallback
{
	void onPrimary();
	
	void onSecondary();
}
