package com.ralvidor.blackjackking.models;

import com.ralvidor.blackjackking.views.callbacks.AnimationCallback;
import com.ralvidor.blackjackking.views.callbacks.GameView;

class DealerTurnListener implements AnimationCallback {
	final BlackjackModel game;
	
	DealerTurnListener(BlackjackModel game) {
		this.game = game;
	}

	@Override
	public void onPrimary() {
		//ignore this
	}

	/**
	 * Clears the hand's busy state, marks the game view busy and shows insurance. Play continues
	 * only when playHand returns true.
	 */
	@Override
	public void onSecondary() {
		game.currentHand.getView().setBusy(false);
		((GameView) game.view).setBusy(true);
		((GameView) game.view).showInsurance();
		if (game.currentHand.getModel().playHand())
			game.playHand();
	}
	
}
