package com.ralvidor.blackjackking.views;

import android.os.Bundle;

import com.ralvidor.blackjackking.models.BlackjackModel;

/**
 * Opens the insurance dialog in the IngameView.
 *
 */
class InsuranceDialogOpener implements Runnable {
	
	/**
	 * Instantiates a new InsuranceDialogOpener.
	 *
	 * @param v the IngameView.
	 */
	InsuranceDialogOpener(IngameView v) {
		this.view = v;
	}
	
	final IngameView view;
	
	@Override
	public void run() {
		
		String dialogTag;
		// The current hand picks the dialog: even money when it qualifies, insurance otherwise.
		// The same string serves as both dialog type and fragment tag.
		if (((BlackjackModel) view.presenter).getPlayerHand().getModel().isBlackjack()) {
			dialogTag = "EVEN_MONEY_DIALOG";
		} else {
			dialogTag = "INSURANCE_DIALOG";
		}
		MyDialog.newInstance(dialogTag, (Bundle) null)
			.show(view.getActivity().getSupportFragmentManager(), dialogTag);
	}

}
