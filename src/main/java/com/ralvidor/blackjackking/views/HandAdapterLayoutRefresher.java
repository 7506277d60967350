/*
 * One-shot layout listener that hides the adapter's hands and clears their highlights after the
 * next layout pass.
 */
package com.ralvidor.blackjackking.views;

import android.view.ViewTreeObserver;

class HandAdapterLayoutRefresher implements ViewTreeObserver.OnGlobalLayoutListener {

    final HandAdapter adapter;

    HandAdapterLayoutRefresher(HandAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onGlobalLayout() {
        // Removed before doing any work, so later layout passes do not hide the hands again.
        adapter.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        adapter.setHandsVisible(false);
        adapter.clearHighlights();
    }
}
