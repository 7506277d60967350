/*
 * Pairs a HandModel with the HandView built over it, and forwards game actions to both so game
 * state and drawing stay in step. Model changes happen at once. Card deals are queued on a
 * GameView as DealCardTask runs, while other animations start directly on the view with the given
 * AnimationCallback. Splitting yields a new controller, with its own view on the same context,
 * over the model that model.split returns.
 */
package com.ralvidor.blackjackking.b;

import android.content.Context;

import com.ralvidor.blackjackking.models.Card;
import com.ralvidor.blackjackking.models.HandModel;
import com.ralvidor.blackjackking.models.SplitCount;
import com.ralvidor.blackjackking.views.HandView;
import com.ralvidor.blackjackking.views.callbacks.AnimationCallback;
import com.ralvidor.blackjackking.views.callbacks.GameView;

public class HandController
{
    private HandModel model = null;

    /**
     * Package-private so DealCardTask can reach the view when it runs.
     */
    HandView view = null;

    public HandController(Context aContext) {
        this(aContext, false);
    }

    public HandController(Context aContext, HandModel model) {
        this.model = model;
        view = new HandView(aContext, this.model);
    }

    /**
     * A new model starts with a fresh SplitCount; the one-argument constructor passes false here.
     */
    public HandController(Context aContext, boolean isDealer) {
        model = new HandModel(new SplitCount(), isDealer);
        view = new HandView(aContext, model);
    }

    public void clear() {
        model.reset();
        view.resetCards();
    }

    public void setResult(int result) {
        model.setResult(result);
    }

    public void setBet(long bet)
    {
        model.setBet(bet);
        view.setBet(bet);
    }

    public void dealCard(Card aCard, GameView gameView, AnimationCallback callback)
    {
        // The model is updated before the animation is queued, so getTotal already counts the card
        // while it is still being dealt on screen.
        model.addCard(aCard);

        gameView.queueAction(new DealCardTask(this, aCard, callback));
    }

    public void animateDoubleDown(AnimationCallback callback)
    {
        view.repeatBet(callback);
        model.doubleDown();
    }

    public void resolveInsurance(AnimationCallback callback)
    {
        model.insure();

        // Only when isBlackjack is false does the view place insurance; otherwise animateInsurance
        // runs with false.
        if(model.isBlackjack() == false)
        {
            view.placeInsurance(callback);
        }
        else
        {
            view.animateInsurance(false, callback);
        }
    }

    public HandController split() {
        // The new controller wraps whatever model.split returns, using this view's context to
        // build its HandView.
        return new HandController(view.getContext(), model.split());
    }

    public int getTotal() {
        return model.getValue();
    }

    public long getWinnings()
    {
        return model.getWinnings();
    }

    public int getResult() {
        return model.getResult();
    }

    public void markResultHandled() {
        model.markResultSoundPlayed();
    }

    public boolean isResultHandled() {
        return model.isResultSoundPlayed();
    }
   
    public HandView getView() {
        return view;
    }

    public HandModel getModel() {
        return model;
    }

    public void settleBet()
    {
        model.calculatePayout();
    }

    public void revealHoleCard(AnimationCallback callback) {
        view.revealSecondCard(callback);
    }
}
