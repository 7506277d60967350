/*
 * Plays both SoundManager tracks, then feeds its focus listener a transient loss and a regain, as
 * the system would. Both tracks must pause together and then resume together.
 */
package com.ralvidor.blackjackking.c;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.AudioManager;

import com.ralvidor.AppRunner;
import com.ralvidor.blackjackking.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The music tracks under the system's audio focus. */
@RunWith(RobolectricTestRunner.class)
public class SoundFocusTest {
	@Test
	public void tracksPausedByATransientLossPlayAgainWhenFocusReturns() throws Exception {
		AppRunner.prepareHost();
		SoundManager sound = SoundManager.getInstance();
		sound.playPrimaryTrack(R.raw.main_menu_a, 0.5f, 0.5f);
		sound.playSecondaryTrack(R.raw.ingame_amb);
		sound.focusListener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
		assertFalse(sound.isPrimaryPlaying() || sound.isSecondaryPlaying());
		sound.focusListener.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
		assertTrue(sound.isPrimaryPlaying() && sound.isSecondaryPlaying());
		// SoundManager is a shared instance, so both tracks are stopped before the test ends.
		sound.stopPrimaryTrack();
		sound.stopSecondaryTrack();
	}
}
