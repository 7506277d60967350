/*
 * Sits between SocialDialog and the caller's listener. Only onComplete is intercepted and sent to
 * the session; the session stores the token and then calls onComplete or onSocialError itself.
 */
package com.ralvidor.facebook;

import android.os.Bundle;

import com.ralvidor.social.DialogError;
import com.ralvidor.social.DialogListener;
import com.ralvidor.social.SocialError;

/**
 * Receives the outcome of the login dialog: a completed login stores the token in the session
 * before the caller's listener hears of it; everything else is passed on as it is.
 */
class AuthDialogListener implements DialogListener {
	final FacebookSession session;
	/**
	 * The caller's listener, which in the end hears every outcome of the dialog.
	 */
	final DialogListener listener;

	AuthDialogListener(FacebookSession session, DialogListener listener) {
		this.session = session;
		this.listener = listener;
	}

	@Override
	public void onComplete(Bundle values) {
		// The listener is handed on so that the session can report success or failure once the
		// token has been checked.
		session.completeAuthorization(values, listener);
	}

	@Override
	public void onDialogError(DialogError e) {
		listener.onDialogError(e);
	}

	@Override
	public void onSocialError(SocialError e) {
		listener.onSocialError(e);
	}

	@Override
	public void onCancel() {
		listener.onCancel();
	}
}
