package com.ralvidor.blackjackking.views;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.ralvidor.blackjackking.R;
import com.ralvidor.blackjackking.models.PlayerProfile;
import com.ralvidor.network.request.LoginRequest;

/**
 * Starts the login event for the given dialog.
 *
 */
class LoginSubmitClickListener implements View.OnClickListener {

	/**
	 * Instantiates a new LoginSubmitClickListener.
	 *
	 * @param m the MyDialog assigned to this listener.
	 * @param d the Dialog for this listener.
	 */
	LoginSubmitClickListener(MyDialog m, Dialog d) {
		this.dialog = m;
		this.dialogBox = d;
	}
	
	final MyDialog dialog;
	private final Dialog dialogBox;
	
	@Override
	public void onClick(View v) {
		PlayerProfile p = PlayerProfile.getInstance();
		// The email and password text are stored on the shared profile before the email login
		// begins.
		p.setEmail(((EditText) dialogBox.findViewById(R.id.login_email_textbox)).getText().toString());
		p.setPassword(((EditText) dialogBox.findViewById(R.id.login_password_textbox)).getText().toString());
		((LoginActivity) dialog.getActivity()).beginLogin(LoginRequest.TYPE_EMAIL);
		dialog.dismiss();
	}

}
