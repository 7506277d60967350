package com.ralvidor.blackjackking.views;

import android.view.View;

import com.ralvidor.blackjackking.c.SoundManager;
import com.ralvidor.blackjackking.views.callbacks.PanelView;

/**
 * Hides the menu and closes the dialog.
 *
 */
class OptionNoClickListener implements View.OnClickListener {

	/**
	 * Instantiates a new OptionNoClickListener.
	 *
	 * @param m the MyDialog assigned to this listener.
	 */
	OptionNoClickListener(MyDialog m) {
		this.dialog = m;
	}
	
	final MyDialog dialog;
	
	@Override
	public void onClick(View v) {
		// The answer goes to the panel before dismissing; the dialog's target fragment must be a
		// PanelView. This is the same as OptionYesClickListener except it passes false.
		SoundManager.getInstance().playSound(10);
		((PanelView) dialog.getTargetFragment()).answerInsurance(false);
		dialog.dismiss();
	}

}
