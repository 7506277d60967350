/*
 * Listener for the card_flip animation started by AnimationHelper.flipCard: it replaces the image
 * when the animation repeats and calls callback.onSecondary when it ends, so the picture changes
 * between the flip's cycles.
 */
package com.ralvidor.blackjackking.util;

import android.view.animation.Animation;
import android.widget.ImageView;

import com.ralvidor.AndroidCore;
import com.ralvidor.blackjackking.R;
import com.ralvidor.blackjackking.models.Card;
import com.ralvidor.blackjackking.views.callbacks.AnimationCallback;

class CardFlipListener implements Animation.AnimationListener
{
    private final ImageView imageView;
    private final Card card;
    private final AnimationCallback callback;

    CardFlipListener(ImageView view, Card card, AnimationCallback callback)
    {
        imageView = view;
        this.card = card;
        this.callback = callback;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        if(callback != null)
        {
            callback.onSecondary();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
        // A null card shows the card back drawable and any other card shows its face, so the same
        // listener serves both hiding and revealing.
        imageView.setImageDrawable(card == null 
            ? AndroidCore.getAppContext().getResources().getDrawable(R.drawable.card_back) 
            : card.getFaceDrawable());
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
    }
}
