/*
 * Waits for the first global layout pass, copies the height of the in-game actions bar into the
 * animation view, then has the view load its saved dealer and stops listening.
 */
package com.ralvidor.blackjackking.views;

import android.util.Log;
import android.view.ViewTreeObserver;

import com.ralvidor.blackjackking.R;

class ActionBarHeightListener implements android.view.ViewTreeObserver.OnGlobalLayoutListener {
    final SpriteAnimationView view;

    ActionBarHeightListener(SpriteAnimationView spriteanimationview) {
        super();
        view = spriteanimationview;
    }

    @Override
    public void onGlobalLayout() {
        try {
            // The height is read here rather than at construction because view sizes are only set
            // by a layout pass.
            view.actionBarHeight = view.getRootView().findViewById(R.id.ingame_actions).getHeight();
            view.loadSavedDealer();
            // The listener is removed only after both steps above succeed, so a thrown exception
            // leaves it attached and the whole attempt runs again on the next layout pass.
            view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
        catch (Exception exception) {
            Log.e("SpriteAnimationView", "Unable to get action bar height");
        }
    }
}
