/*
 * Fills the shared tab frame with a statistics tab and three leaderboard tabs: friends, own rank
 * and global. Each tab shows the loading view and sends a single request through ApiClient.
 * onActivityCreated labels the four tab buttons and puts a scrolling StatsTableView and an
 * inflated Facebook-disabled panel into the tab content frame, then opens statistics. TabFragment
 * registers the buttons and updates their selection; this class's onClick calls into it before
 * loading the chosen tab.
 */
package com.ralvidor.blackjackking.views;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.ralvidor.BlackjackKingGame;
import com.ralvidor.blackjackking.R;
import com.ralvidor.blackjackking.analytics.AnalyticsEvents;
import com.ralvidor.blackjackking.models.PlayerProfile;
import com.ralvidor.blackjackking.c.SoundManager;
import com.ralvidor.blackjackking.util.AnalyticsTracker;
import com.ralvidor.network.ApiClient;
import com.ralvidor.network.request.ApiRequest;
import com.ralvidor.network.request.AroundUserLeaderboardRequest;
import com.ralvidor.network.request.FriendsLeaderboardRequest;
import com.ralvidor.network.request.GlobalLeaderboardRequest;
import com.ralvidor.network.request.RequestListener;
import com.ralvidor.network.request.StatsRequest;

/**
 * Statistics tab plus three leaderboard tabs. The answer to the shown tab's request is applied on
 * the UI thread by StatsLoadRunnable.
 */
public class StatsFragment extends TabFragment implements RequestListener {
    StatsTableView statsTable;

    // The request whose answer the shown tab waits for; an answer to any other is dropped.
    ApiRequest shownRequest;

    private LinearLayout facebookDisabledView;

    /**
     * Sets the selection by hand because this runs without a click, when the fragment first
     * appears. The loading view stays visible until an answer or failure arrives.
     */
    private void showStatistics() {
        getActivity().findViewById(R.id.tab_1).setSelected(true);
        getActivity().findViewById(R.id.tab_2).setSelected(false);
        getActivity().findViewById(R.id.tab_3).setSelected(false);
        getActivity().findViewById(R.id.tab_4).setSelected(false);
        statsTable.setVisibility(View.GONE);
        getActivity().findViewById(R.id.tab_fragment_loading).setVisibility(View.VISIBLE);
        TextView titleTextView = (TextView) getActivity().findViewById(R.id.tab_title);
        titleTextView.setText(R.string.statistics);

        AnalyticsTracker.logEvent(AnalyticsEvents.statsShownEvent);
        // The request is stored in shownRequest in the same expression that sends it.
        ApiClient.getInstance().send(shownRequest = new StatsRequest(this));
    }

	@Override
	public void onSuccess(ApiRequest request)
	{
		// A result that arrives while getView() returns null is dropped.
		if (this.getView() == null) return;

		getActivity().runOnUiThread(new StatsLoadRunnable(this, request));
	}

