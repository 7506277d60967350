/*
 * Reacts to two system broadcasts about the screen and ignores every other action. Screen off
 * stops both music tracks. User present either hands the choice to the game activity or starts the
 * menu music.
 */
package com.ralvidor.blackjackking.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralvidor.AndroidCore;
import com.ralvidor.blackjackking.c.SoundManager;
import com.ralvidor.view.MyActivity;

/**
 * Stops the music when the screen goes off and brings it back, as the sound preferences say,
 * when the user unlocks the device.
 */
class ScreenReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
			SoundManager.getInstance().stopPrimaryTrack();
			SoundManager.getInstance().stopSecondaryTrack();
		} else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
			// The application context is cast to AndroidCore, so the app's Application class must
			// be AndroidCore or a subclass.
			MyActivity current = ((AndroidCore) AndroidCore.getAppContext()).getCurrentActivity();
			// The game screen applies its own sound settings; any other activity, or none, gets
			// the menu music.
			if (current instanceof IngameActivity) {
				((IngameActivity) current).applySoundPreferences();
			} else {
				SoundManager.getInstance().playMenuMusic();
			}
		}
	}
}
