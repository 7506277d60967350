package com.ralvidor.blackjackking.views;

import com.ralvidor.blackjackking.views.callbacks.AnimationCallback;

/**
 * Updates the chip views in the IngameView.
 *
 */
class IngameUpdateCallback implements AnimationCallback {
	
	/**
	 * Instantiates a new IngameUpdateCallback.
	 *
	 * @param v the IngameView assigned to this callback.
	 */
	IngameUpdateCallback(IngameView v) {
		this.view = v;
	}
	
	final IngameView view;

	/**
	 * The primary step does nothing; only the secondary step refreshes the chip views.
	 */
	@Override
	public void onPrimary() {
		
	}

	@Override
	public void onSecondary() {
		view.updateChipViews();
	}

}
