package com.ralvidor.blackjackking.models;

import com.ralvidor.blackjackking.views.callbacks.AnimationCallback;
import com.ralvidor.blackjackking.views.callbacks.GameView;

class SecondCardCallback implements AnimationCallback {
	final BlackjackModel game;
	
	SecondCardCallback(BlackjackModel game) {
		this.game = game;
	}

	@Override
	public void onPrimary() {
		//ignore this
	}

	/**
	 * Refreshes the hand's total, marks the game view busy and shows insurance. Play continues
	 * only when the hand is done.
	 */
	@Override
	public void onSecondary() {
		game.currentHand.getView().updateTotal(false);
		((GameView) game.owner).setBusy(true);
		((GameView) game.owner).showInsurance();
		if (game.currentHand.getModel().isDone())
			game.playHand();
	}
	
}
