/*
 * Runnable posted by ChipAddEndListener at the end of a chip-add animation; it detaches the chip
 * from its parent and then calls callback.onSecondary.
 */
package com.ralvidor.blackjackking.util;

import android.view.View;
import android.view.ViewGroup;

import com.ralvidor.blackjackking.views.callbacks.AnimationCallback;

class ChipAddRemovalTask implements Runnable
{
    final ChipAddEndListener owner;
    private final View view;
    private final AnimationCallback callback;
    
    ChipAddRemovalTask(ChipAddEndListener chipAddEndListener, View view, AnimationCallback callback)
    {
        owner = chipAddEndListener;
        this.view = view;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        // Removal is skipped when the view is null or already detached, and the parent is cast to
        // ViewGroup; the callback still fires either way.
        if(view != null && view.getParent() != null)
        {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if(callback != null)
        {
            callback.onSecondary();
        }
    }
}
