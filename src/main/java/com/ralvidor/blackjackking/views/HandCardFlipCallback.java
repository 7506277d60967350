/*
 * Finishes a card move. On its secondary step it shows the target image and runs the wrapped
 * listener's primary step. It then either flips the card onto the image or goes straight to the
 * listener's secondary step.
 */
package com.ralvidor.blackjackking.views;

import android.view.View;
import android.widget.ImageView;

import com.ralvidor.blackjackking.util.AnimationHelper;
import com.ralvidor.blackjackking.models.Card;
import com.ralvidor.blackjackking.views.callbacks.AnimationCallback;

class HandCardFlipCallback implements AnimationCallback {

    final HandCardLayoutListener parent;
    private final ImageView image;
    private final AnimationCallback listener;
    private final Card card;

    HandCardFlipCallback(HandCardLayoutListener parent, ImageView targetImage, AnimationCallback animationCallback, Card card) {
        this.parent = parent;
        this.image = targetImage;
        this.listener = animationCallback;
        this.card = card;
    }

    @Override
    public void onPrimary() {
    }

    @Override
    public void onSecondary() {
        image.setVisibility(View.VISIBLE);
        // run the listener's primary callback if it exists
        if (listener != null) {
            listener.onPrimary();
        }

        // no flip needed: just run the secondary listener
        if (parent.view.model.isDealer() && (!parent.view.model.isDealer() || parent.view.getCardCount() != 1) && parent.view.getCardCount() <= 2) {
            if (listener != null)
                listener.onSecondary();
            return;
        }

        // otherwise flip the card on the target image
        AnimationHelper.flipCard(image, card, listener);
    }
}
