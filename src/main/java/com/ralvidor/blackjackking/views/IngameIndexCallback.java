package com.ralvidor.blackjackking.views;

import com.ralvidor.blackjackking.views.callbacks.AnimationCallback;

/**
 * Sets the model's chip placement in the IngameView.
 *
 */
class IngameIndexCallback implements AnimationCallback {

	/**
	 * Instantiates a new IngameIndexCallback.
	 *
	 * @param v The IngameView assigned to this callback.
	 * @param index The amount to set the chips to.
	 */
	IngameIndexCallback(IngameView v, int index) {
		this.view = v;
		this.index = index;
	}

	final IngameView view;
	/**
	 * This is fixed at construction and passed unchanged to updateBarChips on the secondary step. The
	 * primary step does nothing.
	 */
	private final int index;

	@Override
	public void onPrimary() {
		
	}

	@Override
	public void onSecondary() {
		view.updateBarChips(index);
	}

}
