/*
 * Watches chip-add animations: at the end it wraps the chip view and callback in a
 * ChipAddRemovalTask and runs it through the current activity's runOnMainThread, so the view
 * removal and the callback both happen on the main thread.
 */
package com.ralvidor.blackjackking.util;

import android.view.View;
import android.view.animation.Animation;

import com.ralvidor.AndroidCore;
import com.ralvidor.blackjackking.views.callbacks.AnimationCallback;

class ChipAddEndListener implements Animation.AnimationListener
{
    private final View view;
    private final AnimationCallback callback;

    ChipAddEndListener(View view, AnimationCallback callback)
    {
        this.view = view;
        this.callback = callback;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        ((AndroidCore) AndroidCore.getAppContext()).getCurrentActivity().runOnMainThread(new ChipAddRemovalTask(
            this, view, callback));
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
    }
}
