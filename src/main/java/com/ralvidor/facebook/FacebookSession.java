/*
 * Keeps a single token and its expiry in memory; nothing here saves them. authorize records the
 * activity, the permissions and the listener, tries the Facebook app's login activity, and falls
 * back to the web dialog. Both routes end in completeAuthorization: one from authorizeCallback,
 * which the host activity must call with its activity results, and the other from
 * AuthDialogListener. login and logout reset this state, and request and logout call FacebookGraph
 * with the token in the query string.
 */
package com.ralvidor.facebook;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.ralvidor.social.DialogError;
import com.ralvidor.social.DialogListener;
import com.ralvidor.social.SocialDialog;
import com.ralvidor.social.SocialError;

import java.io.IOException;
import java.net.MalformedURLException;

/**
 * A Facebook login for one app id: the access token and its expiry, the authorization (through
 * the Facebook app when installed, else through the login page in a SocialDialog), the token
 * refresh through the Facebook app's service, and Graph requests made with the token.
 */
public class FacebookSession {
	/**
	 * Base for every Graph path used here, such as "me" or "me/permissions".
	 */
	static final String GRAPH_URL = "https://graph.facebook.com/";
	static final String LOGIN_URL = "https://www.facebook.com/dialog/oauth";
	/**
	 * The web dialog redirects here once login is done.
	 */
	static final String REDIRECT_URI = "fbconnect://success";
	/**
	 * Both the sign-on activity and the refresh service are used only when they resolve inside
	 * this package.
	 */
	static final String FACEBOOK_PACKAGE = "com.facebook.katana";
	/** Request code of the single sign-on activity, as authorizeCallback expects it back. */
	static final int AUTHORIZE_ACTIVITY_CODE = 32665;
	/** A token that runs out within this time is refreshed by extendAccessTokenIfNeeded. */
	static final long REFRESH_BARRIER = 24L * 60L * 60L * 1000L;

	/**
	 * Sent as client_id by both login routes.
	 */
	private final String appId;
	/**
	 * Null means no login; package-private, so code in this package can read it directly.
	 */
	String accessToken = null;
	private long accessExpires = 0;

	/**
	 * These three hold the last authorize call, which login and authorizeCallback reuse.
	 */
	private String[] authPermissions = new String[0];
	private DialogListener authListener;
	/**
	 * Kept so that authorizeCallback can open the web dialog when single sign-on is refused.
	 */
	private Activity authActivity;
	/** True while a single sign-on result is awaited, so a result delivered twice is used once. */
	private boolean singleSignOnPending = false;

	public FacebookSession(String appId) {
		this.appId = appId;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String token) {
		this.accessToken = token;
	}

	/** Absolute expiry in milliseconds since the epoch; 0 means the token never expires. */
	public long getAccessExpires() {
		return accessExpires;
	}

	public void setAccessExpires(long time) {
		this.accessExpires = time;
	}

	/** Sets the expiry from a lifetime in seconds, as the login replies give it; "0" means never. */
	void setAccessExpiresIn(String expiresIn) {
		// Long.parseLong throws NumberFormatException for a value that is missing or not numeric.
		long seconds = Long.parseLong(expiresIn);
		// "3600" gives an expiry one hour from now, and "0" stays 0, which isSessionValid treats
		// as no expiry.
		setAccessExpires(seconds == 0 ? 0 : System.currentTimeMillis() + seconds * 1000L);
	}

	public boolean isSessionValid() {
		// A token whose expiry equals the current time already counts as invalid.
		return accessToken != null && (accessExpires == 0 || System.currentTimeMillis() < accessExpires);
	}

	/**
	 * Asks for the given permissions. The listener hears onComplete once a token is stored,
	 * onCancel when the user declines, and an error otherwise.
	 */
	public void authorize(Activity activity, String[] permissions, DialogListener listener) {
		this.authActivity = activity;
		// A null array becomes empty, so no scope is sent.
		this.authPermissions = permissions == null ? new String[0] : permissions;
		this.authListener = listener;

		// The web dialog opens only when the single sign-on activity could not be started.
		if (!startSingleSignOn(activity)) {
			startDialogAuth(activity);
		}
	}

