/*
 * Handles a click on the dialog's close image by telling the listener onCancel and then dismissing
 * the dialog.
 */
package com.ralvidor.social;

import android.view.View;

// Handles the (X) button that closes the login dialog
class CloseClickListener implements View.OnClickListener 
{
	final SocialDialog dialog;

	CloseClickListener(SocialDialog dialog)
	{
		this.dialog = dialog;
	}
	
	public void onClick(View v)
	{
		dialog.listener.onCancel();
		dialog.dismiss();
	}
}
