/*
 * Fetches news from the server and lists it in the news tab, one inflated row per item.
 * onActivityCreated loads the font, shows the loading indicator and posts FetchNewsRunnable. The
 * request's callbacks then pass the result to ShowNewsItemsRunnable or ShowNoNewsRunnable on the
 * UI thread.
 */
package com.ralvidor.blackjackking.views;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvidor.blackjackking.R;
import com.ralvidor.blackjackking.analytics.AnalyticsEvents;
import com.ralvidor.blackjackking.models.SocialItem;
import com.ralvidor.blackjackking.util.AnalyticsTracker;
import com.ralvidor.network.request.ApiRequest;
import com.ralvidor.network.request.NewsRequest;
import com.ralvidor.network.request.RequestListener;
import com.ralvidor.view.MyFragment;

/**
 * News tab. The fetch is posted from onActivityCreated(). Both request callbacks move to the UI thread with
 * runOnUiThread before touching views.
 */
public class NewsFragment extends MyFragment implements RequestListener
{
	/**
	 * Set in onActivityCreated before the fetch is posted, so rows built from a response already
	 * have the font.
	 */
	Typeface typeface;

	/**
	 * Needs the UI thread because it appends to news_feed_list in the activity. Only items with a
	 * link get a click listener, and each item starts its own thread to load the avatar into its
	 * row.
	 */
	void addNewsItem(SocialItem item)
	{
		LayoutInflater vi = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout newsItem = (LinearLayout)vi.inflate(R.layout.news_item, null);
				
		((TextView)newsItem.findViewById(R.id.social_title)).setTypeface(typeface);
		((TextView)newsItem.findViewById(R.id.social_msg)).setTypeface(typeface);
		((TextView)newsItem.findViewById(R.id.social_timestamp)).setTypeface(typeface);
		
		((TextView)newsItem.findViewById(R.id.social_title)).setText(item.getAuthor());
		((TextView)newsItem.findViewById(R.id.social_msg)).setText(item.getText());
		((TextView)newsItem.findViewById(R.id.social_timestamp)).setText(item.getCreatedAt());
		
		if(item.getLink()!=null)
		{
			newsItem.setOnClickListener(new NewsItemClickListener(this, item));
		}
		
		((LinearLayout)getActivity().findViewById(R.id.news_feed_list)).addView(newsItem);
		
		Thread thread = new Thread(new LoadAvatarRunnable(this, item, newsItem));
		thread.start();
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.menu_news, container, false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onSuccess(ApiRequest r) {
		// Responses are dropped when getView() returns null.
		if(r instanceof NewsRequest && getView() != null)
		{
			final SocialItem[] newsItems = ((NewsRequest)r).getNews();
			getActivity().runOnUiThread(new ShowNewsItemsRunnable(this, newsItems));
		}
	}

	@Override
	public void onFailure(ApiRequest r) {
		// A failure reaches the UI only while the view exists, the same rule as for success.
		if(r instanceof NewsRequest && getView() != null)
		{
			getActivity().runOnUiThread(new ShowNoNewsRunnable(this));
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/TrebuchetMS.ttf");
		getActivity().findViewById(R.id.news_feed_loading).setVisibility(View.VISIBLE);
		handler.post(new FetchNewsRunnable(this));
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
		AnalyticsTracker.logEvent(AnalyticsEvents.newsViewOpenedEvent);

	}
}
