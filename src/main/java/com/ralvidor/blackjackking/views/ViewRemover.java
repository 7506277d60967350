package com.ralvidor.blackjackking.views;

import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Removes a graphic from a view after an animation completes.
 *
 */
class ViewRemover implements Runnable {
	
	/**
	 * Instantiates a new ViewRemover.
	 *
	 * @param o the ViewRemovalAnimationListener calling this task.
	 * @param im the image to remove.
	 */
	ViewRemover(ViewRemovalAnimationListener o, ImageView im) {
		this.listener = o;
		this.image = im;
	}
	
	final ViewRemovalAnimationListener listener;
	private final ImageView image;
	
	/**
	 * Precondition: the image is still attached to a ViewGroup. A detached image makes getParent
	 * return null and this call throws.
	 */
	@Override
	public void run() {

		((ViewGroup) image.getParent()).removeView(image);
	}

}
