/*
 * Runnable posted by ChipMoveEndListener once a chip move ends; it detaches the moved chip from
 * its parent and then calls callback.onSecondary.
 */
package com.ralvidor.blackjackking.util;

import android.view.View;
import android.view.ViewGroup;

import com.ralvidor.blackjackking.views.callbacks.AnimationCallback;

class ChipMoveRemovalTask implements Runnable
{
    final ChipMoveEndListener owner;
    private final View view;
    private final AnimationCallback callback;
    
    ChipMoveRemovalTask(ChipMoveEndListener chipMoveEndListener, View view, AnimationCallback callback)
    {
        owner = chipMoveEndListener;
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
