package com.ralvidor.blackjackking.views;

import com.ralvidor.blackjackking.views.callbacks.AnimationCallback;

/**
 * Updates the bet bar chips of the IngameView once a chip flight ends.
 *
 */
class IngameIndexCallback implements AnimationCallback {

	/**
	 * Instantiates a new IngameIndexCallback.
	 *
	 * @param v The IngameView assigned to this callback.
	 * @param chipId the chip left unfaded.
	 */
	IngameIndexCallback(IngameView v, int chipId) {
		this.view = v;
		this.chipId = chipId;
	}

	final IngameView view;
	/**
	 * This is fixed at construction and passed unchanged to updateBarChips on the secondary step. The
	 * primary step does nothing.
	 */
	private final int chipId;

	@Override
	public void onPrimary() {
		
	}

	@Override
	public void onSecondary() {
		view.updateBarChips(chipId);
	}

}
