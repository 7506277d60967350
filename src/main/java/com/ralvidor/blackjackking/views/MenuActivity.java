/*
 * Runs the main menu screen. Tab buttons swap fragments into the menu content area, and the play
 * button starts the game activity after a chip check. Each unlocked resume sends XP, daily lottery
 * and any retried bankroll-adjustment requests. A lottery result arrives through onSuccess and
 * triggers a bankroll adjustment, while a failed adjustment sets a preference flag that the next
 * onResume reads to resend it. Activity results meant for the general options tab are held in
 * fields until onResume forwards them, and launchingGame decides whether leaving the screen stops
 * the menu music.
 */
package com.ralvidor.blackjackking.views;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.ralvidor.AndroidCore;
import com.ralvidor.BlackjackKingGame;
import com.ralvidor.achievements.AchievementManager;
import com.ralvidor.blackjackking.R;
import com.ralvidor.blackjackking.analytics.AnalyticsEvents;
import com.ralvidor.blackjackking.models.BetTiers;
import com.ralvidor.blackjackking.models.GameStore;
import com.ralvidor.blackjackking.models.PlayerProfile;
import com.ralvidor.blackjackking.c.SoundManager;
import com.ralvidor.blackjackking.util.AnalyticsTracker;
import com.ralvidor.network.ApiClient;
import com.ralvidor.network.request.ApiRequest;
import com.ralvidor.network.request.BankrollAdjustmentRequest;
import com.ralvidor.network.request.DailyLotteryRequest;
import com.ralvidor.network.request.RequestListener;
import com.ralvidor.network.request.XpUpdateRequest;
import com.ralvidor.view.MyActivity;

import java.util.ArrayList;

public class MenuActivity extends MyActivity implements View.OnClickListener, RequestListener
{
	
	/**
	 * Copy of the last activity result aimed at GeneralOptionsFragment; it only matters while
	 * hasPendingResult is true.
	 */
	private Intent resultData;
	private int resultRequestCode;
	private int resultResultCode;
	/**
	 * Registered in onCreate and unregistered in onDestroy; it is set to null afterwards so a
	 * second unregister is skipped.
	 */
	private BroadcastReceiver screenReceiver;
	/**
	 * True from the play click until the next unlocked onResume, so onUserLeaveHint leaves the
	 * music running while the game activity opens.
	 */
	private boolean launchingGame = false;
	private boolean hasPendingResult = false;

	/**
	 * Replaces whatever is in menu_content with a fade; every tab click passes a newly built
	 * fragment instance.
	 */
	private void showContentFragment(Fragment fragment)
	{
		android.support.v4.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.menu_content, fragment);
		ft.setTransition(android.support.v4.app.FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		ft.commit();
	}
	
	@Override
	public void onSuccess(ApiRequest r) {
		// Only lottery responses are handled here. The bankroll adjustment sent from this branch
		// has a null listener, so its outcome never comes back to this activity.
		if(r instanceof DailyLotteryRequest)
		{
			long amountWon = ((DailyLotteryRequest) r).getLotteryValue();
			ApiClient.getInstance().send(new BankrollAdjustmentRequest(null, amountWon));
			MyDialog.showLotteryDialog(amountWon);
			AnalyticsTracker.logEvent(AnalyticsEvents.dailyLotteryEvent , String.valueOf(amountWon));
		}
	}

	@Override
	public void onFailure(ApiRequest r) {
		if(r instanceof BankrollAdjustmentRequest)
		{
			// Only the adjustment resent from onResume uses this activity as listener, so a failed
			// resend sets the flag again and is retried on the following resume.
			final SharedPreferences.Editor editor = AndroidCore.getAppContext().getSharedPreferences("PURCHASE_PREF", Context.MODE_PRIVATE).edit();
			editor.putBoolean("PURCHASE_PENDING", true);
			editor.commit();
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// kept for onResume to forward onto the general options fragment
		Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.tab_menu_content);
		// The result is kept only while the general options tab fills tab_menu_content; onResume,
		// which follows this callback, hands it over.
		if(fragment instanceof GeneralOptionsFragment)
		{
			resultRequestCode = requestCode;
			resultResultCode = resultCode;
			resultData = data;
			hasPendingResult = true;
		}
	}
	
