/*
 * Loops the secondary track: on completion it releases that player and starts the same resource
 * again with the volumes saved by the last successful playSecondaryTrack call.
 */
package com.ralvidor.blackjackking.c;

import android.media.MediaPlayer;

class SecondaryLoopListener implements MediaPlayer.OnCompletionListener
{
    final SoundManager manager;
    
    SecondaryLoopListener(SoundManager manager)
    {
        this.manager = manager;
    }
    
    @Override
    public void onCompletion(MediaPlayer mp)
    {
        manager.stopSecondaryTrack();
        manager.playSecondaryTrack(manager.secondaryResId, manager.secondaryLeftVolume, manager.secondaryRightVolume);
    }
}
