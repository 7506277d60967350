/*
 * Drives the options screen, which holds sound and dealer settings plus linking, logging in and
 * logging out with a Facebook account. onActivityCreated styles the views, shows one Facebook
 * button and restores spinners and checkboxes from SharedPreferences, and onClick stores each
 * change as it happens. A link or login click starts a FacebookSession authorization, and each API
 * reply comes back through onSuccess or onFailure. onSuccess sends the next request in the chain:
 * merge warning, stats fetch, merge, achievements upload, stats upload, then XP update. The
 * facebookSession and statsObject fields carry state from one step of that chain to the next.
 */
package com.ralvidor.blackjackking.views;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralvidor.AndroidCore;
import com.ralvidor.BlackjackKingGame;
import com.ralvidor.achievements.AchievementManager;
import com.ralvidor.blackjackking.R;
import com.ralvidor.blackjackking.c.SoundManager;
import com.ralvidor.blackjackking.models.GameStore;
import com.ralvidor.blackjackking.models.PlayerProfile;
import com.ralvidor.blackjackking.models.StatsObject;
import com.ralvidor.network.ApiClient;
import com.ralvidor.facebook.FacebookError;
import com.ralvidor.facebook.FacebookGraph;
import com.ralvidor.facebook.FacebookSession;
import com.ralvidor.network.request.AccountMergeRequest;
import com.ralvidor.network.request.ApiRequest;
import com.ralvidor.network.request.AchievementProgressUpdateRequest;
import com.ralvidor.network.request.RequestListener;
import com.ralvidor.network.request.RoundCompleteRequest;
import com.ralvidor.network.request.StatsRequest;
import com.ralvidor.network.request.XpUpdateRequest;
import com.ralvidor.view.MyActivity;
import com.ralvidor.view.MyFragment;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GeneralOptionsFragment extends MyFragment implements View.OnClickListener, RequestListener
{
	/**
	 * Stats from the latest successful StatsRequest; the overwrite branch serializes them and
	 * RoundCompleteRequest uploads them later in the same chain.
	 */
	private StatsObject statsObject;

	/**
	 * Set by the link and login-linked clicks and read by token saving, link-request building,
	 * profile fetching and onActivityResult.
	 */
	FacebookSession facebookSession;

	/**
	 * Keeps the Facebook token and its expiry in FACEBOOK_DATA and blanks the stored email,
	 * password and token in EMAIL_DATA, so only the Facebook credentials remain stored.
	 */
	final void saveFacebookToken()
	{
		String _access_token = facebookSession.getAccessToken();
		long _access_expire = facebookSession.getAccessExpires();
		SharedPreferences.Editor editor = this.getActivity().getSharedPreferences("FACEBOOK_DATA", Activity.MODE_PRIVATE).edit();
		editor.putString("access_token", _access_token);
		editor.putLong("access_expire", _access_expire);
		editor.commit();

		editor = this.getActivity().getSharedPreferences("EMAIL_DATA", Activity.MODE_PRIVATE).edit();
		editor.putString("access_email", "");
		editor.putString("access_pass", "");
		editor.putString("access_token", "");
		editor.commit();
	}

	/**
	 * Every Facebook button is first hidden and disabled, then exactly one is shown. A linked
	 * profile gets logout, a profile with a Facebook account but no link gets login-linked, and
	 * any other profile gets link; the checks run in that order.
	 */
	final void updateFacebookButtons()
	{
		((Button) this.getActivity().findViewById(R.id.options_facebook_logout)).setVisibility(View.GONE);
		((Button) this.getActivity().findViewById(R.id.options_facebook_logout)).setEnabled(false);
		((Button) this.getActivity().findViewById(R.id.options_facebook_login_linked)).setVisibility(View.GONE);
		((Button) this.getActivity().findViewById(R.id.options_facebook_login_linked)).setEnabled(false);
		((Button) this.getActivity().findViewById(R.id.options_facebook_link)).setVisibility(View.GONE);
		((Button) this.getActivity().findViewById(R.id.options_facebook_link)).setEnabled(false);

		if (PlayerProfile.getInstance().isFacebookLinked())
		{
			((Button) this.getActivity().findViewById(R.id.options_facebook_logout)).setVisibility(View.VISIBLE);
			((Button) this.getActivity().findViewById(R.id.options_facebook_logout)).setEnabled(true);
		}
		else if (PlayerProfile.getInstance().hasFacebookAccount())
		{
			((Button) this.getActivity().findViewById(R.id.options_facebook_login_linked)).setVisibility(View.VISIBLE);
			((Button) this.getActivity().findViewById(R.id.options_facebook_login_linked)).setEnabled(true);
		}
		else
		{
			((Button) this.getActivity().findViewById(R.id.options_facebook_link)).setVisibility(View.VISIBLE);
			((Button) this.getActivity().findViewById(R.id.options_facebook_link)).setEnabled(true);
		}
	}

	/**
	 * Reads the "me" Graph profile to build the merge request with this fragment as listener. Any
	 * failure, from the Graph call, JSON parsing or construction, is printed and turns into a null
	 * return.
	 */
	AccountMergeRequest buildLinkRequest(boolean isMerge)
	{
		AccountMergeRequest result = null;

		try
		{
			String profile = facebookSession.request("me");
			JSONObject obj = FacebookGraph.parseJson(profile);

			// The numeric id is read as a long and sent as text, so an id of 12345 becomes
			// "12345".
			String facebookId = String.valueOf(obj.getLong("id"));
			String facebookToken = facebookSession.getAccessToken();
			String facebookName = obj.getString("name");

			result = new AccountMergeRequest(this, facebookId, facebookToken, facebookName, isMerge);
		} catch (Exception e)
		{
			result = null;
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * One listener, this fragment, handles all three Facebook buttons and all three sound
	 * checkboxes; onClick tells them apart by view id.
	 */
	private void setupClickListeners()
	{
		((Button) (this.getActivity().findViewById(R.id.options_facebook_logout))).setOnClickListener(this);
		((Button) (this.getActivity().findViewById(R.id.options_facebook_link))).setOnClickListener(this);
		((Button) (this.getActivity().findViewById(R.id.options_facebook_login_linked))).setOnClickListener(this);

		((CheckBox) (this.getActivity().findViewById(R.id.options_menu_music_checkbox))).setOnClickListener(this);
		((CheckBox) (this.getActivity().findViewById(R.id.options_ambient_music_checkbox))).setOnClickListener(this);
		((CheckBox) (this.getActivity().findViewById(R.id.options_sfx_checkbox))).setOnClickListener(this);
	}

	/**
	 * Builds the adapter, restores the stored choice for the two known spinners, then attaches the
	 * selection listener. The stored value is an item index, so the default of 0 selects the first
	 * item.
	 */
	private void setupSpinner(int resourceId, String[] items)
	{
		ArrayAdapter<String> aa = new GeneralOptionsTypefaceAdapter(this, this.getActivity(), android.R.layout.simple_spinner_item, items);
		Spinner spin = (Spinner) this.getActivity().findViewById(resourceId);

		aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spin.setAdapter(aa);

		switch (resourceId)
		{
			case R.id.options_dealer_spinner:
			{
				SharedPreferences dealerSharedPreferences = AndroidCore.getAppContext().getSharedPreferences("DEALER_DATA",
						Activity.MODE_PRIVATE);
				spin.setSelection(dealerSharedPreferences.getInt("dealer_type", 0));
				break;
			}
			case R.id.options_menu_music_spinner:
			{
				SharedPreferences soundPreferences = AndroidCore.getAppContext().getSharedPreferences("SOUND_PREF", Activity.MODE_PRIVATE);
				spin.setSelection(soundPreferences.getInt("MENU_MUSIC", 0));
				// A disabled menu-music setting hides the track spinner; the menu-music checkbox
				// in onClick shows or hides it the same way.
				if(!soundPreferences.getBoolean("MENU_MUSIC_ON", true))
					this.getActivity().findViewById(resourceId).setVisibility(View.INVISIBLE);
				
				break;
			}
			default:
				break;
		}
		spin.setOnItemSelectedListener(new OptionsSpinnerItemListener(this, resourceId));
	}

	/**
	 * Copies the server's account answer into the PlayerProfile singleton: session token and
	 * counter, user id, linked social accounts and chip balance.
	 */
	private void saveAccountData(String access_token, String session_counter, String user_id, JSONArray social, long chip_balance)
	{
		PlayerProfile.getInstance().setSessionToken(access_token);
		PlayerProfile.getInstance().setSessionCounter(session_counter);
		PlayerProfile.getInstance().setUserId(user_id);
		PlayerProfile.getInstance().setSocialAccounts(social);
		PlayerProfile.getInstance().setChips(chip_balance);
	}

	/**
	 * Missing keys count as on. A stored false leaves its checkbox in the state the layout gave
	 * it, because this method only ever checks boxes.
	 */
	private void restoreSoundCheckboxes()
	{
		SharedPreferences soundPreferences = AndroidCore.getAppContext().getSharedPreferences("SOUND_PREF", Activity.MODE_PRIVATE);
		if (soundPreferences.getBoolean("MENU_MUSIC_ON", true))
			((CheckBox) (this.getActivity().findViewById(R.id.options_menu_music_checkbox))).setChecked(true);
		if (soundPreferences.getBoolean("INGAME_AMB_ON", true))
			((CheckBox) (this.getActivity().findViewById(R.id.options_ambient_music_checkbox))).setChecked(true);
		if (soundPreferences.getBoolean("SOUND_EFFECT_ON", true))
			((CheckBox) (this.getActivity().findViewById(R.id.options_sfx_checkbox))).setChecked(true);
	}

	/**
	 * Runs a blocking Graph request and an image download on the calling thread. The name and id
	 * are stored before the picture is fetched, so a failure while loading the picture leaves them
	 * set. Each caught exception is printed and otherwise ignored.
	 */
	final void fetchFacebookProfile()
	{
		try
		{
			JSONObject result = FacebookGraph.parseJson(facebookSession.request("me"));
			String name = result.getString("name");
			PlayerProfile.getInstance().setName(name);
			String facebookId = String.valueOf(result.getLong("id"));
			PlayerProfile.getInstance().setFacebookId(facebookId);
			String fbImageLink = "http://graph.facebook.com/" + facebookId + "/picture?type=large";
			URL facebookImage = new URL(fbImageLink);

			// The picture is scaled to a square as wide as the placeholder avatar; with a 96 px
			// wide placeholder, any downloaded size becomes 96×96.
			int size = this.getResources().getDrawable(R.drawable.avatar_placeholder).getIntrinsicWidth();
			InputStream pictureStream = (InputStream) facebookImage.getContent();
			Bitmap picture = BitmapFactory.decodeStream(pictureStream);
			pictureStream.close();
			// A picture that can't be decoded leaves the avatar as it was.
			if (picture != null)
			{
				Bitmap scaledBitmap = Bitmap.createScaledBitmap(picture, size, size, true);

				BitmapDrawable fbPicture = new BitmapDrawable(this.getResources(), scaledBitmap);
				PlayerProfile.getInstance().setAvatar(fbPicture);
			}
		} catch (MalformedURLException e)
		{
			e.printStackTrace();
		} catch (JSONException e)
		{
			e.printStackTrace();
		} catch (IOException e)
		{
			e.printStackTrace();
		} catch (FacebookError e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Static and uses the application context, so a caller needs no fragment instance.
	 */
	public static void saveDealerType(int value)
	{
		SharedPreferences dealerSharedPreferences = AndroidCore.getAppContext().getSharedPreferences("DEALER_DATA", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = dealerSharedPreferences.edit();
		editor.putInt("dealer_type", value);
		editor.commit();
	}
	
	/**
	 * Choosing a menu track also switches menu music on.
	 */
	void saveMenuMusic(int value)
	{
		SharedPreferences soundPreferences = AndroidCore.getAppContext().getSharedPreferences("SOUND_PREF", Activity.MODE_PRIVATE);
		SharedPreferences.Editor edit = soundPreferences.edit();
		edit.putBoolean("MENU_MUSIC_ON", true);
		edit.putInt("MENU_MUSIC", value);
		edit.commit();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// attachToRoot is false because the fragment framework attaches the returned view itself.
		return inflater.inflate(R.layout.general_options, container, false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	/**
	 * Replies are told apart by request class. Each success sends the next request, so the chain
	 * advances one reply at a time and stops at the first failure.
	 */
	@Override
	public void onSuccess(ApiRequest req)
	{
		if (req instanceof AccountMergeRequest)
		{
			// For "mm_link" the profile is linked without a merge: the account data, Facebook
			// profile and token are stored, and the screen is refreshed on the UI thread with a
			// dialog.
			if (((AccountMergeRequest) req).getMergeMode().equals("mm_link"))
			{
				String session_counter = ((AccountMergeRequest) req).getSessionCounter();
				String user_id = ((AccountMergeRequest) req).getUserId();
				saveAccountData(facebookSession.getAccessToken(), session_counter, user_id, ((AccountMergeRequest) req).getLinkedProfiles(), ((AccountMergeRequest) req).getBankroll());
				fetchFacebookProfile();
				saveFacebookToken();
				getActivity().runOnUiThread(new GeneralOptionsRefreshWithDialog(this));
			}
			else if (((AccountMergeRequest) req).getMergeMode().equals("mm_warn"))
			{
				JSONArray response = ((AccountMergeRequest) req).getAchievements();
				AchievementManager.getInstance().loadAchievements(response);
				MyDialog.showMessageOnUiThread(this.getActivity(), getString(R.string.retrieving_stats));
				StatsRequest statsRequest = new StatsRequest(this);
				ApiClient.getInstance().send(statsRequest);
			}
			else if (((AccountMergeRequest) req).getMergeMode().equals("mm_overwrite"))
			{

				// The achievement values are copied into a Vector before anything else runs, and
				// that copy is what the achievement upload sends.
				Vector achievements = new Vector(AchievementManager.getInstance().getAchievements().values());

				SharedPreferences preferences = this.getActivity().getSharedPreferences("RESTORE_DATA", Activity.MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putBoolean("SEND_STATS", true);
				// statsObject must already hold stats from an earlier StatsRequest success in this
				// chain.
				editor.putString("STATS", statsObject.toJson().toString());
				editor.putBoolean("SEND_ACHIEVEMENTS", true);
				editor.putString("ACHIEVEMENTS", AchievementManager.getInstance().toJson(achievements).toString());

				editor.commit();
				
				String _session_counter = ((AccountMergeRequest) req).getSessionCounter();
				String _user_id = ((AccountMergeRequest) req).getUserId();
				long _chip_balance = ((AccountMergeRequest) req).getBankroll();
				JSONArray _social = ((AccountMergeRequest)req).getLinkedProfiles();

				fetchFacebookProfile();
				saveFacebookToken();

				saveAccountData(facebookSession.getAccessToken(), _session_counter, _user_id, _social, _chip_balance);

				// The refresh is posted to the UI thread while the uploads below continue.
				getActivity().runOnUiThread(new GeneralOptionsRefresher(this));

				if (achievements != null)
				{
					AchievementProgressUpdateRequest achievementRequest = new AchievementProgressUpdateRequest(this, achievements);
					MyDialog.showMessageOnUiThread(this.getActivity(), getString(R.string.merging_achievements));
					ApiClient.getInstance().send(achievementRequest);
				}
				else
					MyDialog.dismissLoadingOnUiThread(this.getActivity());
			}
		}
		else if (req instanceof StatsRequest)
		{
			// The stats are kept in the field because the overwrite branch and
			// RoundCompleteRequest use them after the merge reply arrives.
			statsObject = ((StatsRequest) req).getStats();
			try
			{
				// buildLinkRequest returns null when the Graph call or parsing fails, and send
				// then throws: the catch closes the progress dialog and shows the link error.
				ApiClient.getInstance().send(buildLinkRequest(true));
			} catch (Exception e)
			{
				e.printStackTrace();
				MyDialog.dismissLoadingOnUiThread(this.getActivity());
				MyDialog.showErrorDialog(getString(R.string.link_error_title), getString(R.string.link_error_general_description));
			}
		}
		else if (req instanceof AchievementProgressUpdateRequest)
		{
			// The achievements are on the server now, so their RESTORE_DATA flag and copy are
			// cleared before the stats upload begins.
			SharedPreferences preferences = this.getActivity().getSharedPreferences("RESTORE_DATA", Activity.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean("SEND_ACHIEVEMENTS", false);
			editor.putString("ACHIEVEMENTS", "");

			editor.commit();

			RoundCompleteRequest roundRequest = new RoundCompleteRequest(this, statsObject);
			MyDialog.showMessageOnUiThread(this.getActivity(), getString(R.string.merging_stats));
			ApiClient.getInstance().send(roundRequest);
		}
		else if (req instanceof RoundCompleteRequest)
		{
			// Same as above for the stats, followed by the XP update, the last request of the
			// chain.
			SharedPreferences preferences = this.getActivity().getSharedPreferences("RESTORE_DATA", Activity.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean("SEND_STATS", false);
			editor.putString("STATS", "");

			editor.commit();

			XpUpdateRequest xpRequest = new XpUpdateRequest(this);
			ApiClient.getInstance().send(xpRequest);
		}
		else if (req instanceof XpUpdateRequest)
		{
			// The chain ends here; the refresh posted to the UI thread also carries the dismissal.
			this.getActivity().runOnUiThread(new GeneralOptionsRefreshWithDismiss(this));
		}
	}

	/**
	 * Facebook authorization comes back through the activity result. It is forwarded only when a
	 * link or login click has created a session; otherwise facebookSession is null and the result
	 * is ignored.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		if (this.facebookSession != null)
			this.facebookSession.authorizeCallback(requestCode, resultCode, intent);
	}

	/**
	 * Each failure closes the progress dialog. Stats and XP failures show no error, while merge,
	 * stats-upload and achievement failures show a specific message. Failures leave the
	 * RESTORE_DATA flags and saved data as they were.
	 */
	@Override
	public void onFailure(ApiRequest req)
	{
		if (req instanceof AccountMergeRequest)
		{
			// CookieSyncManager is created before CookieManager is used, which older Android
			// versions require. Removing every cookie clears the web login left by the
			// authorization attempt.
			CookieSyncManager.createInstance(this.getActivity());
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.removeAllCookie();
			MyDialog.dismissLoadingOnUiThread(this.getActivity());
			MyDialog.showErrorDialog(getString(R.string.link_error_title), getString(R.string.link_error_general_description));
		}
		else if (req instanceof StatsRequest)
		{
			MyDialog.dismissLoadingOnUiThread(this.getActivity());
		}
		else if (req instanceof RoundCompleteRequest)
		{
			MyDialog.dismissLoadingOnUiThread(this.getActivity());
			MyDialog.showErrorDialog(getString(R.string.link_error_title), getString(R.string.link_error_stats_description));
		}
		else if (req instanceof AchievementProgressUpdateRequest)
		{
			MyDialog.dismissLoadingOnUiThread(this.getActivity());
			MyDialog.showErrorDialog(getString(R.string.link_error_title), getString(R.string.link_error_achievements_description));
		}
		else if (req instanceof XpUpdateRequest)
		{
			MyDialog.dismissLoadingOnUiThread(this.getActivity());
		}
	}

	// ====================================================================
	// - Activity implementation
	// ====================================================================
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		// All views are looked up through the activity, so this needs the layout from onCreateView
		// to be attached already.
		super.onActivityCreated(savedInstanceState);

		((TextView) this.getActivity().findViewById(R.id.options_facebook_title)).setTypeface(BlackjackKingGame.typeface);
		((Button) this.getActivity().findViewById(R.id.options_facebook_logout)).setTypeface(BlackjackKingGame.typeface);
		((Button) this.getActivity().findViewById(R.id.options_facebook_link)).setTypeface(BlackjackKingGame.typeface);
		((Button) this.getActivity().findViewById(R.id.options_facebook_login_linked)).setTypeface(BlackjackKingGame.typeface);

		((TextView) this.getActivity().findViewById(R.id.options_game_options_title)).setTypeface(BlackjackKingGame.typeface);
		((TextView) this.getActivity().findViewById(R.id.options_menu_music_text)).setTypeface(BlackjackKingGame.typeface);
		((TextView) this.getActivity().findViewById(R.id.options_ambient_music_text)).setTypeface(BlackjackKingGame.typeface);
		((TextView) this.getActivity().findViewById(R.id.options_sfx_text)).setTypeface(BlackjackKingGame.typeface);
		((TextView) this.getActivity().findViewById(R.id.options_dealer_text)).setTypeface(BlackjackKingGame.typeface);

		// The button state depends on PlayerProfile at the time the screen is built; the refresh
		// runnables posted from onSuccess are separate from this call.
		updateFacebookButtons();
		
		setupClickListeners();
		setupSpinner(R.id.options_dealer_spinner, this.getResources().getStringArray(R.array.dealer_array));
		setupSpinner(R.id.options_menu_music_spinner, this.getResources().getStringArray(R.array.options_menu_music_array));
		restoreSoundCheckboxes();
	}

	// ====================================================================
	// - Listener implementation
	// ====================================================================

	@Override
	public void onClick(View view)
	{
		// Each sound checkbox commits its preference before changing playback, so the stored value
		// always matches the box even if playback calls throw.
		switch (view.getId())
		{
			case R.id.options_menu_music_checkbox:
				SoundManager.getInstance().playSound(10);
				SharedPreferences soundPreferences = AndroidCore.getAppContext().getSharedPreferences("SOUND_PREF", Activity.MODE_PRIVATE);
				SharedPreferences.Editor edit = soundPreferences.edit();
				edit.putBoolean("MENU_MUSIC_ON", ((CheckBox) view).isChecked());
				edit.commit();
				if (((CheckBox) view).isChecked())
				{
					SoundManager.getInstance().playMenuMusic();
					this.getActivity().findViewById(R.id.options_menu_music_spinner).setVisibility(View.VISIBLE);
				}
				else
				{
					// The primary track is stopped only if it is playing.
					if (SoundManager.getInstance().isPrimaryPlaying())
						SoundManager.getInstance().stopPrimaryTrack();
					this.getActivity().findViewById(R.id.options_menu_music_spinner).setVisibility(View.INVISIBLE);
				}
				break;
			case R.id.options_ambient_music_checkbox:
				SoundManager.getInstance().playSound(10);
				edit = AndroidCore.getAppContext().getSharedPreferences("SOUND_PREF", Activity.MODE_PRIVATE).edit();
				edit.putBoolean("INGAME_AMB_ON", ((CheckBox) view).isChecked());
				edit.commit();
				// Outside IngameActivity only the preference changes, and playback there is left
				// alone.
				if (this.getActivity() instanceof IngameActivity)
				{
					if (((CheckBox) view).isChecked())
						SoundManager.getInstance().playSecondaryTrack(R.raw.ingame_amb);
					else
						SoundManager.getInstance().stopSecondaryTrack();
				}
				break;
			case R.id.options_sfx_checkbox:
				edit = AndroidCore.getAppContext().getSharedPreferences("SOUND_PREF", Activity.MODE_PRIVATE).edit();
				edit.putBoolean("SOUND_EFFECT_ON", ((CheckBox) view).isChecked());
				edit.commit();

				SoundManager.getInstance().playSound(10);
				break;
			// Logout errors are printed and the local sign-out continues. The stored token is
			// nulled and the expiry zeroed, achievements are reset, and the game is saved before
			// the store is cleared, since clearing first would lose the state. Then every activity
			// is finished and the login screen is started.
			case R.id.options_facebook_logout:
			{
				SoundManager.getInstance().playSound(10);
				try
				{
					new FacebookSession("YOUR_FACEBOOK_APP_ID").logout(this.getActivity());
				} catch (Exception e1)
				{
					e1.printStackTrace();
				}
				SharedPreferences preferences = this.getActivity().getSharedPreferences("FACEBOOK_DATA", Activity.MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("access_token", null);
				editor.putLong("access_expire", 0);
				editor.commit();

				AchievementManager.getInstance().reset();

				if (this.getActivity() instanceof IngameActivity)
					((IngameActivity) this.getActivity()).saveGameState();
				GameStore.getInstance().clearGame();

				((MyActivity) this.getActivity()).finishAllActivities();

				Intent login = new Intent(this.getActivity(), LoginActivity.class);
				startActivity(login);
				break;
			}
			case R.id.options_facebook_link:
			{
				SoundManager.getInstance().playSound(10);
				try
				{
					// A new session is kept in the field for each click so that onActivityResult
					// can pass the authorization result to it. AccountLinkListener receives the
					// outcome here, and AccountLinkVerifier does so for the login-linked button
					// below.
					facebookSession = new FacebookSession("YOUR_FACEBOOK_APP_ID");
					facebookSession.authorize(this.getActivity(), new String[]
					{ "publish_stream", "photo_upload" }, new AccountLinkListener(this));
				} catch (Exception e)
				{
					e.printStackTrace();
				}
				break;
			}
			case R.id.options_facebook_login_linked:
			{
				SoundManager.getInstance().playSound(10);
				try
				{
					facebookSession = new FacebookSession("YOUR_FACEBOOK_APP_ID");
					facebookSession.authorize(this.getActivity(), new String[]
					{ "publish_stream", "photo_upload" }, new AccountLinkVerifier(this));
				} catch (Exception e)
				{
					e.printStackTrace();
				}
				break;
			}
		}
	}
}
