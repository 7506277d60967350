package com.ralvidor.blackjackking.views;

import android.view.View;

import com.ralvidor.blackjackking.R;

/**
 * Reveals the Facebook and email login buttons on the LoginActivity screen.
 *
 */
class LoginButtonsRevealer implements Runnable {
	
	/**
	 * Instantiates a new LoginButtonsRevealer.
	 *
	 * @param a the LoginActivity assigned to this callback.
	 */
	LoginButtonsRevealer(LoginActivity a) {
		this.activity = a;
	}
	
	final LoginActivity activity;
	
	@Override
	public void run() {
		// This shows both login choices and hides the loading indicator. The activity must contain
		// all three views, or findViewById returns null.
		activity.findViewById(R.id.facebook_button).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.email_login_button).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.login_loading).setVisibility(View.GONE);
	}
	
}
