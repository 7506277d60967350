package com.ralvidor.blackjackking.models;

import com.ralvidor.blackjackking.views.callbacks.AnimationCallback;
import com.ralvidor.blackjackking.views.callbacks.GameView;

class HitResultCallback implements AnimationCallback
{
	final HitCallback parent;
	HitResultCallback(HitCallback round)
	{
		this.parent = round;
	}

	@Override
	public void onPrimary()
	{
        ((GameView) parent.round.view).showStand();
	}

	@Override
	public void onSecondary()
	{
        // The hand is deactivated and the view set busy on both paths below.
        parent.round.currentHand.getView().setActive(false);
		((GameView) parent.round.view).setBusy(true);
		((GameView) parent.round.view).showInsurance();

		// Over 21 waits for the bust animation before play resumes. 21 or below resumes at once.
		if (parent.round.currentHand.getModel().getTotal() > 21) {
			// Bust
            parent.round.currentHand.getView().markBust();
            parent.round.currentHand.getView().animateBust(new HitBustCallback(this));
		} else {
            parent.round.playHand();
		}
	}
}
