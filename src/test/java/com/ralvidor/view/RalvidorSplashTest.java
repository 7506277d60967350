/*
 * Checks that the splash screen waits for its video. Nothing is started until the VideoView's
 * completion listener runs, which the test calls by hand with a null player. Then the splash
 * finishes and the login screen opens with both login buttons shown and the menu music playing.
 */
package com.ralvidor.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.VideoView;

import com.ralvidor.AppRunner;
import com.ralvidor.blackjackking.R;
import com.ralvidor.blackjackking.c.SoundManager;
import com.ralvidor.blackjackking.views.BJKSplashScreen;
import com.ralvidor.blackjackking.views.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RalvidorSplashTest {
	@Before
	public void setUp() throws Exception {
		AppRunner.prepareHost();
	}

	@Test
	public void videoCompletionOpensLoginWithBothButtonsAndMenuMusic() throws Exception {
		Activity splash = AppRunner.launch();
		assertTrue(splash instanceof BJKSplashScreen);
		VideoView video = (VideoView) splash.findViewById(R.id.ralvidor_splash_video);
		// A null here shows that the splash does not move on before the video ends.
		assertEquals(null, shadowOf(splash).getNextStartedActivity());

		shadowOf(video).getOnCompletionListener().onCompletion(null);
		assertTrue(splash.isFinishing());
		Activity login = AppRunner.next();
		assertTrue(login instanceof LoginActivity);
		assertEquals(View.VISIBLE, login.findViewById(R.id.facebook_button).getVisibility());
		assertEquals(View.VISIBLE, login.findViewById(R.id.email_login_button).getVisibility());
		assertTrue(SoundManager.getInstance().isPrimaryPlaying());
	}
}
