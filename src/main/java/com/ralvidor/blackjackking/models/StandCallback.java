package com.ralvidor.blackjackking.models;

import com.ralvidor.blackjackking.c.SoundManager;
import com.ralvidor.blackjackking.views.callbacks.AnimationCallback;
import com.ralvidor.blackjackking.views.callbacks.GameView;
import com.ralvidor.blackjackking.views.callbacks.PanelView;

/**
 * Runs when a stand animation ends. Only onSecondary does anything, and only while the dealer hand
 * has a view.
 */
class StandCallback implements AnimationCallback
{
	final BlackjackModel round;
	StandCallback(BlackjackModel round)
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
			round.dealerHand.getView().setActive(true);
			// With exactly two dealer cards, the result is shown and the next step is picked. Any
			// other count only shows split and plays a sound.
			if (round.dealerHand.getView().getCardCount() == 2) {
				((GameView) round.view).showStand();
				((GameView) round.view).setDealerTurn(true);
				((GameView) round.view).showResult();

				if (round.canTakeInsurance()) {
					// Insurance is checked before any reveal or continue, so while it is offered
					// the round waits on the menu.
					round.state = 4;
					((PanelView) round.view).showMenu();
				} else if (round.dealerHand.getModel().isFinished() && round.dealerHand.getView().getCardCount() > 1) {
					round.dealerHand.getView().revealCards(new RevealDealerCallback(this));
				} else if (round.currentHand.getModel().isFinished() && round.currentHand.getView().getCardCount() > 1) {
					if (round.currentHand.getModel().getTotal() >= 21) {
						((GameView) round.view).post2(new ContinueRoundRunnable(this));
						((GameView) round.view).setDelay(500);
					} else {
						((GameView) round.view).setBusy(true);
					}
				} else {
					((GameView) round.view).setBusy(true);
					((GameView) round.view).showInsurance();
				}
			} else {
				((GameView) round.view).showSplit();
				SoundManager.getInstance().playSound(2);
			}
		}
	}
}
