/*
 * Shows or hides the in-game hint bubble as asked, but never shows it with empty text; whenever
 * the bubble ends up hidden, its text is cleared as well.
 */
package com.ralvidor.blackjackking.views;

import android.view.View;
import android.widget.TextView;

import com.ralvidor.blackjackking.R;

class HintBubbleRunnable implements Runnable {
    final SpriteAnimationView view;
    private final boolean visible;

    HintBubbleRunnable(SpriteAnimationView spriteanimationview, boolean flag) {
        super();
        view = spriteanimationview;
        visible = flag;
    }

    @Override
    public void run() {
        // Example: asked to show while the bubble text is empty, flag turns false, so the bubble
        // becomes GONE and its text is cleared.
        boolean flag = visible;
        // Only show the bubble when it has text
        if(flag)
            flag = !((TextView)view.getRootView().findViewById(R.id.ingame_hint_bubble)).getText().equals("");
        ((TextView)view.getRootView().findViewById(R.id.ingame_hint_bubble)).setVisibility(!flag ? View.GONE : View.VISIBLE);
        // Because hiding clears the text, a later show request keeps the bubble hidden until new
        // text has been set.
        if(!flag)
            ((TextView)view.getRootView().findViewById(R.id.ingame_hint_bubble)).setText("");
    }
}
