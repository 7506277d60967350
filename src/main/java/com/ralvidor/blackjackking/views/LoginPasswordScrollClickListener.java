package com.ralvidor.blackjackking.views;

import android.app.Dialog;
import android.view.View;
import android.widget.FrameLayout;

import com.ralvidor.blackjackking.R;

/**
 * Scrolls the dialog when the password textbox is focused.
 *
 */
class LoginPasswordScrollClickListener implements View.OnClickListener {

	/**
	 * Instantiates a new LoginPasswordScrollClickListener.
	 *
	 * @param m the MyDialog assigned to this listener.
	 * @param d the Dialog assigned to this listener.
	 */
	LoginPasswordScrollClickListener(MyDialog m, Dialog d) {
		this.dialog = m;
		this.dialogBox = d;
	}
	
	final MyDialog dialog;
	private final Dialog dialogBox;
	
	@Override
	public void onClick(View v) {
		int[] coords = new int[2];
		// The scroll amount is the container height minus the password box's screen top. For
		// example, height 800 and top 600 give 200.
		dialogBox.findViewById(R.id.login_password_textbox).getLocationOnScreen(coords);
		MyDialog.scrollLoginDialog(dialog.getActivity(), ((FrameLayout) dialogBox
				.findViewById(R.id.login_dialog).getParent()).getHeight() - coords[1]);
	}

}
