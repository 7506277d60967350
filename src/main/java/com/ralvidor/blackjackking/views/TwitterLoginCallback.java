/*
 * Handles the result of the Twitter login that TwitterLoginClickListener starts when no access
 * token exists. On success it follows a fixed account using the consumer key and secret from
 * resources, logs the logged-in event, and opens the tweet dialog with the parent dialog's
 * TWITTER_MESSAGE_KEY argument. It then awards achievement event 2. Cancel and both error
 * callbacks do nothing, so a failed login ends here silently.
 */
package com.ralvidor.blackjackking.views;

import android.os.Bundle;

import com.ralvidor.AndroidCore;
import com.ralvidor.achievements.AchievementManager;
import com.ralvidor.blackjackking.R;
import com.ralvidor.blackjackking.analytics.AnalyticsEvents;
import com.ralvidor.blackjackking.util.AnalyticsTracker;
import com.ralvidor.social.DialogError;
import com.ralvidor.social.DialogListener;
import com.ralvidor.social.SocialError;
import com.ralvidor.twitter.TwitterManager;

/**
 * Follows an account on Twitter after login and opens the tweet dialog.
 *
 */
class TwitterLoginCallback implements DialogListener {

	/**
	 * Instantiates a new TwitterLoginCallback.
	 *
	 * @param p the parent TwitterLoginClickListener.
	 */
	TwitterLoginCallback(TwitterLoginClickListener p) {
		this.parent = p;
	}
	
	final TwitterLoginClickListener parent;

	@Override
	public void onCancel() {
		
	}

	@Override
	public void onComplete(Bundle values) {
		TwitterManager.follow(parent.dialog.getResources().getString(R.string.twitter_consumer_key),
				parent.dialog.getResources().getString(R.string.twitter_consumer_secret), "examplestudio");
		AnalyticsTracker.logEvent(AnalyticsEvents.twitterLoggedInEvent);
		MyDialog.showTweetDialog(((AndroidCore) AndroidCore.getAppContext()).getCurrentActivity(),
				parent.dialog.getArguments().getString("TWITTER_MESSAGE_KEY"));
		AchievementManager.getInstance().awardForEvent(2);
	}

	@Override
	public void onDialogError(DialogError error) {

	}

	/**
	 * Errors are dropped without logging, unlike LoginSocialListener, which logs social errors.
	 */
	@Override
	public void onSocialError(SocialError error) {

	}
	 

}
