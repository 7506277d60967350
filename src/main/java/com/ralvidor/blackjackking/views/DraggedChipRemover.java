package com.ralvidor.blackjackking.views;

import android.view.ViewGroup;

import com.ralvidor.blackjackking.R;

/**
 * Removes the dragging chip from the IngameView.
 *
 */
class DraggedChipRemover implements Runnable {

	/**
	 * Instantiates a new DraggedChipRemover.
	 *
	 * @param v the IngameView.
	 */
	DraggedChipRemover(IngameView v) {
		this.view = v;
	}
	
	final IngameView view;
	
	@Override
	public void run() {
		// This does nothing when no last dragged chip view is found, so running it again does not
		// throw.
		if (view.getActivity().findViewById(R.id.last_dragged_chip) != null)
			((ViewGroup) view.getActivity().findViewById(R.id.last_dragged_chip).getParent())
				.removeView(view.getActivity().findViewById(R.id.last_dragged_chip));	
	}

}
