package com.ralvidor.blackjackking.views;

import android.view.MotionEvent;
import android.view.View;

/**
 * Calls onChipDragEnd on the IngameView.
 *
 */
class TouchDispatchRunnable implements Runnable {
	
	/**
	 * Instantiates a new TouchDispatchRunnable.
	 *
	 * @param v the IngameView.
	 * @param view the view to get the ID from.
	 * @param e the MotionEvent.
	 */
	TouchDispatchRunnable(IngameView v, View view, MotionEvent e) {
		this.view = v;
		this.target = view;
		this.event = e;
	}
	
	final IngameView view;
	private final View target;
	private final MotionEvent event;
	
	/**
	 * The target's ID is read when this task runs, not when it was created.
	 */
	@Override
	public void run() {
		view.onChipDragEnd(target.getId(), event);
	}

}
