package com.ralvidor.blackjackking.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.ralvidor.AndroidCore;
import com.ralvidor.blackjackking.c.SoundManager;
import com.ralvidor.view.RalvidorSplash;

public class BJKSplashScreen extends RalvidorSplash
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Audio focus is requested only when menu music is on, which
		// defaults to true if the preference was never saved.
		SharedPreferences prefs = AndroidCore.getAppContext().getSharedPreferences("SOUND_PREF", Context.MODE_PRIVATE);
		boolean menu_music_on = prefs.getBoolean("MENU_MUSIC_ON", true);
		
		if (menu_music_on) {
			SoundManager.getInstance().requestFocus();	
		}
	}
}
