package com.ralvidor.blackjackking.views;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralvidor.blackjackking.R;
import com.ralvidor.blackjackking.util.AnimationHelper;
import com.ralvidor.blackjackking.c.SoundManager;
import com.ralvidor.blackjackking.views.callbacks.AnimationCallback;

class HandOverlayAddRunnable implements Runnable {

    final HandView view;
    private final FrameLayout layout;
    private final int[] startLocation;
    private final int[] endLocation;
    private final boolean animate;
    private final AnimationCallback callback;

    HandOverlayAddRunnable(HandView handView, FrameLayout overlay, int[] screenLocation, int[] location, boolean animate, AnimationCallback animationCallback) {
        this.view = handView;
        this.layout = overlay;
        this.startLocation = screenLocation;
        this.endLocation = location;
        this.animate = animate;
        this.callback = animationCallback;
    }

    /**
     * The overlay is added to ingame_table before it animates, so it must not already have a
     * parent, or addView throws.
     */
    @Override
    public void run() {
        ((ViewGroup) view.getRootView().findViewById(R.id.ingame_table)).addView(layout);

        // When animate is false, the callback is dropped and never called. The sound plays in
        // either case.
        AnimationHelper.animateChipRemove(startLocation, endLocation, layout, (animate ? callback : null));

        SoundManager.getInstance().playSound(9);
    }
}
