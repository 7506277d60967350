package com.ralvidor.blackjackking.views;

import android.app.Dialog;
import android.view.View;

/**
 * Exits a dialog.
 *
 */
class DialogExitClickListener implements View.OnClickListener {

	/**
	 * Instantiates a new DialogExitClickListener.
	 *
	 * @param m the MyDialog assigned to this listener.
	 * @param d the Dialog to exit.
	 */
	DialogExitClickListener(MyDialog m, Dialog d) {
		this.dialog = m;
		this.dialogBox = d;
	}
	
	final MyDialog dialog;
	private final Dialog dialogBox;
	
	@Override
	public void onClick(View v) {
		// This dismisses dialogBox itself, with no sound and no analytics event.
		dialogBox.dismiss();
	}

}
