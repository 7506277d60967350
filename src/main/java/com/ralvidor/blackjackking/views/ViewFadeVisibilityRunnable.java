package com.ralvidor.blackjackking.views;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.ralvidor.blackjackking.R;

/**
 * Sets the visibility of a view as an Android fade transition.
 *
 */
class ViewFadeVisibilityRunnable implements Runnable {
	
	/**
	 * Instantiates a new ViewFadeVisibilityRunnable.
	 *
	 * @param i the IngameView that owns the given view.
	 * @param view the view to fade.
	 * @param v the target view visibility.
	 * @param id the ID of the view to exclude from fading.
	 */
	ViewFadeVisibilityRunnable(IngameView i, View view, int v, int id) {
		this.view = i;
		this.target = view;
		this.visibility = v;
		this.excludedId = id;
	}
	
	final IngameView view;
	private final View target;
	private final int visibility;
	private final int excludedId;

	@Override
	public void run() {

		// A fade plays only on a real change between VISIBLE and INVISIBLE, and never for the view
		// with excludedId. GONE on either side skips the animation.
		if (target.getVisibility() == View.VISIBLE && visibility == View.INVISIBLE 
				&& target.getId() != excludedId) {
			target.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.fade_out));
		} else if (target.getVisibility() == View.INVISIBLE && visibility == View.VISIBLE 
				&& target.getId() != excludedId) {
			target.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.fade_in));
		}
		// Visibility is always set, faded or not, so the final state always matches the request.
		target.setVisibility(visibility);
		
	}

}
