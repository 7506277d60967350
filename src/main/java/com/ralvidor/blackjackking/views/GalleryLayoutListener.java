package com.ralvidor.blackjackking.views;

import android.view.ViewTreeObserver;

import com.ralvidor.blackjackking.R;

/**
 * Sets the hand gallery layout in the IngameView when it's ready.
 *
 */
class GalleryLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	/**
	 * Instantiates a new GalleryLayoutListener.
	 *
	 * @param v the IngameView.
	 */
	GalleryLayoutListener(IngameView v) {
		this.view = v;
	}
	
	final IngameView view;
	
	@Override
	public void onGlobalLayout() {

		// The listener is removed first so it fires only once, because global layout events arrive
		// on every layout pass.
		view.getActivity().findViewById(R.id.ingame_player_cards_gallery)
			.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		view.getHandler().post(IngameView.galleryReadyPoller);
		
	}

}
