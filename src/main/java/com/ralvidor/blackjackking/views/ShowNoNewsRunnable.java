/*
 * The empty-result counterpart of ShowNewsItemsRunnable: it replaces the loading indicator with
 * the no-recent-news text, styled with the fragment's typeface.
 */
package com.ralvidor.blackjackking.views;

import android.view.View;
import android.widget.TextView;

import com.ralvidor.blackjackking.R;

class ShowNoNewsRunnable implements Runnable {
    final NewsFragment fragment;

    ShowNoNewsRunnable(NewsFragment newsfragment) {
        super();
        fragment = newsfragment;
    }

    @Override
    public void run() {
        // Uses the same loading-view guard, so nothing changes if that view is missing; the
        // typeface is applied each time the text is shown.
        if (fragment.getActivity().findViewById(R.id.news_feed_loading) != null) {
            fragment.getActivity().findViewById(R.id.news_feed_loading).setVisibility(View.GONE);
            fragment.getActivity().findViewById(R.id.no_recent_news_text).setVisibility(View.VISIBLE);
            ((TextView)fragment.getActivity().findViewById(R.id.no_recent_news_text)).setTypeface(fragment.typeface);
        }
    }
}
