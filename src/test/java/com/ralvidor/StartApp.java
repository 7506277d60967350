/*
 * Drives the app from launch to the login screen, with native graphics so the screenshots hold
 * real pixels. The splash leaves only when its video ends. The test ends the video itself and
 * expects AppRunner.next to return the activity the splash started.
 */
package com.ralvidor;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.VideoView;

import com.ralvidor.blackjackking.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: runs the app from its launcher to the login screen, writing each
 * screen it reaches to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		AppRunner.prepareHost();
		Activity splash = AppRunner.launch();
		AppRunner.screenshot(splash, "1-splash");
		VideoView video = (VideoView) splash.findViewById(R.id.ralvidor_splash_video);
		// Robolectric plays no video, so the completion listener the splash registered is called
		// directly.
		shadowOf(video).getOnCompletionListener().onCompletion(null);
		Activity login = AppRunner.next();
		assertNotNull(login);
		AppRunner.screenshot(login, "2-login");
		System.out.println("Start: reached " + login.getClass().getSimpleName() + "; screens in target/screens/");
	}
}
