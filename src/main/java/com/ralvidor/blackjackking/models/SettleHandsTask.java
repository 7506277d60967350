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
		// Blackjack hands are skipped (their insurance was even money); every other insured hand
		// loses its insurance chips to the dealer.
		for (HandController hand : (Vector<HandController>) game.hands) {
			if (!hand.getModel().isBlackjack()) {
				if (hand.getModel().isInsured()) {
					hand.getView().animateInsurance(true, null);
				}
			}
		}
	}
	
}
