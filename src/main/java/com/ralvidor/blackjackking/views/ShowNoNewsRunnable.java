package com.ralvidor.blackjackking.views;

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
        if (fragment.getActivity().findViewById(R.id.news_feed_loading) != null) {
            fragment.getActivity().findViewById(R.id.news_feed_loading).setVisibility(8);
            fragment.getActivity().findViewById(R.id.no_recent_news_text).setVisibility(0);
            ((TextView)fragment.getActivity().findViewById(R.id.no_recent_news_text)).setTypeface(fragment.typeface);
        }
    }
}
