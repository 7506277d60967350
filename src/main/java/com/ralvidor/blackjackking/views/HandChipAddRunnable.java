package com.ralvidor.blackjackking.views;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralvidor.blackjackking.R;
import com.ralvidor.blackjackking.util.AnimationHelper;
import com.ralvidor.blackjackking.c.SoundManager;
import com.ralvidor.blackjackking.views.callbacks.AnimationCallback;

class HandChipAddRunnable implements Runnable {

    final HandView view;
    private final FrameLayout layout;
    private final int chipId;
    private final int chipsViewId;
    private final boolean animate;
    private final AnimationCallback callback;

    HandChipAddRunnable(HandView handView, FrameLayout chip, int id, int chipsViewId, boolean animate, AnimationCallback animationCallback) {
        this.view = handView;
        this.layout = chip;
        this.chipId = id;
        this.chipsViewId = chipsViewId;
        this.animate = animate;
        this.callback = animationCallback;
    }

    /**
     * The chip layout is added to ingame_table first, so it must not already have a parent. The
     * chipId view must exist in ingame_bet_bar.
     */
    @Override
    public void run() {
        ((ViewGroup) view.getRootView().findViewById(R.id.ingame_table)).addView(layout);

        // When animate is false, the callback is never invoked. The sound plays regardless.
        AnimationHelper.animateChipAdd(view.getRootView().findViewById(R.id.ingame_bet_bar).findViewById(chipId), ((ChipsView) view.findViewById(chipsViewId)).getStackById(chipId), layout, (animate ? callback : null));

        // play sound
        SoundManager.getInstance().playSound(15);
    }
}
