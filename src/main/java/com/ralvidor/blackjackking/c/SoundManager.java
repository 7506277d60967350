/*
 * Plays the game's audio through one lazily created shared instance. Short effects go through a
 * SoundPool loaded with 19 clips under keys 1 to 19, while two long tracks, primary and secondary,
 * each run on their own MediaPlayer. Every track play requests transient audio focus on the music
 * stream and starts only if focus is granted; stopping a track releases its player and abandons
 * focus once both players are null. The loop listeners and the focus listener are built with this
 * instance and read or drive its package-private player and volume fields. Construction reads
 * AndroidCore.getAppContext, so that context must exist before the first getInstance call.
 */
package com.ralvidor.blackjackking.c;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.ralvidor.AndroidCore;
import com.ralvidor.blackjackking.R;

import java.util.HashMap;

public class SoundManager {
    private static SoundManager instance = null;
    private SoundPool soundPool;
    /**
     * Maps the keys 1 to 19 used by playSound to the sample IDs SoundPool.load returned; SoundPool
     * loads asynchronously, so a sample may not be ready on the very first play.
     */
    private HashMap soundIds;
    /**
     * Null whenever the primary track is stopped or was never started; AudioFocusListener and
     * abandonFocusIfIdle test for that null.
     */
    MediaPlayer primaryPlayer = null;
    MediaPlayer secondaryPlayer = null;
    MediaPlayer.OnCompletionListener primaryLoopListener = new PrimaryLoopListener(this);
    MediaPlayer.OnCompletionListener secondaryLoopListener = new SecondaryLoopListener(this);
    /**
     * The same listener object is passed to every request and to abandonAudioFocus, which is how
     * AudioManager matches the abandon to the earlier requests.
     */
    AudioManager.OnAudioFocusChangeListener focusListener = new AudioFocusListener(this);

    // Used for loop-on-complete
    int primaryResId;
    float primaryLeftVolume;
    float primaryRightVolume;
    int secondaryResId;
    float secondaryLeftVolume;
    float secondaryRightVolume;
    private Context context;
    AudioManager audioManager;

    /**
     * Creates the single instance on the first call, loading every sound effect, and returns that
     * same object on later calls.
     */
    public static SoundManager getInstance() {
        if (instance == null) {
            instance = new SoundManager();
        }
        return instance;
    }

    private SoundManager() {
        // Up to 4 simultaneous streams on the music stream.
        context = AndroidCore.getAppContext();
        audioManager = (AudioManager) context.
                getSystemService(context.AUDIO_SERVICE);
        soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);