	@Override
	public void onBackPressed()
	{
		// While the user-menu fragment is showing, Back closes it instead of leaving, and only a
		// real exit stops the music.
		if(getSupportFragmentManager().findFragmentById(R.id.usermenu_fragment)==null)
		{
			super.onBackPressed();
			SoundManager.getInstance().stopPrimaryTrack();
		}
		else
		{
			UserBarView.dismissMenu(this);
		}		
	}
	
	@Override
	public void onClick(View v)
	{
		if(v.getId() == R.id.menu_play_button)
		{
			SoundManager.getInstance().playSound(10);
			
			// A saved game whose fifth element is neither 0 nor 2 skips the chip check. With no
			// saved game, or when loading throws, the player needs at least the minimum bet read
			// after updateTier. For example, 50 chips against a minimum of 100 shows the
			// out-of-chips dialog and nothing is launched.
			boolean loadGame = true;
			if(GameStore.getInstance().hasGame())
			{
				try
				{
					ArrayList<Object> gameState = (ArrayList<Object>)GameStore.getInstance().loadGame();
					if((Integer)gameState.get(4)!=0 && (Integer)gameState.get(4)!=2)
					{
						loadGame = false;
					}
				}
				catch(Exception e)
				{
					Log.e("IngameView","Error loading the game state");
				}
			}
			
			if(loadGame)
			{
				BetTiers.getInstance().updateTier();
				if(PlayerProfile.getInstance().getChips()< BetTiers.getInstance().getMinBet() )
				{
					MyDialog.showOutOfChipsDialog();
					return;
				}
			}
				
			launchingGame = true;//avoid stopping the music
			Intent i = new Intent(this, IngameActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(i);
			
		}
		else if(v.getId() == R.id.menu_morefun_button)
		{
			SoundManager.getInstance().playSound(10);
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.phase10"));
			this.startActivity(intent);
		}
		
		// onResume marks the play and more-fun buttons selected, so their clicks stop here. For
		// tabs, clicking the one already selected does nothing, which avoids rebuilding its
		// fragment.
		if (v.isSelected()) return;
		
		switch (v.getId()) 
		{
			// Each tab case clears the other three tabs, sets the window background (buy chips has
			// its own), swaps the fragment and marks itself selected, which arms the guard above.
			case R.id.menu_news_tab:
				SoundManager.getInstance().playSound(11);
				findViewById(R.id.menu_buy_chips_tab).setSelected(false);
				findViewById(R.id.menu_facebook_tab).setSelected(false);
				findViewById(R.id.menu_twitter_tab).setSelected(false);
				findViewById(R.id.menu_content_window).setBackgroundResource(R.drawable.content_window);
				showContentFragment(new NewsFragment());
				v.setSelected(true);
				break;
			
			case R.id.menu_buy_chips_tab:
				SoundManager.getInstance().playSound(11);
				findViewById(R.id.menu_news_tab).setSelected(false);
				findViewById(R.id.menu_facebook_tab).setSelected(false);
				findViewById(R.id.menu_twitter_tab).setSelected(false);
				findViewById(R.id.menu_content_window).setBackgroundResource(R.drawable.buychips_window);
				showContentFragment(new BuyChipsFragment());
				v.setSelected(true);
				break;
		
			case R.id.menu_facebook_tab:
				SoundManager.getInstance().playSound(11);
				findViewById(R.id.menu_news_tab).setSelected(false);
				findViewById(R.id.menu_buy_chips_tab).setSelected(false);
				findViewById(R.id.menu_twitter_tab).setSelected(false);
				findViewById(R.id.menu_content_window).setBackgroundResource(R.drawable.content_window);
				showContentFragment(new FacebookFragment());
				v.setSelected(true);
				break;
			
			case R.id.menu_twitter_tab:
				SoundManager.getInstance().playSound(11);
				findViewById(R.id.menu_news_tab).setSelected(false);
				findViewById(R.id.menu_buy_chips_tab).setSelected(false);
				findViewById(R.id.menu_facebook_tab).setSelected(false);
				findViewById(R.id.menu_content_window).setBackgroundResource(R.drawable.content_window);
				showContentFragment(new TwitterFragment());
				v.setSelected(true);
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu);
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		// Counts this creation toward the launch threshold that RateMeDialog.showIfDue checks in
		// onResume.
		RateMeDialog.incrementLaunches();
		
		((Button) findViewById(R.id.menu_news_tab)).setTypeface(BlackjackKingGame.typeface);
		((Button) findViewById(R.id.menu_facebook_tab)).setTypeface(BlackjackKingGame.typeface);
		((Button) findViewById(R.id.menu_buy_chips_tab)).setTypeface(BlackjackKingGame.typeface);
		((Button) findViewById(R.id.menu_twitter_tab)).setTypeface(BlackjackKingGame.typeface);
		((Button) findViewById(R.id.menu_play_button)).setTypeface(BlackjackKingGame.typeface);
		((Button) findViewById(R.id.menu_morefun_button)).setTypeface(BlackjackKingGame.typeface);
		
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
	    filter.addAction(Intent.ACTION_SCREEN_OFF);
	    filter.addAction(Intent.ACTION_USER_PRESENT);
	    screenReceiver = new ScreenReceiver();    
	    registerReceiver(screenReceiver, filter);
	    
		// The news tab is not selected yet, so this call runs its switch case and shows news as
		// the first content.
		onClick(findViewById(R.id.menu_news_tab));
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
	}	
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		
		if(screenReceiver != null)
		{
			unregisterReceiver(screenReceiver);    
			screenReceiver = null;
		}
	}
	
