/*
 * Animation callback that ignores the primary event and, on the secondary event, tells the held
 * game to settle the round.
 */
package com.ralvidor.blackjackking.models;

import com.ralvidor.blackjackking.views.callbacks.AnimationCallback;

class ContinueListener implements AnimationCallback {
	final BlackjackModel game;
	
	ContinueListener(BlackjackModel game) {
		this.game = game;
	}

	@Override
	public void onPrimary() {
		
	}

	@Override
	public void onSecondary() {
		game.settleRound();
	}
	
}
