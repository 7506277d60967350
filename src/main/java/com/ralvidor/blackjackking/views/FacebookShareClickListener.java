package com.ralvidor.blackjackking.views;

import android.view.View;

import com.ralvidor.AndroidCore;
import com.ralvidor.blackjackking.analytics.AnalyticsEvents;
import com.ralvidor.blackjackking.c.SoundManager;
import com.ralvidor.blackjackking.util.AnalyticsTracker;

/**
 * Opens the Facebook dialog with the message from the dialog arguments.
 *
 */
class FacebookShareClickListener implements View.OnClickListener {

	/**
	 * Instantiates a new FacebookShareClickListener.
	 *
	 * @param m the MyDialog assigned to this listener.
	 */
	FacebookShareClickListener(MyDialog m) {
		this.dialog = m;
	}
	
	final MyDialog dialog;
	
	@Override
	public void onClick(View v) {
		SoundManager.getInstance().playSound(10);
		AnalyticsTracker.logEvent(AnalyticsEvents.facebookLikeClickedEvent);
		// This opens in the app's current activity, not the dialog's own, and the dialog stays
		// open. The message is null when FACEBOOK_MESSAGE_KEY is absent.
		MyDialog.showFacebookDialog(((AndroidCore) AndroidCore.getAppContext()).getCurrentActivity(),
				dialog.getArguments().getString("FACEBOOK_MESSAGE_KEY"));
	}

}