	@Override
	protected void onNewIntent (Intent intent) {
	    super.onNewIntent(intent);
	    // Storing the new intent lets onResume see a BUY_CHIPS extra sent to a menu that is
	    // already running.
	    this.setIntent(intent);
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		KeyguardManager km = (KeyguardManager) this.getSystemService(Context.KEYGUARD_SERVICE); 
		// While the keyguard restricts input, none of this runs, including the launchingGame reset
		// and the server requests.
		if(!km.inKeyguardRestrictedInputMode())
	    {
			((Button) this.findViewById(R.id.menu_morefun_button)).setSelected(true);
			((Button) this.findViewById(R.id.menu_play_button)).setSelected(true);
			launchingGame = false;
			
			Intent startedIntent = getIntent();
			if(startedIntent.getBooleanExtra("BUY_CHIPS", false))
			{
				onClick(findViewById(R.id.menu_buy_chips_tab));
				// Removing the extra keeps later resumes from reopening the buy chips tab.
				startedIntent.removeExtra("BUY_CHIPS");
			}
			
			RateMeDialog.showIfDue(getSupportFragmentManager());
			ApiClient.getInstance().send(new XpUpdateRequest(null));
			ApiClient.getInstance().send(new DailyLotteryRequest(this));
			
			//check if any pending purchases
			final SharedPreferences prefs = AndroidCore.getAppContext().getSharedPreferences("PURCHASE_PREF", Context.MODE_PRIVATE);
			if(prefs.getBoolean("PURCHASE_PENDING", false))
			{
				final SharedPreferences.Editor editor = prefs.edit();
				// The flag is cleared before the resend, and onFailure sets it again if the resend
				// fails; PURCHASE_VALUE falls back to 0 when absent.
				editor.putBoolean("PURCHASE_PENDING", false);
				editor.commit();
				
				long pendingValue = prefs.getLong("PURCHASE_VALUE", 0);
				ApiClient.getInstance().send(new BankrollAdjustmentRequest(this, pendingValue));
			}
			
			// deliver any pending result to the general options fragment
			Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.tab_menu_content);
			// The result is delivered at most once because the flag is cleared first; it stays
			// stored while the options tab is not showing.
			if(hasPendingResult && fragment instanceof GeneralOptionsFragment)
			{
				hasPendingResult = false;
				((GeneralOptionsFragment)fragment).onActivityResult(resultRequestCode, resultResultCode, resultData);
			}
			
			AchievementManager.getInstance().awardForEvent(1);
			
	    }
	}

	@Override
	public void onStart()
	{
		super.onStart();
		
		AnalyticsTracker.startSession(this);
	    AnalyticsTracker.logEvent(AnalyticsEvents.mainMenuShownEvent);

	}
	
	@Override
    public void onStop()
    {
        super.onStop();
        
        AnalyticsTracker.initAnalytics(this);
		 
    }
	
	@Override
	public void onUserLeaveHint()
	{
		super.onUserLeaveHint();
		// After a play click the music keeps playing into the game; any other exit stops it.
		if(!launchingGame)
			SoundManager.getInstance().stopPrimaryTrack();
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		// Menu music restarts whenever the window regains focus and the primary track is not
		// playing, for example after closing a dialog.
		if(!SoundManager.getInstance().isPrimaryPlaying() && hasFocus)
		{
			SoundManager.getInstance().playMenuMusic();
		}
		
		AchievementManager.getInstance().awardForEvent(1);
	}

}
