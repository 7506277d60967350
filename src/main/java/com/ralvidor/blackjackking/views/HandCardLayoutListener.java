/*
 * One-shot layout listener that moves a card image from a source hand view to its target image
 * once layout has placed both. It reads both images' screen positions and runs the chip move
 * animation between them. The end of the move goes to a HandCardFlipCallback, which shows the
 * target and decides whether to flip.
 */
package com.ralvidor.blackjackking.views;

import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.ralvidor.blackjackking.util.AnimationHelper;
import com.ralvidor.blackjackking.models.Card;
import com.ralvidor.blackjackking.views.callbacks.AnimationCallback;

class HandCardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final HandView view;
    private final HandView sourceView;
    private final ImageView sourceImage;
    private final ImageView targetImage;
    private final AnimationCallback listener;
    private final Card card;

    HandCardLayoutListener(HandView handView, HandView source, ImageView sourceImage, ImageView targetImage, AnimationCallback animationCallback, Card card) {
        this.view = handView;
        this.sourceView = source;
        this.sourceImage = sourceImage;
        this.targetImage = targetImage;
        this.listener = animationCallback;
        this.card = card;
    }

    @Override
    public void onGlobalLayout() {
        // The listener is removed from the source view's observer, so it must be registered there.
        // If it were registered on another observer, it would keep firing on every layout.
        sourceView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        int[] sourceLocation = new int[2];
        int[] targetLocation = new int[2];
        // The positions are read only inside the layout callback, after both images are placed, so
        // the animation uses their laid-out screen coordinates.
        sourceImage.getLocationOnScreen(sourceLocation);
        targetImage.getLocationOnScreen(targetLocation);
        AnimationHelper.animateChip(sourceLocation, targetLocation, sourceImage, new HandCardFlipCallback(this, targetImage, listener, card), 0);
    }
}
