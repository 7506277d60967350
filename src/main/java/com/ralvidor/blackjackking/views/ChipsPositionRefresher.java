package com.ralvidor.blackjackking.views;

import com.ralvidor.blackjackking.R;
import com.ralvidor.blackjackking.models.BlackjackModel;

/**
 * Flies a bet bar chip to the center pile and to each active side pile in the IngameView.
 *
 */
class ChipsPositionRefresher implements Runnable {
	
	/**
	 * Instantiates a new ChipsPositionRefresher.
	 *
	 * @param v the IngameView to update.
	 * @param i the id of the bet bar chip.
	 */
	ChipsPositionRefresher(IngameView v, int i) {
		this.view = v;
		this.chipId = i;
	}
	
	final IngameView view;
	private final int chipId;
	
	@Override
	public void run() {
		// The center pile is always animated. Flags 0 and 1 add the left and right piles, so the
		// array needs at least two entries.
		boolean[] pos = ((BlackjackModel) view.presenter).getActivePositions();
		view.animateChipBet(chipId, R.id.chips_position_center);
		if (pos[0])
			view.animateChipBet(chipId, R.id.chips_position_left);
		if (pos[1])
			view.animateChipBet(chipId, R.id.chips_position_right);
	}

}
