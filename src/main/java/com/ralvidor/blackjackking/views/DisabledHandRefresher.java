package com.ralvidor.blackjackking.views;

import com.ralvidor.blackjackking.b.HandController;
import com.ralvidor.blackjackking.models.BlackjackModel;

import java.util.Vector;

/**
 * Reveals the cards of any hands in the IngameView that are disabled.
 *
 */
class DisabledHandRefresher implements Runnable {
	
	/**
	 * Instantiates a new DisabledHandRefresher.
	 *
	 * @param v the IngameView to update.
	 */
	DisabledHandRefresher(IngameView v) {
		this.view = v;
	}
	
	final IngameView view;
	
	@Override
	public void run() {
		// This is an unchecked cast: getHands must hold only HandController items. Only hands
		// whose view is disabled get their cards revealed.
		for (HandController h : (Vector<HandController>) ((BlackjackModel) view.presenter).getHands()) {
			if (!h.getView().isEnabled())
				h.getView().revealCards();
		}
	}

}
