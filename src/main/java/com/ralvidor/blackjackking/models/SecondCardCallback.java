/*
 * Animation callback for a card dealt to the round's current hand. Only the second phase does
 * anything: it refreshes the hand view and controls, and moves play on once the hand model reports
 * done.
 */
package com.ralvidor.blackjackking.models;

import com.ralvidor.blackjackking.views.callbacks.AnimationCallback;
import com.ralvidor.blackjackking.views.callbacks.GameView;

class SecondCardCallback implements AnimationCallback {
	/**
	 * The round whose currentHand and owner are used.
	 */
	final BlackjackModel game;
	
	SecondCardCallback(BlackjackModel game) {
		this.game = game;
	}

	@Override
	public void onPrimary() {
		//ignore this
	}

	/**
	 * Refreshes the hand's total and enables the game view's actions, double and split included.
	 * Play continues only when the hand is done.
	 */
	@Override
	public void onSecondary() {
		game.currentHand.getView().updateTotal(false);
		((GameView) game.owner).setActionsEnabled(true);
		((GameView) game.owner).updateDoubleSplitButtons();
		// A hand that is not done leaves the player to act with the controls enabled above.
		if (game.currentHand.getModel().isDone())
			game.playHand();
	}
	
}
