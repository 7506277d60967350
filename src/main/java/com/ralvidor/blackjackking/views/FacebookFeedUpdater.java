package com.ralvidor.blackjackking.views;

import android.view.View;

import com.ralvidor.blackjackking.R;
import com.ralvidor.blackjackking.models.SocialItem;

/**
 * Updates facebook feed on fragment on UI thread.
 */
class FacebookFeedUpdater implements Runnable {

    final FacebookFeedCallback parent;
    private final SocialItem[] items;

    /**
     * Default constructs the updater with given parent and list of social items.
     * @param parent - the facebook feed callback
     * @param items - the array of social items
     */
    FacebookFeedUpdater(FacebookFeedCallback parent, SocialItem[] items) {
        this.parent = parent;
        this.items = items;
    }

    @Override
    public void run() {
        // Only a missing loading view skips the update. getActivity() is not checked for null.
        if (parent.fragment.getActivity().findViewById(R.id.facebook_feed_loading) != null) {
            parent.fragment.getActivity().findViewById(R.id.facebook_feed_loading).setVisibility(View.GONE);

            for (SocialItem item : items) {
                // Items with null or empty text are skipped. The rest are added in array order.
                if (item.getText() != null && !"".equals(item.getText())) {
                    parent.fragment.addFeedItem(item);
                }
            }
        }

    }
}
