package com.ralvidor.blackjackking.views;

import android.app.Dialog;
import android.view.View;

/**
 * Closes a Dialog.
 *
 */
class DialogCloseClickListener implements View.OnClickListener {

	/**
	 * Instantiates a new DialogCloseClickListener.
	 *
	 * @param m the MyDialog assigned to this listener.
	 * @param d the Dialog for this listener.
	 */
	DialogCloseClickListener(MyDialog m, Dialog d) {
		this.dialog = m;
		this.dialogBox = d;
	}
	
	final MyDialog dialog;
	private final Dialog dialogBox;
	
	@Override
	public void onClick(View v) {
		// This closes dialogBox directly, without a click sound or analytics event.
		dialogBox.dismiss();
	}

}
