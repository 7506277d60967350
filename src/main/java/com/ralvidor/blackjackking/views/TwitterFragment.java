/*
 * Twitter panel: on activity creation, it wires the invite button and requests a user timeline
 * asynchronously. TwitterResponseCallback receives the response, and addTweet appends one inflated
 * item per SocialItem to the feed list. Tapping invite starts a Twitter login, with the consumer
 * key and secret taken from string resources, when no access token is present. When a token is
 * present, it opens the tweet dialog instead.
 */
package com.ralvidor.blackjackking.views;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvidor.BlackjackKingGame;
import com.ralvidor.blackjackking.R;
import com.ralvidor.blackjackking.analytics.AnalyticsEvents;
import com.ralvidor.blackjackking.models.SocialItem;
import com.ralvidor.blackjackking.c.SoundManager;
import com.ralvidor.blackjackking.util.AnalyticsTracker;
import com.ralvidor.connection.RequestSender;
import com.ralvidor.twitter.TwitterManager;
import com.ralvidor.view.MyFragment;

public class TwitterFragment extends MyFragment implements View.OnClickListener {
    private void loadTimeline() {
        String url = "http://api.twitter.com/1/statuses/user_timeline.json?screen_name=ExampleStudio&count=15&include_rts=1&include_entities=1";
        // The response is handled by TwitterResponseCallback. The request is sent again on every
        // onActivityCreated() call.
        RequestSender.sendAsync(null, url, new TwitterResponseCallback(this));
    }

    /**
     * Must run while the fragment is attached, since it reaches the feed list and assets through
     * getActivity().
     */
    void addTweet(SocialItem si) {
        // Loads the font asset again on every call, so each tweet gets its own Typeface object.
        Typeface robotoFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/TrebuchetMS.ttf");

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the layout parameters on the item's root are not applied
        // when it is added to the list.
        LinearLayout twitterItem = (LinearLayout) inflater.inflate(R.layout.social_item, null);
        ((TextView) twitterItem.findViewById(R.id.social_msg)).setText(si.getText());
        ((TextView) twitterItem.findViewById(R.id.social_msg)).setTypeface(robotoFont);
        ((TextView) twitterItem.findViewById(R.id.social_timestamp)).setText(si.getCreatedAt());
        ((TextView) twitterItem.findViewById(R.id.social_timestamp)).setTypeface(robotoFont);

        LinearLayout twitterList = (LinearLayout) getActivity().findViewById(R.id.twitter_feed_list);
        // Items are appended in call order, after any added by earlier loads.
        twitterList.addView(twitterItem);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.menu_twitter, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The button is found through the activity, so menu_twitter must already be part of the
        // activity's views.
        getActivity().findViewById(R.id.menu_twitter_invite_button).setOnClickListener(this);
        ((Button) getActivity().findViewById(R.id.menu_twitter_invite_button)).setTypeface(BlackjackKingGame.typeface);

        loadTimeline();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Logged on every onStart() call, not just the first.
        AnalyticsTracker.logEvent(AnalyticsEvents.twitterTabOpenedEvent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.menu_twitter_invite_button:
            SoundManager.getInstance().playSound(10);
            AnalyticsTracker.logEvent(AnalyticsEvents.tweetClickedEvent);
            // A null token means no Twitter session, so the login flow runs and
            // TwitterLoginListener gets the result.
            if (TwitterManager.getAccessToken() == null) {
                TwitterManager.login(getActivity(), getResources().getString(R.string.twitter_consumer_key),
                        getResources().getString(R.string.twitter_consumer_secret), new TwitterLoginListener(this));
            } else {
                // With a token present, the dialog opens directly with the preset message from
                // resources.
                MyDialog.showTweetDialog(getActivity(), getResources().getString(R.string.twitter_message));
            }
            break;
        }
    }
}
