/*
 * Static helper for Twitter OAuth built on the twitter4j singleton. login fetches a request token
 * and shows a dialog with its authentication URL. handleCallback exchanges the verifier from the
 * callback URL for an access token, caches it in a static field and persists it to private
 * preferences. tweet and follow configure the consumer, load the cached or stored token, and act
 * only when one exists. handleCallback depends on the request token left by an earlier login.
 * Twitter errors are shown in an alert on the current activity and logged.
 */
package com.ralvidor.twitter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import com.ralvidor.AndroidCore;
import com.ralvidor.social.DialogListener;
import com.ralvidor.social.SocialDialog;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

public class TwitterManager {
	/**
	 * Set on the first login and reused by later logins; handleCallback reads it.
	 */
	private static RequestToken requestToken = null;
	private static AccessToken accessToken = null;
	
	/**
	 * Reads preferences until a token is stored and caches it; returns null while no token is
	 * stored (not logged in) or if reading or building the token throws.
	 */
	public static AccessToken getAccessToken() {
		if(null == accessToken) {
			try {
				final SharedPreferences prefs = AndroidCore.getAppContext()
						.getSharedPreferences("TWITTER_PREFS", Context.MODE_PRIVATE);

				String token = prefs.getString("ACCESS_TOKEN", "");
				String accessTokenSecret = prefs.getString("ACCESS_TOKEN_SECRET", "");
				
				// Both values must be non-empty. Otherwise the field stays null and the next call
				// reads preferences again.
				if (token.length() > 0 && accessTokenSecret.length() > 0)
					accessToken = new AccessToken(token, accessTokenSecret);
			} catch(Exception e) {
				return null;
			}
		}
			
		return accessToken;
	}
	
	public static void login(Context context, String consumerKey, String consumerSecret, DialogListener listener) {
		try {
			configureConsumer(consumerKey, consumerSecret);
			// When a token already exists, login does nothing and shows no dialog.
			if(getAccessToken() == null) {
				if(requestToken == null) {
					requestToken = TwitterFactory.getSingleton().getOAuthRequestToken("com.example.twitter://callback");
				}
	             String url = requestToken.getAuthenticationURL();
				new SocialDialog(context, url, listener, 1).show();
			}
		} catch (TwitterException e) {
			showError(e.getErrorMessage());
			Log.e("Twitter.OAuthLogin", e.getMessage());
		}
	}

	public static void handleCallback (String url) {
		try {
			Uri uri = Uri.parse(url);
	        // With no oauth_verifier in the URL, nothing is exchanged or saved, and no error is
	        // shown.
	        String oauthVerifier = uri.getQueryParameter("oauth_verifier");
			if(oauthVerifier != null) {
				// This local shadows the static field; saveAccessToken is what updates the cache.
				AccessToken accessToken = TwitterFactory.getSingleton().getOAuthAccessToken(requestToken, oauthVerifier);
	            saveAccessToken(accessToken);
			}
		} catch (TwitterException e) {
			showError(e.getErrorMessage());
			Log.e("Twitter.callback", e.getMessage());
		}
	}
	
	/**
	 * Swallowing the exception lets every public call configure the consumer again without
	 * failing.
	 */
	private static void configureConsumer(String consumerKey, String consumerSecret) {
		//twitter4j can throw IllegalStateException, if OAuthConsumer has already been set.
		try {
			TwitterFactory.getSingleton().setOAuthConsumer(consumerKey, consumerSecret);
		}
		catch(IllegalStateException e) {
			Log.i("Twitter", "OAuthConsumer is already set.");
		}
	}

	public static void tweet(String consumerKey, String consumerSecret, String twit) {
		try {
			configureConsumer(consumerKey, consumerSecret);
			AccessToken accessToken = getAccessToken();
			if(accessToken != null) {
				Twitter twitter = TwitterFactory.getSingleton();
            	// The token is set on the shared singleton before each request, so requests use
            	// the token that getAccessToken returned.
            	twitter.setOAuthAccessToken(accessToken);
				twitter.updateStatus(twit);
			}
		} catch (TwitterException e) {
			showError(e.getErrorMessage());
			Log.e("Twitter.tweet", e.getMessage());
		}
	}
	
	private static void saveAccessToken(AccessToken token) {
		// Caching in memory first means getAccessToken returns this token without reading
		// preferences.
		accessToken = token;
        // Store the keys for future reference
        final SharedPreferences prefs = AndroidCore.getAppContext()
                .getSharedPreferences("TWITTER_PREFS", Context.MODE_PRIVATE);
        final SharedPreferences.Editor edit = prefs.edit();
        edit.putString("ACCESS_TOKEN", token.getToken());
        edit.putString("ACCESS_TOKEN_SECRET",token.getTokenSecret());
        // commit writes synchronously, so the token is on disk before the method returns.
        edit.commit();
	}

	private static void showError(String message){
		// The cast requires the application context to be an AndroidCore; the dialog is attached
		// to its current activity.
		AlertDialog.Builder builder = new AlertDialog.Builder(((AndroidCore)AndroidCore.getAppContext()).getCurrentActivity());
		builder.setMessage(message)
		      	.setCancelable(true)
		      	.setTitle("Error");

		AlertDialog alert= builder.create();

		// The user can dismiss the alert by tapping outside it.
		alert.setCanceledOnTouchOutside(true);
		alert.show();
		
	}

	public static void follow(String consumerKey, String consumerSecret, String user) {
		try {
			configureConsumer(consumerKey, consumerSecret);
			AccessToken accessToken = getAccessToken();
			if(accessToken != null) {
				Twitter twitter = TwitterFactory.getSingleton();
            	twitter.setOAuthAccessToken(accessToken);
				twitter.createFriendship(user);
			}
		} catch (TwitterException e) {
			// Unlike tweet, a failed follow is only logged; no alert is shown.
			Log.e("Twitter.follow", e.getMessage());
		}
	}
}
