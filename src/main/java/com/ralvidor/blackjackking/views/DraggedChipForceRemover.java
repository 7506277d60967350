package com.ralvidor.blackjackking.views;

import android.view.ViewGroup;

import com.ralvidor.blackjackking.R;

/**
 * Forces the chip view that's being dragged to be removed from the IngameView.
 *
 */
class DraggedChipForceRemover implements Runnable {
	
	/**
	 * Instantiates a new DraggedChipForceRemover.
	 *
	 * @param v the IngameView.
	 */
	DraggedChipForceRemover(IngameView v) {
		this.view = v;
	}
	
	final IngameView view;
	
	/**
	 * Unlike DraggedChipRemover, there is no lookup check: the last dragged chip view must exist
	 * and have a parent.
	 */
	@Override
	public void run() {
		((ViewGroup) view.getActivity().findViewById(R.id.last_dragged_chip).getParent())
			.removeView(view.getActivity().findViewById(R.id.last_dragged_chip));	
	}

}
