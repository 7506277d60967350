package com.ralvidor.blackjackking.views;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses a dialog.
 *
 */
class DialogDismissClickListener implements View.OnClickListener {

	/**
	 * Instantiates a new DialogDismissClickListener.
	 *
	 * @param m the MyDialog assigned to this listener.
	 * @param d the Dialog to be dismissed.
	 */
	DialogDismissClickListener(MyDialog m, Dialog d) {
		this.dialog = m;
		this.dialogBox = d;
	}
	
	final MyDialog dialog;
	private final Dialog dialogBox;
	
	@Override
	public void onClick(View v) {
		// This closes dialogBox directly rather than through MyDialog, and plays no sound.
		dialogBox.dismiss();
	}

}
