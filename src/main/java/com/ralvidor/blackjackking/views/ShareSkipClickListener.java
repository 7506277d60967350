package com.ralvidor.blackjackking.views;

import android.view.View;

import com.ralvidor.network.ApiClient;
import com.ralvidor.network.request.ResetPasswordRequest;

/**
 * Sends a ResetPasswordRequest and closes the dialog.
 *
 */
class ShareSkipClickListener implements View.OnClickListener {
	
	/**
	 * Instantiates a new ShareSkipClickListener.
	 *
	 * @param m the MyDialog assigned to this listener.
	 */
	ShareSkipClickListener(MyDialog m) {
		this.dialog = m;
	}
	
	final MyDialog dialog;
	
	@Override
	public void onClick(View v) {
		// The request is built with null and sent before the dialog closes, on every click.
		ApiClient.getInstance().send(new ResetPasswordRequest(null));
		dialog.dismiss();
	}

}