        soundIds = new HashMap();
        soundIds.put(1, soundPool.load(context, R.raw.card_shuffle, 1));
        soundIds.put(2, soundPool.load(context, R.raw.initial_deal, 1));
        soundIds.put(3, soundPool.load(context, R.raw.player_blackjack, 1));
        soundIds.put(4, soundPool.load(context, R.raw.dealer_blackjack, 1));
        soundIds.put(5, soundPool.load(context, R.raw.win, 1));
        soundIds.put(6, soundPool.load(context, R.raw.lose, 1));
        soundIds.put(7, soundPool.load(context, R.raw.player_push, 1));
        soundIds.put(8, soundPool.load(context, R.raw.win_chips, 1));
        soundIds.put(9, soundPool.load(context, R.raw.lose_chips, 1));
        soundIds.put(10, soundPool.load(context, R.raw.button_press, 1));
        soundIds.put(11, soundPool.load(context, R.raw.tab_press, 1));
        soundIds.put(12, soundPool.load(context, R.raw.button_slide, 1));
        soundIds.put(13, soundPool.load(context, R.raw.initial_bet, 1));
        soundIds.put(14, soundPool.load(context, R.raw.dd_card, 1));
        soundIds.put(15, soundPool.load(context, R.raw.dd_chips, 1));
        soundIds.put(16, soundPool.load(context, R.raw.dialog_box, 1));
        soundIds.put(17, soundPool.load(context, R.raw.hitting_card, 1));
        soundIds.put(18, soundPool.load(context, R.raw.bust, 1));
        soundIds.put(19, soundPool.load(context, R.raw.bet_circle, 1));
    }

    /**
     * Focus is kept while either track exists, playing or paused by a transient loss, and given up
     * only when both are stopped.
     */
    private void abandonFocusIfIdle() {
        if (primaryPlayer == null && secondaryPlayer == null) {
            audioManager.abandonAudioFocus(focusListener);
        }
    }

    public void playSound(int anId) {
        playSound(anId, 1f);
    }

    /**
     * anId is a key 1 to 19 of soundIds, which gives the ID SoundPool.load returned. Nothing plays
     * when SOUND_EFFECT_ON is off (default on) or the app is not active.
     */
    public void playSound(int anId, float volumeMultiplier) {
        // Preferences are read on each call, so a change to SOUND_EFFECT_ON takes effect on the
        // next sound without a restart.
        boolean playSound = AndroidCore.getAppContext().getSharedPreferences("SOUND_PREF", Context.MODE_PRIVATE).getBoolean("SOUND_EFFECT_ON", true);
        // Don't play if game is not active
        playSound = playSound && ((AndroidCore) AndroidCore.getAppContext()).isActive();

        if (playSound) {
            float streamVolumeCurrent = audioManager.
                    getStreamVolume(AudioManager.STREAM_MUSIC);
            float streamVolumeMax = audioManager.
                    getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // Both channels get the music stream's current level as a fraction of its maximum,
            // times volumeMultiplier; for example level 6 of 15 with multiplier 0.5 gives 0.4 ×
            // 0.5 = 0.2. Priority is 0, loop 0 plays once and rate 1 is normal speed.
            soundPool.play((Integer) soundIds.get(anId), streamVolumeCurrent / streamVolumeMax * volumeMultiplier, streamVolumeCurrent / streamVolumeMax * volumeMultiplier, 0, 0, 1);
        }
    }

    public void playPrimaryTrack(int aResId, float leftVol, float rightVol) {
        // Stopping first releases any old player so two primary players never overlap; if the
        // secondary is also null this abandons focus just before requesting it again.
        stopPrimaryTrack();

        // Request audio focus for playback
        int result = audioManager.requestAudioFocus(focusListener,
                // Use the music stream.
                AudioManager.STREAM_MUSIC,
                // Request transient focus.
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);

        // When focus is refused nothing plays, primaryPlayer stays null, and the saved resource
        // and volumes keep their earlier values.
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            // Start playback
            primaryPlayer = MediaPlayer.create(context, aResId);
            primaryPlayer.setOnCompletionListener(primaryLoopListener);
            // Looping stays off so the completion listener fires at the end and
            // PrimaryLoopListener rebuilds the player.
            primaryPlayer.setLooping(false);
            primaryPlayer.setVolume(leftVol, rightVol);
            primaryPlayer.start();

            // Set fields used for loop-on-complete
            primaryResId = aResId;
            primaryLeftVolume = leftVol;
            primaryRightVolume = rightVol;
        }
    }

    public void playMenuMusic() {
        SharedPreferences prefs = AndroidCore.getAppContext().getSharedPreferences("SOUND_PREF", Context.MODE_PRIVATE);
        boolean musicOn = prefs.getBoolean("MENU_MUSIC_ON", true);
        if(musicOn)
        {
            // MENU_MUSIC selects track 0, 1 or 2 (default 0); any other stored value plays
            // nothing, and because no stop is reached the previous primary track keeps playing.
            switch (prefs.getInt("MENU_MUSIC", 0))
            {
                case 0:
                    playPrimaryTrack(R.raw.main_menu_a, 0.5f, 0.5f);
                    break;
                case 1:
                    playPrimaryTrack(R.raw.main_menu_b, 0.5f, 0.5f);
                    break;
                case 2:
                    playPrimaryTrack(R.raw.main_menu_c, 0.5f, 0.5f);
                    break;
            }
        }
    }

    public void playSecondaryTrack(int aResId) {
        // Full volume, 1 on each channel.
        playSecondaryTrack(aResId, 1f, 1f);
    }

    public void playSecondaryTrack(int aResId, float leftVol, float rightVol) {
        // Same focus and release sequence as playPrimaryTrack, but on secondaryPlayer with
        // secondaryLoopListener, so both tracks can sound together.
        stopSecondaryTrack();

        // Request audio focus for playback
        int result = audioManager.requestAudioFocus(focusListener,
                // Use the music stream.
                AudioManager.STREAM_MUSIC,
                // Request transient focus.
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);

        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            // Start playback
            secondaryPlayer = MediaPlayer.create(context, aResId);
            secondaryPlayer.setOnCompletionListener(secondaryLoopListener);
            secondaryPlayer.setLooping(false);
            secondaryPlayer.setVolume(leftVol, rightVol);
            secondaryPlayer.start();

            // Set fields used for loop-on-complete
            secondaryResId = aResId;
            secondaryLeftVolume = leftVol;
            secondaryRightVolume = rightVol;
        }
    }

    public void stopPrimaryTrack() {
        if (primaryPlayer != null) {
            primaryPlayer.stop();
            // Release frees the player's native resources; the field is then nulled so no later
            // call touches a released player.
            primaryPlayer.release();
            primaryPlayer = null;
        }
        // Runs even when nothing was playing, so focus is dropped whenever the other track is
        // stopped too.
        abandonFocusIfIdle();
    }

    public void stopSecondaryTrack() {
        if (secondaryPlayer != null) {
            secondaryPlayer.stop();
            secondaryPlayer.release();
            secondaryPlayer = null;
        }
        abandonFocusIfIdle();
    }

    public boolean isPrimaryPlaying() {
        // False when the player is null or paused by a transient focus loss, so the focus listener
        // pauses only tracks actually playing.
        return primaryPlayer != null && primaryPlayer.isPlaying();
    }

    public boolean isSecondaryPlaying() {
        return secondaryPlayer != null && secondaryPlayer.isPlaying();
    }

    public void requestFocus() {
        // Requests the same transient focus as the play methods without starting any player; the
        // result is ignored.
        audioManager.requestAudioFocus(focusListener,
                // Use the music stream.
                AudioManager.STREAM_MUSIC,
                // Request transient focus.
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }
}
