/*
 * Adds one chip layout to the ingame table and animates it. The chip starts at the chip with the
 * same id in the bet bar and ends at the stack of that id in the hand's chips view. Sound 15 then
 * plays.
 */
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
    /**
     * Only when this is true is the callback handed to the animation; otherwise null is passed.
     */
    private final boolean last;
    private final AnimationCallback callback;

    /**
     * chip is the layout added to the table and animated. id picks both the bet-bar source chip
     * and the target stack in the chips view found by chipsViewId.
     */
    HandChipAddRunnable(HandView handView, FrameLayout chip, int id, int chipsViewId, boolean last, AnimationCallback animationCallback) {
        this.view = handView;
        this.layout = chip;
        this.chipId = id;
        this.chipsViewId = chipsViewId;
        this.last = last;
        this.callback = animationCallback;
    }

    @Override
    public void run() {
        ((ViewGroup) view.getRootView().findViewById(R.id.ingame_table)).addView(layout);

        // For any chip but the last, the callback is never invoked. The sound plays regardless.
        AnimationHelper.animateChipAdd(view.getRootView().findViewById(R.id.ingame_bet_bar).findViewById(chipId), ((ChipsView) view.findViewById(chipsViewId)).getStackById(chipId), layout, (last ? callback : null));

        // play sound
        SoundManager.getInstance().playSound(15);
    }
}
