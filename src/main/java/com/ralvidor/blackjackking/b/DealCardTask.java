/*
 * Runnable that HandController.dealCard queues on a GameView, so the card's animation on the
 * hand's view starts only when the queue runs it, after the model already holds that card.
 */
package com.ralvidor.blackjackking.b;

import com.ralvidor.blackjackking.models.Card;
import com.ralvidor.blackjackking.views.callbacks.AnimationCallback;

class DealCardTask implements Runnable
{
    final HandController controller;

    private final Card card;
    private final AnimationCallback callback;
    
    DealCardTask(HandController hand, Card aCard, AnimationCallback aCallback)
    {
        controller = hand;
        card = aCard;
        callback = aCallback;
    }
    
    @Override
    public void run()
    {
        controller.view.dealCard(card, callback);
    }
}
