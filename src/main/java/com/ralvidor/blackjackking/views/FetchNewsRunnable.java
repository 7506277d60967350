/*
 * A task that starts a news download by sending a NewsRequest, built with the news fragment,
 * through the shared API client.
 */
package com.ralvidor.blackjackking.views;

import com.ralvidor.network.ApiClient;
import com.ralvidor.network.request.NewsRequest;

class FetchNewsRunnable implements Runnable {
    final NewsFragment fragment;

    FetchNewsRunnable(NewsFragment newsfragment) {
        super();
        fragment = newsfragment;
    }

    @Override
    public void run() {
        ApiClient.getInstance().send(new NewsRequest(fragment));
    }
}