	/** Starts the Facebook app's login activity when it is installed. */
	private boolean startSingleSignOn(Activity activity) {
		Intent intent = new Intent();
		// Naming the exact component means this resolves only when that app provides it.
		intent.setClassName(FACEBOOK_PACKAGE, "com.facebook.katana.ProxyAuth");
		intent.putExtra("client_id", appId);
		if (authPermissions.length > 0) {
			// {"email", "user_likes"} becomes "email,user_likes".
			intent.putExtra("scope", TextUtils.join(",", authPermissions));
		}
		ResolveInfo resolved = activity.getPackageManager().resolveActivity(intent, 0);
		// If the intent is missing or resolves to another package, false sends authorize to the
		// web dialog.
		if (resolved == null || resolved.activityInfo == null || !FACEBOOK_PACKAGE.equals(resolved.activityInfo.packageName)) {
			return false;
		}
		try {
			// Set before the start so that authorizeCallback will accept the result, and cleared
			// again if the start fails.
			singleSignOnPending = true;
			activity.startActivityForResult(intent, AUTHORIZE_ACTIVITY_CODE);
		} catch (ActivityNotFoundException e) {
			singleSignOnPending = false;
			return false;
		}
		return true;
	}

	/** Opens the login page in the app's own dialog; FacebookWebViewClient ends it on the redirect. */
	private void startDialogAuth(Activity activity) {
		Bundle params = new Bundle();
		params.putString("client_id", appId);
		params.putString("redirect_uri", REDIRECT_URI);
		// With a token response, the redirect carries access_token and expires_in in the address
		// fragment, which parseUrl reads.
		params.putString("response_type", "token");
		params.putString("type", "user_agent");
		params.putString("display", "touch");
		if (authPermissions.length > 0) {
			params.putString("scope", TextUtils.join(",", authPermissions));
		}
		// encodeUrl escapes the redirect address and the scope, so ':' and '/' arrive
		// percent-encoded.
		String url = LOGIN_URL + "?" + FacebookGraph.encodeUrl(params);
		// The caller's listener is wrapped, so completeAuthorization runs before it hears of
		// success.
		new SocialDialog(activity, url, new AuthDialogListener(this, authListener), 0).show();
	}

	/**
	 * Stores the token of a completed login and reports the outcome to the caller's listener.
	 */
	void completeAuthorization(Bundle values, DialogListener listener) {
		setAccessToken(values.getString("access_token"));
		setAccessExpiresIn(values.getString("expires_in"));
		// A reply without access_token leaves the token null and ends in onSocialError.
		if (isSessionValid()) {
			FacebookGraph.log("Facebook-authorize", "Login Success! expires=" + getAccessExpires());
			listener.onComplete(values);
		} else {
			listener.onSocialError(new SocialError("Failed to receive access token."));
		}
	}

	/**
	 * Finishes a single sign-on started by authorize; the host activity forwards its results here.
	 */
	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
		// Results with other request codes, or with no sign-on waiting, are ignored, so the host
		// can forward every result here.
		if (requestCode != AUTHORIZE_ACTIVITY_CODE || !singleSignOnPending) {
			return;
		}
		// Cleared before anything else, so a second delivery of the same result returns above.
		singleSignOnPending = false;
		DialogListener listener = authListener;

