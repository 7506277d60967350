package com.ralvidor.blackjackking.views;

import com.ralvidor.blackjackking.R;

/**
 * Polls for when the gallery is ready in the IngameView.
 *
 */
class GalleryReadyPoller implements Runnable {
	
	/**
	 * Instantiates a new GalleryReadyPoller.
	 *
	 * @param v the IngameView.
	 */
	GalleryReadyPoller(IngameView v) {
		this.view = v;
	}
	
	final IngameView view;
	
	@Override
	public void run() {
		if (((HandsScrollView) view.getActivity().findViewById(R.id.ingame_player_cards_gallery))
				.isScrollFinished()) {
			view.runNextAction();
		} else {
			// The scroll is not finished yet, so galleryReadyPoller is posted again after 50 ms.
			// runNextAction waits until the gallery reports its scroll finished.
			view.getHandler().postDelayed(IngameView.galleryReadyPoller, 50L);
		}
	}

}
