package com.ralvidor.blackjackking.views;

import android.view.View;

import com.ralvidor.blackjackking.R;
import com.ralvidor.blackjackking.c.SoundManager;
import com.ralvidor.blackjackking.models.BlackjackModel;

/**
 * The Class GameStateHandler updates the IngameView for a given GameState.
 *
 */
class GameStateHandler implements Runnable {
	
	/**
	 * Instantiates a new GameStateHandler.
	 *
	 * @param v the IngameView assigned to this callback.
	 */
	GameStateHandler(IngameView v) {
		this.view = v;
	}
	
	final IngameView view;
	
	@Override
	public void run() {
		// Buttons and betting controls are refreshed for every state before the state-specific
		// steps below.
		view.updateButtonsForState();
		view.showBetStats();
		switch (((BlackjackModel) view.presenter).getState()) {
			case 0:
				view.updateDealButton();
				view.setTableVisible(false);
				view.showAdvisor(false);
				view.updateBetToggleBackgrounds();
				view.layoutChipViews();
				break;
			// States 1 and 4 make the dealer hand and the player cards visible.
			case 1:
			case 4:
				((BlackjackModel) view.presenter).getDealerHand().getView().setVisibility(View.VISIBLE);
				view.getHandler().post(new IngameGalleryShower(view));
				break;
			case 2:
				view.showCurrentHand();
				view.setTableVisible(true);
				view.showHandResult();
				break;
			case 3:
				view.setTableVisible(false);
				view.showAdvisor(false);
				view.getActivity().findViewById(R.id.cut_card_dialog).setVisibility(View.VISIBLE);
				SoundManager.getInstance().playSound(1);
				break;
			// Any other state value changes nothing beyond the two calls above.
			default:
				break;
			}
		}

}
