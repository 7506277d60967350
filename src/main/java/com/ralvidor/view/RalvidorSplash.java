/*
 * Shows the splash layout and plays the packaged splash video from the raw resources.
 * SplashCompletionListener takes over when playback completes.
 */
package com.ralvidor.view;

import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

import com.ralvidor.blackjackking.R;

/**
 * The splash activity: plays the splash video and, when it completes, starts the application
 * through SplashCompletionListener.
 */
public class RalvidorSplash extends MyActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ralvidor_splash);
		VideoView video = (VideoView) findViewById(R.id.ralvidor_splash_video);
		video.setOnCompletionListener(new SplashCompletionListener(this));
		// An android.resource URI made of the package name and the raw resource id addresses the
		// video inside the app's own package.
		video.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.splash));
		video.start();
	}
}
