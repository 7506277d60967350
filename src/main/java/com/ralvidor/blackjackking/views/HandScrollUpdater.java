package com.ralvidor.blackjackking.views;

import com.ralvidor.blackjackking.models.BlackjackModel;
import com.ralvidor.blackjackking.views.callbacks.AnimationCallback;

/**
 * Scrolls the hands in the HandScrollView for the IngameView.
 *
 */
class HandScrollUpdater implements Runnable {

	/**
	 * Instantiates a new HandScrollUpdater.
	 *
	 * @param v the IngameView.
	 * @param gallery the gallery with the hand scroll view.
	 * @param callback the callback to assign to the new hand.
	 */
	HandScrollUpdater(IngameView v, HandsScrollView gallery, AnimationCallback callback) {
		this.view = v;
		this.gallery = gallery;
		this.callback = callback;
	}
	
	final IngameView view;
	private final HandsScrollView gallery;
	private final AnimationCallback callback;

	@Override
	public void run() {
		// The index is stored on the view first so the highlight and scroll below use the same
		// hand.
		view.handIndex = ((BlackjackModel) view.presenter).getCurrentHandIndex();
		((HandView) gallery.getAdapter().getChildAt(view.handIndex)).setHighlighted(true);
		// addSplitHand already added the new hand one slot before the current hand, so its cards
		// move aside there. For example, current index 2 moves them at 1.
		gallery.scrollToWithAnimation(gallery.getPageOffset(view.handIndex), 0);
		((HandAdapter) gallery.getAdapter()).moveCardsAside(((BlackjackModel) view.presenter).getCurrentHandIndex() - 1, callback);
		
	} 
	
}
