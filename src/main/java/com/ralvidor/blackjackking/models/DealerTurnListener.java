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
	 * Refreshes the hand's total, enables the game view's actions and shows insurance. Play continues
	 * only when the hand is done.
	 */
	@Override
	public void onSecondary() {
		game.currentHand.getView().updateTotal(false);
		((GameView) game.owner).setActionsEnabled(true);
		((GameView) game.owner).showInsurance();
		if (game.currentHand.getModel().isDone())
			game.playHand();
	}
	
}
