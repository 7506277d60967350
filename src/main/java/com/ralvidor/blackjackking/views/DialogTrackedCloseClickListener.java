package com.ralvidor.blackjackking.views;

import android.view.View;

import com.ralvidor.blackjackking.c.SoundManager;

/**
 * Plays a click sound and closes a dialog.
 *
 */
class DialogTrackedCloseClickListener implements View.OnClickListener {
	
	/**
	 * Instantiates a new DialogTrackedCloseClickListener.
	 *
	 * @param m the MyDialog assigned to this listener.
	 */
	DialogTrackedCloseClickListener(MyDialog m) {
		this.dialog = m;
	}
	
	final MyDialog dialog;
	
	@Override
	public void onClick(View v) {
		// Click sound 10 plays before dismiss, as in the other dialog buttons.
		SoundManager.getInstance().playSound(10);
		dialog.dismiss();
	}

}
