/*
 * placeBet posts this to the view's handler, so dealRound runs there rather than inside placeBet.
 */
package com.ralvidor.blackjackking.models;

class StartRoundRunnable implements Runnable {
	final BlackjackModel model;

	StartRoundRunnable(BlackjackModel model) {
		this.model = model;
	}

	@Override
	public void run() {
		model.dealRound();
	}
}