	/**
	 * A failed request for the shown tab hides its loading view, which no answer will hide.
	 */
	@Override
	public void onFailure(final ApiRequest request)
	{
		if (this.getView() == null) return;

		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Compared by identity on the UI thread, the same thread where onClick replaces
				// shownRequest. A failure for a tab the user has already left therefore leaves the
				// newer tab's loading view alone.
				if (request == shownRequest)
					getActivity().findViewById(R.id.tab_fragment_loading).setVisibility(View.GONE);
			}
		});
	}

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Button statsButton = (Button) getActivity().findViewById(R.id.tab_1);
        statsButton.setText(R.string.statistics);
        Button friendsButton = (Button) getActivity().findViewById(R.id.tab_2);
        friendsButton.setText(R.string.my_friends);
        Button rankButton = (Button) getActivity().findViewById(R.id.tab_3);
        rankButton.setText(R.string.my_rank);
        Button globalButton = (Button) getActivity().findViewById(R.id.tab_4);
        globalButton.setText(R.string.global);

        // statsTable is only created here, so showStatistics and onClick depend on
        // onActivityCreated having run.
        statsTable = new StatsTableView(getActivity());
        ScrollView scrollView = new ScrollView(getActivity());
        // setFillViewport stretches a short table to the full frame height inside the scroll view.
        scrollView.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.FILL_PARENT));
        scrollView.setFillViewport(true);
        scrollView.addView(statsTable);

        FrameLayout rootLayout = (FrameLayout) getActivity().findViewById(R.id.tab_menu_content);
        rootLayout.addView(scrollView);

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent and then added to the frame; it stays hidden until the friends
        // tab is chosen without a Facebook link.
        facebookDisabledView = (LinearLayout) inflater.inflate(R.layout.disabled_facebook_features, null);
        facebookDisabledView.setVisibility(View.GONE);
        rootLayout.addView(facebookDisabledView);
        TextView disabledText = (TextView) facebookDisabledView.findViewById(R.id.disable_facebook_text);
        disabledText.setTypeface(BlackjackKingGame.typeface);

        // Called last, because it needs statsTable and the tab views set up above.
        showStatistics();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Logged on every start, while statsShownEvent is logged each time the statistics tab
        // loads.
        AnalyticsTracker.logEvent(AnalyticsEvents.leaderboardsShownEvent);
    }

    @Override
    public void onClick(View view) {
        // Reselecting the current tab does nothing, so it sends no duplicate request.
        if (view.isSelected()) {
            return;
        }

        // Resets the content to the loading state before the chosen tab decides what to show.
        statsTable.setVisibility(View.GONE);
        getActivity().findViewById(R.id.tab_fragment_loading).setVisibility(View.VISIBLE);
        facebookDisabledView.setVisibility(View.GONE);
        // Cleared before the switch so answers for the previous tab are dropped. For the friends
        // tab without a Facebook link, it stays null because no request is sent.
        shownRequest = null;

        // TabFragment moves the selection to the clicked tab.
        super.onClick(view);

        TextView tabTitle;

        switch (view.getId()) {
        case R.id.tab_1:
            SoundManager.getInstance().playSound(11);

            tabTitle = (TextView) getActivity().findViewById(R.id.tab_title);
            tabTitle.setText(R.string.statistics);
            AnalyticsTracker.logEvent(AnalyticsEvents.statsShownEvent);
            ApiClient.getInstance().send(shownRequest = new StatsRequest(this));
            break;

        case R.id.tab_2:
            SoundManager.getInstance().playSound(11);

            tabTitle = (TextView) getActivity().findViewById(R.id.tab_title);
            tabTitle.setText(R.string.my_friends);
            AnalyticsTracker.logEvent(AnalyticsEvents.leaderboardsClickedEvent, AnalyticsEvents.friendsScope);
            // Without a link, no request is sent; the loading view is hidden and the
            // Facebook-disabled panel is shown instead.
            if (PlayerProfile.getInstance().isFacebookLinked()) {
                ApiClient.getInstance().send(shownRequest = new FriendsLeaderboardRequest(this));
            } else {
                getActivity().findViewById(R.id.tab_fragment_loading).setVisibility(View.GONE);
                facebookDisabledView.setVisibility(View.VISIBLE);
            }
            break;

        case R.id.tab_3:
            SoundManager.getInstance().playSound(11);

            tabTitle = (TextView) getActivity().findViewById(R.id.tab_title);
            tabTitle.setText(R.string.my_rank);
            AnalyticsTracker.logEvent(AnalyticsEvents.leaderboardsClickedEvent, AnalyticsEvents.myRankScope);
            ApiClient.getInstance().send(shownRequest = new AroundUserLeaderboardRequest(this));
            break;

        case R.id.tab_4:
            SoundManager.getInstance().playSound(11);

            tabTitle = (TextView) getActivity().findViewById(R.id.tab_title);
            tabTitle.setText(R.string.global);
            AnalyticsTracker.logEvent(AnalyticsEvents.leaderboardsClickedEvent, AnalyticsEvents.worldScope);
            ApiClient.getInstance().send(shownRequest = new GlobalLeaderboardRequest(this));
            break;
        }
    }
}
