package com.ralvidor.blackjackking.views;

import android.view.View;

import com.ralvidor.blackjackking.c.SoundManager;

/**
 * Plays a click sound and cancels a dialog.
 *
 */
class DialogCancelClickListener implements View.OnClickListener {

	/**
	 * Instantiates a new DialogCancelClickListener.
	 *
	 * @param m the MyDialog assigned to this listener.
	 */
	DialogCancelClickListener(MyDialog m) {
		this.dialog = m;
	}
	
	final MyDialog dialog;
	
	@Override
	public void onClick(View v) {
		// Plays click sound 10, then calls dismiss, not cancel.
		SoundManager.getInstance().playSound(10);
		dialog.dismiss();
	}

}
