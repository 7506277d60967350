package com.ralvidor.blackjackking.models;

import com.ralvidor.blackjackking.b.HandController;
import com.ralvidor.blackjackking.views.callbacks.AnimationCallback;
import com.ralvidor.blackjackking.views.callbacks.GameView;

class DealerFinishCallback implements AnimationCallback
{
	final DealToDealerCallback parent;
	DealerFinishCallback(DealToDealerCallback dealToDealerCallback, HandController dealerHand)
	{
		this.parent = dealToDealerCallback;
		this.dealerHand = dealerHand;
	}

	@Override
	public void onPrimary()
	{
		((GameView) parent.parent.parent.round.view).showStand();
	}

	@Override
	public void onSecondary()
	{
        // Deactivating and marking busy happen on every finish, whether or not the deal is
        // complete.
        dealerHand.getView().setActive(false);
		((GameView) parent.parent.parent.round.view).setBusy(true);
		((GameView) parent.parent.parent.round.view).showInsurance();

        // Play resumes only once the deal is complete. Otherwise nothing here advances it.
        if (dealerHand.getModel().isDealComplete()) {
			parent.parent.parent.round.playHand();
		}
	}

	private final HandController dealerHand;
}
