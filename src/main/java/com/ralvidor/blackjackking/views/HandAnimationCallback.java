/*
 * Animation callback that ignores its primary step. On its secondary step it shows the adapter's
 * hands, hides every card image in cardViews and then calls the wrapped listener's primary step.
 */
package com.ralvidor.blackjackking.views;

import android.view.View;
import android.widget.ImageView;

import com.ralvidor.blackjackking.views.callbacks.AnimationCallback;

class HandAnimationCallback implements AnimationCallback {

    final HandAdapter adapter;
    private final AnimationCallback listener;

    HandAnimationCallback(HandAdapter adapter, AnimationCallback animationCallback) {
        this.adapter = adapter;
        this.listener = animationCallback;
    }

    @Override
    public void onPrimary() {
    }

    @Override
    public void onSecondary() {
        adapter.setHandsVisible(true);
        for (int i = 0; i < adapter.cardViews.length; i++) {
            for (ImageView cardView : adapter.cardViews[i]) {
                cardView.setVisibility(View.GONE);
            }
        }
        if (listener != null) {
            // The wrapped listener's primary step runs inside this callback's secondary step. This
            // class never calls the listener's secondary step.
            listener.onPrimary();
        }
    }
}
