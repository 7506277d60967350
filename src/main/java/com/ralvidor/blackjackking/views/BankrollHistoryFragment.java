/*
 * Tab screen that shows bankroll history in a GraphView, fetched through the ApiClient singleton.
 * After the activity is created, it labels three tabs, hides the fourth, adds the graph and its
 * message view, and loads the first tab's period. Clicking an unselected tab shows the loading
 * view, plays a sound, sends a BankrollHistoryRequest and logs an analytics event, recording the
 * request in shownRequest. Answers arrive through RequestListener and are posted to the handler.
 * Successes go to a BankrollGraphUpdater, and failures hide the loading view.
 */
package com.ralvidor.blackjackking.views;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralvidor.blackjackking.R;
import com.ralvidor.blackjackking.analytics.AnalyticsEvents;
import com.ralvidor.blackjackking.c.SoundManager;
import com.ralvidor.blackjackking.util.AnalyticsTracker;
import com.ralvidor.network.ApiClient;
import com.ralvidor.network.request.ApiRequest;
import com.ralvidor.network.request.BankrollHistoryRequest;
import com.ralvidor.network.request.RequestListener;

public class BankrollHistoryFragment extends TabFragment implements RequestListener
{
	@Override
	public void onClick(View v)
	{
		// Clicking the tab that is already selected does nothing, so no second request is sent for
		// the period already shown.
		if (!v.isSelected())
		{
			// super.onClick runs first, and then the loading view is raised to the front of its
			// parent and shown until an answer arrives.
			super.onClick(v);
			View loading = getActivity().findViewById(R.id.tab_fragment_loading);
			loading.bringToFront();
			loading.setVisibility(View.VISIBLE);
			// Each tab passes a different argument to BankrollHistoryRequest: 2 for tab_1, 4 for
			// tab_2 and 5 for tab_3. tab_4 has no case.
			switch (v.getId())
			{
				case R.id.tab_1:
					SoundManager.getInstance().playSound(11);
					// shownRequest is assigned before send, so an answer to an earlier tab's
					// request no longer matches it.
					ApiClient.getInstance().send(shownRequest = new BankrollHistoryRequest(this, 2));
					AnalyticsTracker.logEvent(AnalyticsEvents.bankrollHistoryClickedEvent, AnalyticsEvents.twoWeeksPeriod);
					break;
				case R.id.tab_2:
					SoundManager.getInstance().playSound(11);
					ApiClient.getInstance().send(shownRequest = new BankrollHistoryRequest(this, 4));
					AnalyticsTracker.logEvent(AnalyticsEvents.bankrollHistoryClickedEvent, AnalyticsEvents.oneMonthPeriod);
					break;
				case R.id.tab_3:
					SoundManager.getInstance().playSound(11);
					ApiClient.getInstance().send(shownRequest = new BankrollHistoryRequest(this, 5));
					AnalyticsTracker.logEvent(AnalyticsEvents.bankrollHistoryClickedEvent, AnalyticsEvents.allTimePeriod);
					break;
			}
		}
	}

	/**
	 * Selects tab_1 directly instead of going through onClick, so the first load plays no tab
	 * sound but sends the same request and event as the tab_1 case.
	 */
	private void loadHistory()
	{
		getActivity().findViewById(R.id.tab_1).setSelected(true);
		getActivity().findViewById(R.id.tab_2).setSelected(false);
		getActivity().findViewById(R.id.tab_3).setSelected(false);
		getActivity().findViewById(R.id.tab_4).setSelected(false);

		View loading = getActivity().findViewById(R.id.tab_fragment_loading);
		loading.bringToFront();
		loading.setVisibility(View.VISIBLE);
		ApiClient.getInstance().send(shownRequest = new BankrollHistoryRequest(this, 2));
		AnalyticsTracker.logEvent(AnalyticsEvents.bankrollHistoryClickedEvent, AnalyticsEvents.twoWeeksPeriod);
	}

	@Override
	public void onSuccess(ApiRequest request)
	{
		// Only BankrollHistoryRequest answers are handled, and the graph update is posted to the
		// handler instead of being run inside this callback.
		if (request instanceof BankrollHistoryRequest)
		{
			handler.post(new BankrollGraphUpdater(this, request));
		}
	}

	@Override
	public void onFailure(final ApiRequest request)
	{
		// A failed request for the shown period hides its loading view, which no answer will hide.
		if (handler != null)
		{
			handler.post(new Runnable()
			{
				@Override
				public void run()
				{
					// getActivity is checked because the fragment may have been detached by the
					// time the posted Runnable runs.
					if (request == shownRequest && getActivity() != null)
						getActivity().findViewById(R.id.tab_fragment_loading).setVisibility(View.INVISIBLE);
				}
			});
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		((TextView) getActivity().findViewById(R.id.tab_title)).setText(R.string.bankroll_title);
		((Button) getActivity().findViewById(R.id.tab_1)).setText(R.string.bankroll_two_weeks);
		((Button) getActivity().findViewById(R.id.tab_2)).setText(R.string.bankroll_one_month);
		((Button) getActivity().findViewById(R.id.tab_3)).setText(R.string.bankroll_all_time);
		((Button) getActivity().findViewById(R.id.tab_4)).setVisibility(View.GONE);

		// The graph is built with null for its last three arguments and added to tab_menu_content
		// together with its message view, which starts hidden.
		graph = new GraphView(getActivity(), null, null, null);
		((FrameLayout) getActivity().findViewById(R.id.tab_menu_content)).addView(graph);
		((FrameLayout) getActivity().findViewById(R.id.tab_menu_content)).addView(graph.createMessageView());
		((TextView) getActivity().findViewById(R.id.graphview_message)).setVisibility(View.GONE);

		// loadHistory runs last, after the tab buttons have been labelled and the graph added.
		loadHistory();
	}
	
	@Override
	public void onPause(){
		super.onPause();
		
		// The shown event is logged when the screen pauses, not when it opens.
		AnalyticsTracker.logEvent(AnalyticsEvents.bankrollShownEvent);
	}

	/**
	 * Created in onActivityCreated and null before then.
	 */
	GraphView graph;

	// The request whose answer the shown period waits for; an answer to any other is dropped.
	ApiRequest shownRequest;
}
