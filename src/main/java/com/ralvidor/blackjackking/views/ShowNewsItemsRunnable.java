/*
 * Runs once news items have arrived: it hides the loading indicator and adds each item to the
 * fragment in array order.
 */
package com.ralvidor.blackjackking.views;

import android.view.View;

import com.ralvidor.blackjackking.R;
import com.ralvidor.blackjackking.models.SocialItem;

class ShowNewsItemsRunnable implements Runnable {
    final NewsFragment fragment;
    private final SocialItem items[];

    ShowNewsItemsRunnable(NewsFragment newsfragment, SocialItem newsItems[]) {
        super();
        fragment = newsfragment;
        items = newsItems;
    }

    @Override
    public void run() {
        // If the loading view is not found in the activity, nothing happens at all, including the
        // item additions.
        if (fragment.getActivity().findViewById(R.id.news_feed_loading) != null) {
            fragment.getActivity().findViewById(R.id.news_feed_loading).setVisibility(View.GONE);
            for (SocialItem socialitem : items) {
                fragment.addNewsItem(socialitem);
            }

        }
    }
}
