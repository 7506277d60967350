/*
 * Moves the round on after a dealer card animation. Once the dealer view holds two cards, it shows
 * the hand, the advisor and the round start. It then picks exactly one next step, checked in this
 * order: insurance, revealing the dealer's second card, continuing on its own for a finished
 * player hand, or giving the player the controls. It reads and writes the round's dealerHand,
 * currentHand, owner and state fields directly, and casts owner to GameView or PanelView as each
 * call needs.
 */
package com.ralvidor.blackjackking.models;

import com.ralvidor.blackjackking.c.SoundManager;
import com.ralvidor.blackjackking.views.callbacks.AnimationCallback;
import com.ralvidor.blackjackking.views.callbacks.GameView;
import com.ralvidor.blackjackking.views.callbacks.PanelView;

/**
 * Runs when a stand animation ends. Only onSecondary does anything, and only while the dealer hand
 * has a view.
 */
class DealerDealCallback implements AnimationCallback
{
	/**
	 * The round whose hands and owner are read and whose state is set here.
	 */
	final BlackjackModel round;
	DealerDealCallback(BlackjackModel round)
	{
		this.round = round;
	}

	@Override
	public void onPrimary()
	{

	}

	@Override
	public void onSecondary()
	{
		if (round.dealerHand.getView() != null)
		{
			round.dealerHand.getView().updateTotal(true);
			// With exactly two dealer cards, the result is shown and the next step is picked. Any
			// other count only shows split and plays a sound.
			if (round.dealerHand.getView().getCardCount() == 2) {
				((GameView) round.owner).showCurrentHand();
				((GameView) round.owner).showAdvisor(true);
				((GameView) round.owner).showRoundStart();

				if (round.canTakeInsurance()) {
					// Insurance is checked before any reveal or continue, so while it is offered
					// the round waits on the menu.
					round.state = 4;
					((PanelView) round.owner).showInsuranceDialog();
				} else if (round.dealerHand.getModel().isDone() && round.dealerHand.getView().getCardCount() > 1) {
					// A finished dealer hand with more than one card has its second card revealed,
					// and RevealDealerCallback continues from there with this callback as its link
					// back.
					round.dealerHand.getView().revealSecondCard(new RevealDealerCallback(this));
				} else if (round.currentHand.getModel().isDone() && round.currentHand.getView().getCardCount() > 1) {
					// A finished player hand at 21 or more moves on by itself after 500 ms. Below
					// 21, for example at 19, the player keeps the controls.
					if (round.currentHand.getModel().getValue() >= 21) {
						((GameView) round.owner).queueAction(new ContinueRoundRunnable(this));
						((GameView) round.owner).runNextActionDelayed(500);
					} else {
						((GameView) round.owner).setActionsEnabled(true);
					}
				} else {
					((GameView) round.owner).setActionsEnabled(true);
					((GameView) round.owner).updateDoubleSplitButtons();
				}
			} else {
				((GameView) round.owner).runNextAction();
				// For any other dealer card count, the owner's next queued action is started
				// first, then sound 2 plays.
				SoundManager.getInstance().playSound(2);
			}
		}
	}
}
