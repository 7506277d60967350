package com.ralvidor.blackjackking.views;

/**
 * Calls showCurrentHand in the IngameView.
 *
 */
class IngameStepRunnable implements Runnable {

	/**
	 * Instantiates a new IngameStepRunnable.
	 *
	 * @param v The IngameView assigned to this callback.
	 */
	IngameStepRunnable(IngameView v) {
		this.view = v;
	}
	
	final IngameView view;
	
	/**
	 * Only calls showCurrentHand, at whatever time the task is run.
	 */
	@Override
	public void run() {
		view.showCurrentHand();
	}

}
