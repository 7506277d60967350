/*
 * Adds an overlay layout to the ingame table, moves it from the start screen location to the end
 * location with the chip removal animation, and plays sound 9.
 */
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
    /**
     * When this is false the callback is stored but never passed on.
     */
    private final boolean last;
    private final AnimationCallback callback;

    /**
     * The two location arrays are stored by reference, so changing them before run() changes the
     * animation's start or end.
     */
    HandOverlayAddRunnable(HandView handView, FrameLayout overlay, int[] screenLocation, int[] location, boolean last, AnimationCallback animationCallback) {
        this.view = handView;
        this.layout = overlay;
        this.startLocation = screenLocation;
        this.endLocation = location;
        this.last = last;
        this.callback = animationCallback;
    }

    @Override
    public void run() {
        ((ViewGroup) view.getRootView().findViewById(R.id.ingame_table)).addView(layout);

        // For any chip but the last, the callback is dropped and never called. The sound plays in
        // either case.
        AnimationHelper.animateChipRemove(startLocation, endLocation, layout, (last ? callback : null));

        SoundManager.getInstance().playSound(9);
    }
}
