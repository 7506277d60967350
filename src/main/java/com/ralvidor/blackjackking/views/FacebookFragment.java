/*
 * Shows the Facebook tab. When the player's profile is linked, it wires the invite and like
 * buttons and loads a page feed through the Graph API; otherwise it shows a disabled layout and
 * only styles its text. loadFeed sends the request asynchronously with a FacebookFeedCallback
 * holding this fragment. addFeedItem appends one inflated row per SocialItem to
 * facebook_feed_list. The like button opens the page in the Facebook app, falling back to an
 * in-app SocialDialog when the app's activity cannot be started.
 */
package com.ralvidor.blackjackking.views;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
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
import com.ralvidor.blackjackking.models.PlayerProfile;
import com.ralvidor.blackjackking.models.SocialItem;
import com.ralvidor.blackjackking.c.SoundManager;
import com.ralvidor.blackjackking.util.AnalyticsTracker;
import com.ralvidor.connection.RequestSender;
import com.ralvidor.social.SocialDialog;
import com.ralvidor.view.MyFragment;

public class FacebookFragment extends MyFragment implements View.OnClickListener {

	public FacebookFragment() {
		
	}
 
	private void loadFeed() {
		FacebookFeedCallback c = new FacebookFeedCallback(this);
		PlayerProfile profile = PlayerProfile.getInstance();
		// Asks for at most 15 feed posts, authenticated with the profile's session token; the
		// reply goes to the callback, not back here.
		RequestSender.sendAsync(null, "https://graph.facebook.com/" + "ExampleStudio" + "/feed?date_format=r&limit=" + 15 + "&access_token="
				+ profile.getSessionToken(), c);
	}
	
	void addFeedItem(SocialItem item) {		
		// Relies on getActivity and the feed list being present, so it must run while the fragment
		// is attached with its linked layout in place.
		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		LinearLayout newItem = (LinearLayout) inflater.inflate(R.layout.social_item, null);
		// The font is loaded from assets on every call, so once per feed row.
		Typeface face = Typeface.createFromAsset(getActivity().getAssets(), "fonts/TrebuchetMS.ttf");
		((TextView)newItem.findViewById(R.id.social_msg)).setText(item.getText());
		((TextView)newItem.findViewById(R.id.social_msg)).setTypeface(face);
		((TextView)newItem.findViewById(R.id.social_timestamp)).setText(item.getCreatedAt());
		((TextView)newItem.findViewById(R.id.social_timestamp)).setTypeface(face);
		LinearLayout feedLayout = (LinearLayout) getActivity().findViewById(R.id.facebook_feed_list);
		feedLayout.addView(newItem);
	}
	
	private void openFacebookPage() {
        try {
        	Intent intent = new Intent(Intent.ACTION_VIEW); 
        	// Targets one activity of the Facebook app by explicit class name; if it cannot be
        	// resolved, startActivity throws ActivityNotFoundException.
        	intent.setClassName("com.facebook.katana", "com.facebook.katana.ProfileTabHostActivity"); 
        	intent.putExtra("extra_user_id", 401455879919741l); 
        	startActivity(intent); 
        } catch(ActivityNotFoundException e) { 
        	// The fallback shows the page's web version inside a SocialDialog, handing it a
        	// FacebookLoginNoOpListener.
        	String url = "https://www.facebook.com/blackjack.king?auth_token=" + PlayerProfile.getInstance().getSessionToken();     	
        	SocialDialog dialog = new SocialDialog(getActivity(), url, new FacebookLoginNoOpListener(this), 1);     	
            dialog.show();
        } 		
	}
	
	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View fragment;
		// onActivityCreated reads the same flag to decide which views to look up, so both calls must
		// see the same value or the lookups return null.
		if (PlayerProfile.getInstance().isFacebookLinked()) {
			fragment = inflater.inflate(R.layout.menu_facebook, container, false);
		} else {
			fragment = inflater.inflate(R.layout.disabled_facebook_features, container, false);
		}
		
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Linked layout only: both buttons share this fragment as click listener, and the feed
		// load starts here.
		if (PlayerProfile.getInstance().isFacebookLinked()) {
			Button inviteButton = (Button) getActivity().findViewById(R.id.facebook_invite_button);
			inviteButton.setOnClickListener(this);
	
			Button likeButton = (Button) getActivity().findViewById(R.id.facebook_like_button);
			likeButton.setOnClickListener(this);
			
			((Button)getActivity().findViewById(R.id.facebook_invite_button)).setTypeface(BlackjackKingGame.typeface);
			((Button)getActivity().findViewById(R.id.facebook_like_button)).setTypeface(BlackjackKingGame.typeface);
		
			loadFeed();	
		} else {
			((TextView)getActivity().findViewById(R.id.disable_facebook_text)).setTypeface(BlackjackKingGame.typeface);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
	
		AnalyticsTracker.logEvent(AnalyticsEvents.facebookTabOpenedEvent);
	}
	
	@Override
	public void onClick(View v) {
		// Both buttons play the same sound and log their own analytics event before acting.
		if (v.getId() == R.id.facebook_invite_button) {				
			SoundManager.getInstance().playSound(10);
			AnalyticsTracker.logEvent(AnalyticsEvents.facebookInviteClickedEvent);
			// The invite dialog is given the text stored under the twitter_message string.
			MyDialog.showFacebookDialog(getActivity(), getResources().getString(R.string.twitter_message));
		} else if (v.getId() == R.id.facebook_like_button) {
			SoundManager.getInstance().playSound(10);
			AnalyticsTracker.logEvent(AnalyticsEvents.facebookLikeStudioClickedEvent);
			openFacebookPage();
		}
	}
}
