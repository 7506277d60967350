package com.ralvidor.blackjackking.models;

import com.ralvidor.blackjackking.b.HandController;

import java.util.Vector;

class SettleHandsTask implements Runnable {
	final BlackjackModel game;
	
	SettleHandsTask(BlackjackModel game) {
		this.game = game;
	}

	@Override
	public void run() {
		// Hands that can still be split are skipped; the rest settle only when stand() returns
		// true.
		for (HandController hand : (Vector<HandController>) game.hands) {
			if (!hand.getModel().canSplitHand()) {
				if (hand.getModel().stand()) {
					hand.getView().settle(true, null);
				}
			}
		}
	}
	
}
