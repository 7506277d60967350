/*
 * Callback for each card of the deal. When a card's animation ends, it refreshes that hand's
 * total, starts the owner's next queued action and plays a sound, which moves the action queue on
 * one step per card.
 */
package com.ralvidor.blackjackking.models;

import com.ralvidor.blackjackking.b.HandController;
import com.ralvidor.blackjackking.c.SoundManager;
import com.ralvidor.blackjackking.views.callbacks.AnimationCallback;
import com.ralvidor.blackjackking.views.callbacks.GameView;

/**
 * Refreshes one hand after its dealt card lands; the hand index is fixed when dealing starts.
 */
class PlayerDealCallback implements AnimationCallback {
	/**
	 * The round whose hands list and owner are used.
	 */
	final BlackjackModel model;

	PlayerDealCallback(BlackjackModel model, int thisHand) {
		this.model = model;
		this.thisHand = thisHand;
	}

	@Override
	public void onPrimary() {
	}

	@Override
	public void onSecondary() {
		// Skipped if hands were emptied meanwhile or the hand has no view. refresh gets true only
		// while the view shows one card.
		if (!model.hands.isEmpty() && (((HandController) model.hands.get(thisHand)).getView() != null)) {
			((HandController) model.hands.get(thisHand)).getView().updateTotal(((HandController) model.hands.get(thisHand)).getView().getCardCount() == 1);
			((GameView) model.owner).runNextAction();
			// The sound plays after the next action has been started.
			SoundManager.getInstance().playSound(2);
		}
	}

	/**
	 * Index into model.hands taken at construction; before it is used, only whether the list is
	 * empty is checked, not its size.
	 */
	private final int thisHand;
}