		if (resultCode == Activity.RESULT_OK && data != null) {
			String error = data.getStringExtra("error");
			if (error == null) {
				// "error_type" is read only when "error" is absent.
				error = data.getStringExtra("error_type");
			}
			if (error == null) {
				// The sign-on app returns the token fields as intent extras, handled the same way
				// as the dialog's bundle.
				Bundle values = data.getExtras() == null ? new Bundle() : data.getExtras();
				completeAuthorization(values, listener);
			} else if (error.equals("service_disabled") || error.equals("AndroidAuthKillSwitchException")) {
				// The Facebook app refuses single sign-on: fall back to the login page.
				startDialogAuth(authActivity);
			} else if (error.equals("access_denied") || error.equals("OAuthAccessDeniedException")) {
				listener.onCancel();
			} else {
				String description = data.getStringExtra("error_description");
				// Error "x" with description "y" is reported as "x:y"; with no description, just
				// "x".
				listener.onSocialError(new SocialError(description == null ? error : error + ":" + description));
			}
		} else if (data != null && data.getStringExtra("error") != null) {
			// A result other than OK that carries an error becomes a dialog error, with error_code
			// defaulting to -1.
			listener.onDialogError(new DialogError(data.getStringExtra("error"), data.getIntExtra("error_code", -1), data.getStringExtra("failing_url")));
		} else {
			// Anything else, for example RESULT_CANCELED with no data, counts as a cancel.
			listener.onCancel();
		}
	}

	/**
	 * Lets the user sign in again, e.g. with another account: drops the token and the login
	 * cookies, then repeats the last authorize with the same permissions and listener.
	 */
	public void login(Activity activity) {
		// The token is dropped and the cookies cleared first, so the new login starts from
		// nothing.
		clearCookies(activity);
		setAccessToken(null);
		setAccessExpires(0);
		// Reuses the stored permissions and listener, so authorize must have run before this if a
		// listener is to hear the result.
		authorize(activity, authPermissions, authListener);
	}

	/**
	 * Ends the session: clears the login cookies, revokes the token held (if any) at Facebook,
	 * and forgets it. Returns Facebook's reply, or "true" when no token was held.
	 */
	public String logout(Context context) throws MalformedURLException, IOException {
		clearCookies(context);
		String response = "true";
		// With no token there is no network call.
		if (accessToken != null) {
			Bundle params = new Bundle();
			params.putString("access_token", accessToken);
			params.putString("format", "json");
			try {
				// DELETE puts the token and format in the query string.
				response = FacebookGraph.sendRequest(GRAPH_URL + "me/permissions", "DELETE", params);
			} finally {
				// The token is forgotten even when the request throws.
				setAccessToken(null);
				setAccessExpires(0);
			}
		}
		return response;
	}

	private static void clearCookies(Context context) {
		CookieSyncManager.createInstance(context);
		CookieManager.getInstance().removeAllCookie();
	}

	/**
	 * Graph GET with the session's token, e.g. request("me"); returns the reply text. Blocking.
	 */
	public String request(String graphPath) throws MalformedURLException, IOException {
		Bundle params = new Bundle();
		// format=json asks for a JSON reply, which parseJson can read.
		params.putString("format", "json");
		if (accessToken != null) {
			params.putString("access_token", accessToken);
		}
		// As a GET, both parameters go in the query string.
		return FacebookGraph.sendRequest(GRAPH_URL + graphPath, "GET", params);
	}

	/**
	 * Refreshes a valid token that runs out within a day through the Facebook app's refresh
	 * service; ServiceBridge and ReplyHandler store the new one. The listener may be null.
	 * Returns false only when a needed refresh could not be started.
	 */
	public boolean extendAccessTokenIfNeeded(Context context, FacebookAuthListener listener) {
		// Returns true with nothing to do when the token is invalid, never expires, or has more
		// than a day left: 30 hours left gives true, while 10 hours left goes on to a refresh.
		if (!isSessionValid() || accessExpires == 0 || accessExpires - System.currentTimeMillis() > REFRESH_BARRIER) {
			return true;
		}
		Intent intent = new Intent();
		intent.setClassName(FACEBOOK_PACKAGE, "com.facebook.katana.platform.TokenRefreshService");
		ResolveInfo resolved = context.getPackageManager().resolveService(intent, 0);
		// As with sign-on, only a service in the Facebook app's package is accepted.
		if (resolved == null || resolved.serviceInfo == null || !FACEBOOK_PACKAGE.equals(resolved.serviceInfo.packageName)) {
			return false;
		}
		// BIND_AUTO_CREATE starts the service if it is not running, and the result of the bind
		// attempt is returned as it is.
		return context.bindService(intent, new ServiceBridge(this, context, listener), Context.BIND_AUTO_CREATE);
	}
}
