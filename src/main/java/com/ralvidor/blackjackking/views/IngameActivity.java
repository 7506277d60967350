/*
 * Hosts the IngameView fragment in game_fragment and keeps the screen on, with a ScreenReceiver
 * registered from onCreate until onDestroy. Sound comes back on window focus rather than on
 * resume. An unlocked onResume arms awaitingFocusRestore, and the next focus gain applies the
 * sound preferences. The first such gain after onCreate skips the menu music because
 * musicSuppressed is set there. A result that arrives while GeneralOptionsFragment fills
 * tab_menu_content is stored in onActivityResult and handed to that fragment from the next
 * unlocked onResume.
 */
package com.ralvidor.blackjackking.views;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;

import com.ralvidor.AndroidCore;
import com.ralvidor.blackjackking.R;
import com.ralvidor.blackjackking.util.AnalyticsTracker;
import com.ralvidor.blackjackking.analytics.AnalyticsEvents;
import com.ralvidor.blackjackking.c.SoundManager;
import com.ralvidor.view.MyActivity;

public class IngameActivity extends MyActivity implements View.OnClickListener {

	private BroadcastReceiver screenReceiver;
    /**
     * True from onCreate until the first focus change or applySoundPreferences call, so the menu
     * music is skipped once after launch.
     */
    private boolean musicSuppressed = false;
    
    //Store requestCode, resultCode and intent data from onActivityResult call here
    private int lastRequestCode=0, lastResultCode=0;
    private Intent lastResultData;
    /**
     * Set only when the options fragment was showing as the result came in; cleared once the
     * result is delivered.
     */
    private boolean pendingOptionsResult = false;
    /**
     * Armed by an unlocked onResume and used up by the next window-focus gain.
     */
    private boolean awaitingFocusRestore = false;

	private void showFragment(Fragment fragment) {
		// replace drops whatever fragment was in game_fragment; commit runs asynchronously, so the
		// new fragment can only be found once the transaction has executed.
		android.support.v4.app.FragmentTransaction fragTrans = getSupportFragmentManager().beginTransaction();
		fragTrans.replace(R.id.game_fragment, fragment);
		fragTrans.setTransition(android.support.v4.app.FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		fragTrans.commit();
	}
	
	/**
	 * Like reloadDealer and saveGameState, this expects game_fragment to hold the IngameView added
	 * in onCreate.
	 */
	public void setTableInteractive(boolean isInteractive){
		((IngameView)getSupportFragmentManager().findFragmentById(R.id.game_fragment)).showAdvisor(isInteractive);
	}

    /**
     * Applies the sound preferences: ambient audio and, unless suppressed, the menu music.
     */
    public void applySoundPreferences() {
    	SharedPreferences prefs = AndroidCore.getAppContext().getSharedPreferences("SOUND_PREF", Context.MODE_PRIVATE);
       	// Both switches default to on when the preference was never written.
       	if(prefs.getBoolean("INGAME_AMB_ON", true)) {
       		SoundManager.getInstance().playSecondaryTrack(R.raw.ingame_amb, 1, 1);
       	} else {
       		SoundManager.getInstance().stopSecondaryTrack();
       	}
       	if(prefs.getBoolean("MENU_MUSIC_ON", true)) {
       		if (!musicSuppressed) {
	       		SoundManager.getInstance().playMenuMusic();
       		}
       	} else {
       		SoundManager.getInstance().stopPrimaryTrack();
       	}
       	// Cleared after every call, so the suppression covers only the first application.
       	musicSuppressed = false;
    }

    /**
     * Reloads the game view's dealer advisor as the saved dealer type.
     */
    public void reloadDealer(){
		((IngameView)getSupportFragmentManager().findFragmentById(R.id.game_fragment)).loadSavedDealer();
    }

    public void saveGameState(){
    	((IngameView)getSupportFragmentManager().findFragmentById(R.id.game_fragment)).finishRound();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.tab_menu_content);
    	// A result that comes while any other fragment is shown is not kept.
    	if (fragment instanceof GeneralOptionsFragment) {
        	lastRequestCode = requestCode;
        	lastResultCode = resultCode;
        	lastResultData = data;
            // onResume, which follows, hands it to the fragment.
            pendingOptionsResult = true; 			
    	}
    }
    
	@Override
	public void onBackPressed() {
		//if a popup is present:
		if(getSupportFragmentManager().findFragmentById(R.id.usermenu_fragment) != null){			
			// While the user menu is open, back closes it instead of leaving the screen, and the
			// ambient track keeps playing.
			UserBarView.dismissMenu(this);			
		}else{
			SoundManager.getInstance().stopSecondaryTrack(); 
			try{
				// An IllegalStateException from the back navigation is logged instead of ending
				// the app.
				super.onBackPressed();
			}catch (IllegalStateException e) {
				Log.e("Ingame Activity", "Illegal State Exception Thrown");
			}
		}		
	}

	@Override
	public void onClick(View v) {
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);					
				
		setContentView(R.layout.ingame_main);
		
		showFragment(new IngameView());
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);		

        // Register for screen shutoff/on based activities
        final IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        screenReceiver = new ScreenReceiver();
        registerReceiver(screenReceiver, filter);
        
        // Makes the first focus gain after creation start ambient sound without the menu music.
        musicSuppressed = true;
        this.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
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
	public void onPause() {
		super.onPause();
        overridePendingTransition(0, 0);
	}
	

	@Override
	public void onResume() {
		super.onResume();
        // While the lock screen is up, the stored result is not delivered and sound restore is not
        // armed; both wait for a later unlocked resume.
        if (!((KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE)).inKeyguardRestrictedInputMode()) {        
	    	Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.tab_menu_content);
	    	if (pendingOptionsResult && fragment instanceof GeneralOptionsFragment) {
	    		pendingOptionsResult = false;
	    		((GeneralOptionsFragment) fragment).onActivityResult(lastRequestCode, lastResultCode, lastResultData);   	
	    	}
           awaitingFocusRestore = true;
        }
	}

	@Override
	public void onStart() {
		super.onStart();
		AnalyticsTracker.startSession(this);
		AnalyticsTracker.logEvent(AnalyticsEvents.ingameShownEvent);
    }	    
	@Override
	public void onStop() {
	   super.onStop();
	   AnalyticsTracker.initAnalytics(this);
	}

	@Override
	public void onUserLeaveHint() {
		super.onUserLeaveHint();
        // Both tracks stop when the user leaves the screen; on return they come back through the
        // focus path.
        SoundManager.getInstance().stopSecondaryTrack();
        SoundManager.getInstance().stopPrimaryTrack();
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
	    super.onWindowFocusChanged(hasFocus);
	    // Sound is restored only on the first focus gain after an unlocked resume, not on every
	    // focus change.
	    if (hasFocus && awaitingFocusRestore) {
	    	applySoundPreferences();
	    	awaitingFocusRestore = false;
	    }
	    // Any focus change, gained or lost, ends the launch suppression.
	    musicSuppressed = false;
	}
}
