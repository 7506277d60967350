package com.ralvidor.blackjackking.views;

import com.ralvidor.network.ApiClient;
import com.ralvidor.network.request.LoginRequest;

/**
 * Sends a user login event to the server.
 *
 */
class LoginEventPoster implements Runnable {
	
	/**
	 * Instantiates a new LoginEventPoster.
	 *
	 * @param a the LoginActivity.
	 * @param result the result of the login click.
	 */
	LoginEventPoster(LoginActivity a, int result) {
		this.activity = a;
		this.result = result;
	}
	
	final LoginActivity activity;
	private final int result;

	@Override
	public void run() {
		// loginPending blocks duplicate requests: while it is true, later runs send nothing. It is
		// never reset here.
		if (!activity.loginPending) {
			activity.loginPending = true;
			// For Facebook logins, the profile and token are prepared before the request is sent.
			if (result == LoginRequest.TYPE_FACEBOOK) {
				activity.loadFacebookProfile();
				activity.saveFacebookToken();
			}
			ApiClient.getInstance().send(new LoginRequest(activity, result));
		}
	}

}
