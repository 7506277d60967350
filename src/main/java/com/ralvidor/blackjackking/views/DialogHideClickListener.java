package com.ralvidor.blackjackking.views;

import android.view.View;

/**
 * Hides the given dialog.
 *
 */
class DialogHideClickListener implements View.OnClickListener {

	/**
	 * Instantiates a new DialogHideClickListener.
	 *
	 * @param m the MyDialog assigned to this listener.
	 */
	DialogHideClickListener(MyDialog m) {
		this.dialog = m;
	}
	
	final MyDialog dialog;
	
	@Override
	public void onClick(View v) {
		// This dismisses without a click sound, unlike the listeners that play sound 10.
		dialog.dismiss();
	}

}
