/*
 * Reacts to audio focus changes for SoundManager's two MediaPlayer tracks. A transient loss pauses
 * whichever track is playing, and regained focus restarts every track that still exists. A
 * permanent loss stops and releases both, which lets SoundManager give up focus once both players
 * are null.
 */
package com.ralvidor.blackjackking.c;

import android.media.AudioManager;

class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    final SoundManager manager;

    AudioFocusListener(SoundManager aManager) {
        manager = aManager;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            if (manager.isPrimaryPlaying()) {
                manager.primaryPlayer.pause();
            }
            if (manager.isSecondaryPlaying()) {
                manager.secondaryPlayer.pause();
            }
        } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            // A player that still exists was paused by the loss above; a stopped one is null.
            if (manager.primaryPlayer != null) {
                manager.primaryPlayer.start();
            }
            if (manager.secondaryPlayer != null) {
                manager.secondaryPlayer.start();
            }
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            // Stopping sets each player to null, so a later gain has nothing to restart.
            manager.stopPrimaryTrack();
            manager.stopSecondaryTrack();
        }
    }
}
