/*
 * Application subclass for the blackjack game. onCreate sets the ALREADY_INSTALLED flag in the
 * private INSTALL_DATA preferences and calls ds.a only on the run that first sets it. It then
 * calls d.a with the tapjoy_app_id and tapjoy_secret strings and the ASO tracker, before the base
 * onCreate. startApp loads the shared typeface and then opens LoginActivity.
 */
package com.ralvidor;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;

import com.facebook.ds;
import com.ralvidor.blackjackking.R;
import com.ralvidor.blackjackking.views.LoginActivity;
import com.tapjoy.d;

public class BlackjackKingGame extends AndroidCore
{
	public static Typeface typeface;
	
	@Override
	public void startApp(Context context)
	{
		typeface = Typeface.createFromAsset(getAssets(), "fonts/BebasNeue.ttf");
		context.startActivity(new Intent(this, LoginActivity.class));
	}
	
	@Override
	public void onCreate()
	{
		// Facebook install tracking
		SharedPreferences prefs = getSharedPreferences("INSTALL_DATA", MODE_PRIVATE);
		
		if (!prefs.getBoolean("ALREADY_INSTALLED", false))
		{
			SharedPreferences.Editor prefsEditor = prefs.edit();
			prefsEditor.putBoolean("ALREADY_INSTALLED", true);
			// commit writes synchronously, so the flag is saved before ds.a runs, and later
			// launches skip this block.
			prefsEditor.commit();
			
			ds.a(this, "YOUR_FACEBOOK_APP_ID");
		}
		
		// Tapjoy setup
		d.a(this, getString(R.string.tapjoy_app_id), getString(R.string.tapjoy_secret));
		
		// ASO tracking
		com.fiksu.asotracking.d.a(this);
		
		// Runs after the third-party calls, so AndroidCore.getAppContext still returns null while
		// they execute.
		super.onCreate();
	}
}
