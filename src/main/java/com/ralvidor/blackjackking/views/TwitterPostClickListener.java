/*
 * Tweets whatever text is in the dialog's dialogDescription box, signed with the consumer key and
 * secret from resources. The click plays sound 10 and dismisses the dialog, then logs the sent
 * event and the invite counter before tweeting and awarding achievement event 3.
 */
package com.ralvidor.blackjackking.views;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.ralvidor.achievements.AchievementManager;
import com.ralvidor.blackjackking.R;
import com.ralvidor.blackjackking.analytics.AnalyticsEvents;
import com.ralvidor.blackjackking.c.SoundManager;
import com.ralvidor.blackjackking.util.AnalyticsTracker;
import com.ralvidor.twitter.TwitterManager;

/**
 * Posts a tweet to Twitter.
 *
 */
class TwitterPostClickListener implements View.OnClickListener {
	
	/**
	 * Instantiates a new TwitterPostClickListener.
	 *
	 * @param m the MyDialog assigned to this listener.
	 * @param d the Dialog for this listener.
	 */
	TwitterPostClickListener(MyDialog m, Dialog d) {
		this.dialog = m;
		this.dialogBox = d;
	}

	final MyDialog dialog;
	private final Dialog dialogBox;
	
	@Override
	public void onClick(View v) {
		SoundManager.getInstance().playSound(10);
		dialog.dismiss();
		AnalyticsTracker.logEvent(AnalyticsEvents.tweetSentEvent);
		// The value returned by incrementCounter is logged together with the invite count event.
		AnalyticsTracker.logEvent(AnalyticsEvents.twitterInviteCountEvent,
				AnalyticsTracker.incrementCounter(AnalyticsEvents.twitterInviteCountEvent));
		// The text box is found through the held dialogBox. The award that follows runs on every
		// click, since nothing here checks whether the tweet succeeded.
		TwitterManager.tweet(dialog.getResources().getString(R.string.twitter_consumer_key),
				dialog.getResources().getString(R.string.twitter_consumer_secret),
				((EditText) dialogBox.findViewById(R.id.dialogDescription)).getText().toString());
		AchievementManager.getInstance().awardForEvent(3);
	}

}
