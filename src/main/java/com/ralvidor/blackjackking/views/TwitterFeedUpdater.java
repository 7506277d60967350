package com.ralvidor.blackjackking.views;

import android.view.View;

import com.ralvidor.blackjackking.R;
import com.ralvidor.blackjackking.models.SocialItem;

/**
 * Updates items in view when request is retrieved on UI thread.
 */
class TwitterFeedUpdater implements Runnable {

    final TwitterResponseCallback feedHolder;
    private final SocialItem[] items;

    /**
     * Default constructs updater object with given feedHolder and items.
     * @param feedHolder - the object that contains applicable fragment
     * @param items - the array of social items
     */
    TwitterFeedUpdater(TwitterResponseCallback feedHolder, SocialItem[] items) {
        this.feedHolder = feedHolder;
        this.items = items;
    }

    @Override
    public void run() {
        // Does nothing when getActivity() is null or has no loading view, and the items are then dropped
        // rather than kept.
        if (feedHolder.fragment.getActivity() != null && feedHolder.fragment.getActivity().findViewById(R.id.twitter_feed_loading) != null) {
            feedHolder.fragment.getActivity().findViewById(R.id.twitter_feed_loading).setVisibility(View.GONE);

            // Items are added in array order. An empty array only hides the loading view.
            for (SocialItem item : items) {
                feedHolder.fragment.addTweet(item);
            }
        }
    }
}
