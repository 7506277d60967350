/*
 * Loops SoundManager's primary track by hand: on completion it releases the finished player and
 * creates a new one from the resource id and volumes stored at the last successful play.
 */
package com.ralvidor.blackjackking.c;

import android.media.MediaPlayer;

class PrimaryLoopListener implements MediaPlayer.OnCompletionListener {
    final SoundManager manager;

    PrimaryLoopListener(SoundManager manager) {
        this.manager = manager;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        manager.stopPrimaryTrack();
        manager.playPrimaryTrack(manager.primaryResId, manager.primaryLeftVolume, manager.primaryRightVolume);
    }
}
