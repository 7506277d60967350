package com.ralvidor.blackjackking.views;

import android.view.View;

import com.ralvidor.blackjackking.c.SoundManager;
import com.ralvidor.blackjackking.views.callbacks.PanelView;

/**
 * Executes user Yes interaction in OPTION_DIALOG.
 *
 */
class OptionYesClickListener implements View.OnClickListener {

	/**
	 * Instantiates a new OptionYesClickListener.
	 *
	 * @param m the MyDialog assigned to this listener.
	 */
	OptionYesClickListener(MyDialog m) {
		this.dialog = m;
	}
	
	final MyDialog dialog;
	
	@Override
	public void onClick(View v) {
		// The answer goes to the panel before dismissing. The dialog's target fragment must be a
		// PanelView, or the cast throws.
		SoundManager.getInstance().playSound(10);
		((PanelView) dialog.getTargetFragment()).answerInsurance(true);
		dialog.dismiss();
	}

}
