/*
 * One-shot layout listener that scrolls the hands view to the page offset of the given position
 * after the next layout pass. It removes itself first, so it scrolls only once.
 */
package com.ralvidor.blackjackking.views;

import android.view.ViewTreeObserver;

class HandsScrollToPositionListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final HandsScrollView view;
    private final int position;

    HandsScrollToPositionListener(HandsScrollView view, int position) {
        this.view = view;
        this.position = position;
    }

    @Override
    public void onGlobalLayout() {
        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);

        // Only the first coordinate comes from the page offset; the second is always 0.
        view.scrollToPosition(view.getPageOffset(position), 0);
    }
}
