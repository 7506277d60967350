package com.ralvidor.blackjackking.views;

import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * Removes a ImageView from the IngameView after an animation in the IngameView completes.
 *
 */
class ViewRemovalAnimationListener implements Animation.AnimationListener {

	/**
	 * Instantiates a new ViewRemovalAnimationListener.
	 *
	 * @param v the IngameView.
	 * @param im the image to remove.
	 */
	ViewRemovalAnimationListener(IngameView v, ImageView im) {
		this.view = v;
		this.image = im;
	}
	
	final IngameView view;
	private final ImageView image;
	
	@Override
	public void onAnimationEnd(Animation animation) {
		// Removal is posted to the view's handler instead of being done inside this callback, so
		// the view tree changes on a later pass of the UI thread.
		view.handler.post(new ViewRemover(this, image));
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}

}
