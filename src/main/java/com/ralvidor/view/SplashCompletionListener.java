package com.ralvidor.view;

import android.media.MediaPlayer;

import com.ralvidor.AndroidCore;

/**
 * The listener meant to be used to start the application and finish the splash activity at
 * the end of the video.
 * <p/>
 * @see android.media.MediaPlayer.OnCompletionListener
 */
class SplashCompletionListener implements MediaPlayer.OnCompletionListener
{
	/**
	 * Held so the completion callback can start the app and close this splash.
	 */
	final RalvidorSplash splash;

	/**
	 * Construct a completion listener for the given splash activity.
	 * @param splash
	 */
	SplashCompletionListener(RalvidorSplash splash) {
		this.splash = splash;
	}

	/**
	 * When the video completes, start the app and finish the splash activity.
	 * @param mp
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {
		((AndroidCore)splash.getApplication()).startApp(splash);
		// Finished only after startApp, so the splash is still alive when it is passed in.
		splash.finish();
	}
}
