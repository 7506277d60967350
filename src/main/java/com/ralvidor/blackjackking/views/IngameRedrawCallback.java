package com.ralvidor.blackjackking.views;

import com.ralvidor.blackjackking.views.callbacks.AnimationCallback;

/**
 * Updates the chips and betting spaces in the IngameView.
 *
 */
class IngameRedrawCallback implements AnimationCallback {
	
	/**
	 * Instantiates a new IngameRedrawCallback.
	 *
	 * @param v The IngameView assigned to this callback.
	 */
	IngameRedrawCallback(IngameView v) {
		this.view = v;
	}
	
	final IngameView view;

	/**
	 * The primary step does nothing; only the secondary step redraws the chip views.
	 */
	@Override
	public void onPrimary() {
		
	}

	@Override
	public void onSecondary() {
		view.updateChipViews();
	}

}
