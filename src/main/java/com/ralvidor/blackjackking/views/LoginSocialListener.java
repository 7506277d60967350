package com.ralvidor.blackjackking.views;

import android.os.Bundle;
import android.util.Log;

import com.ralvidor.blackjackking.analytics.AnalyticsEvents;
import com.ralvidor.blackjackking.util.AnalyticsTracker;
import com.ralvidor.network.request.LoginRequest;
import com.ralvidor.social.DialogError;
import com.ralvidor.social.DialogListener;
import com.ralvidor.social.SocialError;

/**
 * Performs actions on the LoginActivity after the a Facebook login.
 *
 */
class LoginSocialListener implements DialogListener {
	
	/**
	 * Instantiates a new LoginSocialListener.
	 *
	 * @param a the LoginActivity assigned to this callback.
	 */
	LoginSocialListener(LoginActivity a) {
		this.activity = a;
	}
	
	final LoginActivity activity;

	@Override
	public void onCancel() {}

	@Override
	public void onComplete(Bundle v) {
		// The login count is incremented and logged on each completed login, before the login
		// request begins.
		AnalyticsTracker.logEvent(AnalyticsEvents.facebookLoginCountEvent,
				AnalyticsTracker.incrementCounter(AnalyticsEvents.facebookLoginCountEvent));
		activity.beginLogin(LoginRequest.TYPE_FACEBOOK);
	}

	@Override
	public void onDialogError(DialogError error) {
		
	}

	/**
	 * Social errors are only logged. Cancel and dialog errors do nothing, so no login starts on
	 * those paths.
	 */
	@Override
	public void onSocialError(SocialError e) {
		Log.i("LoginActivity", e.getMessage());
	} 

}
