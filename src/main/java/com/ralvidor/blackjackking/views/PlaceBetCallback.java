/*
 * Animation callback held by an IngameView: when its animation's second phase fires, it asks the
 * view's presenter, cast to BlackjackModel, to place the bet.
 */
package com.ralvidor.blackjackking.views;

import com.ralvidor.blackjackking.models.BlackjackModel;
import com.ralvidor.blackjackking.views.callbacks.AnimationCallback;

/**
 * Places the bet of the model in the IngameView.
 *
 */
class PlaceBetCallback implements AnimationCallback {
	
	/**
	 * Instantiates a new PlaceBetCallback.
	 *
	 * @param v the IngameView this callback is assigned to.
	 */
	PlaceBetCallback(IngameView v) {
		this.view = v;
	}
	
	/**
	 * The view's presenter must be a BlackjackModel when onSecondary runs, otherwise the cast
	 * throws ClassCastException.
	 */
	final IngameView view;
	
	/**
	 * The primary step does nothing. The bet is placed in the model only on the secondary step.
	 */
	@Override
	public void onPrimary() {

	}

	@Override
	public void onSecondary() {
		((BlackjackModel) view.presenter).placeBet();
	}

}
