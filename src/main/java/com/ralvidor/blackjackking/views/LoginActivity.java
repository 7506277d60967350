/*
 * Signs the player in by Facebook or by email, then sends any locally stored achievement and stats
 * data before moving on to MenuActivity. onCreate restores a saved Facebook token into the
 * session. Without a valid session, it loads the saved email credentials into the PlayerProfile
 * singleton instead. Each unlocked onResume starts the login on its own when a valid session or a
 * saved password exists; otherwise the buttons start it. beginLogin runs LoginEventPoster on a
 * worker thread, and onSuccess and onFailure chain login, achievement upload, stats upload and
 * achievements fetch before MenuActivity starts.
 */
package com.ralvidor.blackjackking.views;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.ralvidor.AndroidCore;
import com.ralvidor.achievements.AchievementManager;
import com.ralvidor.blackjackking.R;
import com.ralvidor.blackjackking.util.AnalyticsTracker;
import com.ralvidor.blackjackking.analytics.AnalyticsEvents;
import com.ralvidor.blackjackking.models.PlayerProfile;
import com.ralvidor.blackjackking.models.StatsObject;
import com.ralvidor.blackjackking.c.SoundManager;
import com.ralvidor.facebook.FacebookError;
import com.ralvidor.facebook.FacebookGraph;
import com.ralvidor.facebook.FacebookSession;
import com.ralvidor.network.ApiClient;
import com.ralvidor.network.ErrorDialogs;
import com.ralvidor.network.request.AchievementProgressUpdateRequest;
import com.ralvidor.network.request.AchievementsFetchRequest;
import com.ralvidor.network.request.ApiRequest;
import com.ralvidor.network.request.LoginRequest;
import com.ralvidor.network.request.RequestListener;
import com.ralvidor.network.request.RoundCompleteRequest;
import com.ralvidor.view.MyActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends MyActivity implements View.OnClickListener, RequestListener{
	private FacebookSession facebookSession = new FacebookSession("YOUR_FACEBOOK_APP_ID");
	/**
	 * Reused for whichever preferences file was opened last: FACEBOOK_DATA or EMAIL_DATA.
	 */
	private SharedPreferences prefs;
	private BroadcastReceiver screenReceiver;
	boolean loginPending = false;
	/**
	 * Set just before MenuActivity starts, so onUserLeaveHint leaves the music playing across the
	 * handoff.
	 */
	private boolean navigatingToMenu = false;
	/**
	 * Armed by an unlocked onResume and cleared once onWindowFocusChanged has started the music.
	 */
	private boolean musicPending = false;
	
		
	/**
	 * Opens the built-in Facebook login popup
	 */	
	private void showFacebookLogin(){		
		facebookSession.authorize(this, new String[]{"publish_stream","photo_upload"}, new LoginSocialListener(this));		
	}
	/**
	 * Shows email login dialog, already filled in with credentials (if available).
	 */
	private void showEmailLogin(){
		// An empty stored email opens the dialog blank; otherwise it is prefilled with the
		// profile's email.
		if(!"".equals(PlayerProfile.getInstance().getEmail())){
			MyDialog.showEmailLoginDialog(this, PlayerProfile.getInstance().getEmail(), true);
		}else{
			MyDialog.showEmailLoginDialog(this, null, false);
		}
	}
	/**
	 * Loads the Facebook profile and its picture
	 */
	final void loadFacebookProfile(){
		// Blocks on two network round trips, the profile request and the picture download. A
		// failure is only printed and leaves earlier fields on the profile set, so a failed
		// download keeps the new token, name and ID but the old avatar.
		try {
			PlayerProfile.getInstance().setSessionToken(facebookSession.getAccessToken());
			JSONObject me = FacebookGraph.parseJson(facebookSession.request("me"));
			PlayerProfile.getInstance().setName(me.getString("name"));
			
			String facebookUid = String.valueOf(me.getLong("id"));
			PlayerProfile.getInstance().setFacebookId(facebookUid);
			URL imageUrl= new URL("https://graph.facebook.com/" + facebookUid + "/picture?type=large");				
			InputStream is = (InputStream)imageUrl.getContent();	
			// The picture is scaled to a square the size of the placeholder's intrinsic width,
			// e.g. 96 gives 96 x 96 whatever the source aspect.
			int avatarSize = this.getResources().getDrawable(R.drawable.avatar_placeholder).getIntrinsicWidth();
			Bitmap picture = BitmapFactory.decodeStream(is);
			is.close();
			// A picture that can't be decoded leaves the avatar as it was.
			if (picture != null) {
				Bitmap d = Bitmap.createScaledBitmap(picture,avatarSize,avatarSize,true);
				BitmapDrawable drawable = new BitmapDrawable(this.getResources(),d);
				PlayerProfile.getInstance().setAvatar(drawable);
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (FacebookError e) {
			e.printStackTrace();
		}
	}	       
	/**
	 * Put obtained auth tokens and expiration date to Shared Prefs
	 */
	final void saveFacebookToken(){
		// onCreate reads these same keys back on the next launch.
		String access_token = facebookSession.getAccessToken();
		long expires = facebookSession.getAccessExpires();					
		prefs = getSharedPreferences("FACEBOOK_DATA", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
	    editor.putString("access_token", access_token);
	    editor.putLong("access_expire", expires);
	    editor.commit();
	}
	/**
	 * Put obtained login credentials to Shared Prefs
	 */
	private void saveEmailCredentials() {		
		prefs = getSharedPreferences("EMAIL_DATA", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
	    // Saves the profile as it stands; onFailure calls this after clearing a refused password,
	    // so the cleared value is what persists.
	    editor.putString("access_pass", PlayerProfile.getInstance().getPassword());
	    editor.putString("access_email", PlayerProfile.getInstance().getEmail());
	    editor.putString("access_token", PlayerProfile.getInstance().getSessionToken());
	    editor.commit();
	}
	private boolean isNetworkConnected(){
		ConnectivityManager  cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		// Reports true while a connection is still being set up as well as when it is up.
		return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting();
	}
	/**
	 * Handles the completed requests of the login chain: login, merging of stored data, achievements fetch.
	 */
	@Override
	public void onSuccess(ApiRequest apiRequest) {
		if(apiRequest instanceof LoginRequest){
			PlayerProfile profile = PlayerProfile.getInstance();
			LoginRequest request = (LoginRequest) apiRequest;
			profile.setUserId(request.getUserId());
			profile.setChips(request.getBankroll());
			profile.setName(request.getUserName());
			profile.setSocialAccounts(request.getLinkedProfiles());
			profile.setSessionCounter(request.getSessionCounter());
			// Only email logins store credentials here; a Facebook login saves nothing in this
			// branch.
			if(request.getLoginType()==LoginRequest.TYPE_EMAIL){				
				saveEmailCredentials();
				AnalyticsTracker.logEvent(AnalyticsEvents.emailLoginCountEvent, AnalyticsTracker.incrementCounter(AnalyticsEvents.emailLoginCountEvent));
			}
			String lastActivity = ((LoginRequest) apiRequest).getLastActivityDate();
			// The server's last-activity date is saved under LOGIN_DATE before any follow-up
			// request is sent.
			SharedPreferences.Editor edit = AndroidCore.getAppContext().getSharedPreferences("LOGIN_ACHIEVEMENT_PREF", Context.MODE_PRIVATE).edit();
			edit.putString("LOGIN_DATE", lastActivity);			
			edit.commit();			
			SharedPreferences restoredPrefs = AndroidCore.getAppContext().getSharedPreferences("RESTORE_DATA", Context.MODE_PRIVATE);
			boolean achievementsNeedUpdated = restoredPrefs.getBoolean("SEND_ACHIEVEMENTS", false);			
			boolean statsNeedUpdated  = restoredPrefs.getBoolean("SEND_STATS", false);			
			// Pending achievements go first; pending stats are then sent from the
			// AchievementProgressUpdateRequest branch. A missing key parses from its default as an
			// empty array or object.
			if(achievementsNeedUpdated){				
				try{									
					MyDialog.showMessageOnUiThread(this, getString(R.string.merging_achievements));
					JSONArray achievements = new JSONArray(restoredPrefs.getString("ACHIEVEMENTS", "[]"));
					AchievementManager.getInstance().restoreProgress(achievements);
					AchievementProgressUpdateRequest updateRequest = new AchievementProgressUpdateRequest(this, new Vector<>(AchievementManager.getInstance().getAchievements().values()));					
					ApiClient.getInstance().send(updateRequest);
				}catch(JSONException e){		
					e.printStackTrace();
					ApiClient.getInstance().send(new AchievementsFetchRequest(this));
				}
			}else if(statsNeedUpdated){				
				try{
					MyDialog.showMessageOnUiThread(this, getString(R.string.merging_stats));					
					StatsObject stats = new StatsObject(new JSONObject(restoredPrefs.getString("STATS", "{}")));					
					RoundCompleteRequest roundCompleteRequest = new RoundCompleteRequest(this, stats);
					ApiClient.getInstance().send(roundCompleteRequest);					
				}catch(JSONException e){
					e.printStackTrace();
					ApiClient.getInstance().send(new AchievementsFetchRequest(this));
				}
			}else{
				ApiClient.getInstance().send(new AchievementsFetchRequest(this));
			}			
		}else if(apiRequest instanceof AchievementsFetchRequest){	
			MyDialog.dismissLoadingOnUiThread(this);
			navigatingToMenu = true;
			// CLEAR_TOP with SINGLE_TOP reuses a MenuActivity already on the back stack and
			// removes the activities above it, and finish takes this screen off the stack as well.
			startActivity(new Intent(this, MenuActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP));
			this.finish();
		}else if(apiRequest instanceof AchievementProgressUpdateRequest){
			SharedPreferences prefs = AndroidCore.getAppContext().getSharedPreferences("RESTORE_DATA", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("SEND_ACHIEVEMENTS", false);
			// Flag and payload are cleared only after the server has accepted the upload.
			editor.putString("ACHIEVEMENTS", "");
			editor.commit();
			boolean statsNeedUpdated  = prefs.getBoolean("SEND_STATS", false);
			if(statsNeedUpdated){
				try{
					MyDialog.showMessageOnUiThread(this, getString(R.string.merging_stats));					
					StatsObject stats = new StatsObject(new JSONObject(prefs.getString("STATS", "{}")));
					RoundCompleteRequest roundCompleteRequest = new RoundCompleteRequest(this, stats);
					ApiClient.getInstance().send(roundCompleteRequest);					
				}catch(JSONException e){
					e.printStackTrace();
					ApiClient.getInstance().send(new AchievementsFetchRequest(this));
				}
			}else{
				ApiClient.getInstance().send(new AchievementsFetchRequest(this));
			}
		}else if(apiRequest instanceof RoundCompleteRequest){
			SharedPreferences prefs = AndroidCore.getAppContext().getSharedPreferences("RESTORE_DATA", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("SEND_STATS", false);
			editor.putString("STATS", "");
			editor.commit();
			ApiClient.getInstance().send(new AchievementsFetchRequest(this));			
		}
	}
	/**
	 * Hides the login buttons, shows the loading indicator and starts the login in the background
	 * @param type
	 */
	public void beginLogin(int type){
		findViewById(R.id.facebook_button).setVisibility(View.GONE);
		findViewById(R.id.email_login_button).setVisibility(View.GONE);
		findViewById(R.id.login_loading).setVisibility(View.VISIBLE);
		Thread thr = new Thread(new LoginEventPoster(this, type));
		thr.start();	
	}
	@Override
	public void onFailure(ApiRequest apiRequest) {
		if(apiRequest instanceof LoginRequest){
			// Revealing the buttons is posted through handler, while the flag, password and dialog
			// steps run right here.
			handler.post(new LoginButtonsRevealer(this));
			loginPending = false;		
			// A refused login clears the password before it is saved, so the next onResume does
			// not retry it automatically; the email stays for the prefilled dialog.
			if(apiRequest.isRefused()){
				PlayerProfile.getInstance().setPassword("");
			}
			saveEmailCredentials();
			showEmailLogin();
		} else if (apiRequest instanceof AchievementProgressUpdateRequest 
				|| apiRequest instanceof RoundCompleteRequest) {
			// A failed upload does not stop the login: its flag stays set and the chain goes on to
			// the fetch.
			Log.d("Merging", "Failed to send merged achievement or stat data. Continuing");
			ApiClient.getInstance().send(new AchievementsFetchRequest(this));
		}
	}

	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Let the Facebook session handle the authorization result
		super.onActivityResult(requestCode, resultCode, data);
		facebookSession.authorizeCallback(requestCode, resultCode, data);		
	}	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		SoundManager.getInstance().stopPrimaryTrack();		
	}
	@Override
	public void onClick(View src) {
		switch(src.getId()){
			case R.id.facebook_button:
				SoundManager.getInstance().playSound(10);
				// Only the Facebook path checks connectivity before starting.
				if(isNetworkConnected()){
					showFacebookLogin();
				}else{
					ErrorDialogs.showErrorDialog(getResources().getString(R.string.no_connection_title), getResources().getString(R.string.no_connection_description));
				}
			break;
			case R.id.email_login_button:
				showEmailLogin();
			break;
		}
	}	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
	    this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// Build.VERSION.SDK holds the API level as a string; on level 8 and below, HTTP keep-alive
		// is turned off for the whole process.
		if (Integer.parseInt(Build.VERSION.SDK) <= 8) {
			System.setProperty("http.keepAlive", "false");
		}

		setContentView(R.layout.login);
		PlayerProfile.init();
		//Load stored auth tokens, put them to Facebook instance
		prefs = getSharedPreferences("FACEBOOK_DATA", Context.MODE_PRIVATE);
		String access_token = prefs.getString("access_token", null);
		long expires = prefs.getLong("access_expire", 0);
		// A missing token or an expiry of 0 leaves the session's own values untouched.
		if(access_token != null){
			facebookSession.setAccessToken(access_token);
		}
		if(expires != 0){
			facebookSession.setAccessExpires(expires);
		}
		// Email credentials load only when no valid Facebook session was restored; their empty
		// defaults mean onResume won't attempt an email login.
		if(!facebookSession.isSessionValid()){
			prefs = getSharedPreferences("EMAIL_DATA", Context.MODE_PRIVATE);			
			PlayerProfile.getInstance().setEmail(prefs.getString("access_email", ""));
			PlayerProfile.getInstance().setPassword(prefs.getString("access_pass", ""));
			PlayerProfile.getInstance().setSessionToken(prefs.getString("access_token", ""));
		}
		findViewById(R.id.facebook_button).setOnClickListener(this);
		findViewById(R.id.email_login_button).setOnClickListener(this);
		AchievementManager.getInstance().ensureLoaded();
		// Register for screen shutoff/on based activities
		final IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        screenReceiver = new ScreenReceiver();
        registerReceiver(screenReceiver, filter);
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);				
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (screenReceiver != null) {
			unregisterReceiver(screenReceiver);
			screenReceiver = null;
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		loginPending = false;
		navigatingToMenu = false;
		// Nothing starts while the lock screen is up; the login and the music wait for an unlocked
		// resume.
		if (!((KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE)).inKeyguardRestrictedInputMode()) {		
			if(facebookSession.isSessionValid()){			
				beginLogin(LoginRequest.TYPE_FACEBOOK);
				// The login starts with the current token while the session is asked to extend it
				// if needed.
				facebookSession.extendAccessTokenIfNeeded(this, null);
			}else{
				if(PlayerProfile.getInstance().getPassword().compareTo("")!=0){
					beginLogin(LoginRequest.TYPE_EMAIL);			
				}
			}
			musicPending = true;
		}
	}
	@Override
	public void onStart() {
		super.onStart();
		AnalyticsTracker.startSession(this);				
		AnalyticsTracker.logEvent(AnalyticsEvents.loadedEvent);				
    }	   
    @Override
	public void onStop() {
	   super.onStop();
   	   AnalyticsTracker.initAnalytics(this);
	}
	@Override
	public void onUserLeaveHint() {
		super.onUserLeaveHint();
		// Music stops when the user leaves the app, but not on the way into MenuActivity.
		if(!navigatingToMenu){
			SoundManager.getInstance().stopPrimaryTrack();
		}
	}	
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
	    super.onWindowFocusChanged(hasFocus);
	    // Starts only when nothing is playing yet, and at most once per unlocked resume.
	    if (!SoundManager.getInstance().isPrimaryPlaying() && hasFocus && musicPending) {
           SoundManager.getInstance().playMenuMusic();
           musicPending = false;
	    }
	}	
}
