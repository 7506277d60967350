/*
 * Listens for the result of the Twitter login dialog. Only a successful completion does anything:
 * it follows a fixed account using the consumer key and secret from string resources, logs the
 * login, opens the tweet dialog with the preset message and calls awardForEvent(2). The cancel
 * callback and both error callbacks are left empty.
 */
package com.ralvidor.blackjackking.views;

import android.os.Bundle;

import com.ralvidor.achievements.AchievementManager;
import com.ralvidor.blackjackking.R;
import com.ralvidor.blackjackking.analytics.AnalyticsEvents;
import com.ralvidor.blackjackking.util.AnalyticsTracker;
import com.ralvidor.twitter.TwitterManager;
import com.ralvidor.social.DialogError;
import com.ralvidor.social.DialogListener;
import com.ralvidor.social.SocialError;

class TwitterLoginListener implements DialogListener {
    final TwitterFragment owner;

    TwitterLoginListener(TwitterFragment twitterfragment) {
        super();
        owner = twitterfragment;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onComplete(Bundle bundle) {
        // The follow call runs before the tweet dialog opens and before the achievement is
        // awarded.
        TwitterManager.follow(owner.getActivity().getString(R.string.twitter_consumer_key), owner.getActivity().getString(R.string.twitter_consumer_secret), "examplestudio");
        AnalyticsTracker.logEvent(AnalyticsEvents.twitterLoggedInEvent);
        MyDialog.showTweetDialog(owner.getActivity(), owner.getActivity().getString(R.string.twitter_message));
        AchievementManager.getInstance().awardForEvent(2);
    }

    @Override
    public void onDialogError(DialogError dialogerror) {
    }

    @Override
    public void onSocialError(SocialError socialerror) {
    }
}
