package com.ralvidor.blackjackking.views;

/**
 * Calls showStand in the IngameView.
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
	 * Only calls showStand, at whatever time the task is run.
	 */
	@Override
	public void run() {
		view.showStand();
	}

}
