package com.ralvidor.blackjackking.views;

import android.view.View;

import com.ralvidor.AndroidCore;
import com.ralvidor.blackjackking.R;
import com.ralvidor.blackjackking.analytics.AnalyticsEvents;
import com.ralvidor.blackjackking.c.SoundManager;
import com.ralvidor.blackjackking.util.AnalyticsTracker;
import com.ralvidor.twitter.TwitterManager;

/**
 * Logs in the user to Twitter if needed and opens the tweet dialog.
 *
 */
class TwitterLoginClickListener implements View.OnClickListener {

	/**
	 * Instantiates a new TwitterLoginClickListener.
	 *
	 * @param m the MyDialog this listener is assigned to.
	 */
	TwitterLoginClickListener(MyDialog m) {
		this.dialog = m;
	}
	
	final MyDialog dialog;
	
	@Override
	public void onClick(View v) {
		SoundManager.getInstance().playSound(10);
		AnalyticsTracker.logEvent(AnalyticsEvents.tweetClickedEvent);
		// A null access token means the user is not logged in yet. Login runs first, and
		// TwitterLoginCallback opens the tweet dialog on completion.
		if (TwitterManager.getAccessToken() == null) {
			TwitterManager.login(dialog.getActivity(), dialog.getResources().getString(R.string.twitter_consumer_key),
					dialog.getResources().getString(R.string.twitter_consumer_secret), new TwitterLoginCallback(this));
		} else {
			// Already logged in: the tweet dialog opens at once in the current activity. getString
			// returns null when TWITTER_MESSAGE_KEY is absent.
			MyDialog.showTweetDialog(((AndroidCore) AndroidCore.getAppContext()).getCurrentActivity(),
					dialog.getArguments().getString("TWITTER_MESSAGE_KEY"));
		}
	}

}
