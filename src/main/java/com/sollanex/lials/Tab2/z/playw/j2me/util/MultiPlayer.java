/*
 * Keeps one MediaPlayer per entry of soundFiles, all created by the constructor, and remembers the
 * one started last in player. playMusic pauses that last player when another track is chosen and
 * starts the new one from the beginning. stopAll pauses every running player, and setMode calls it
 * when audio is switched off. Each call records the track index (or -1 after stopAll) in
 * MainCanvas.lastSoundIndex, and exceptions from the media calls are caught and dropped.
 */
package com.sollanex.lials.Tab2.z.playw.j2me.util;

import android.media.MediaPlayer;

import com.sollanex.lials.Tab2.z.playw.lils.MainCanvas;
import com.sollanex.lials.Tab2.z.playw.lils.MidLials;
import com.sollanex.lials_googleplay.R;

/**
 * Playback uses one MediaPlayer per resource index. player keeps track of the last one started;
 * stopAll pauses every player that is running.
 */
public class MultiPlayer {
    public static final byte AUDIO_MODE_OFF = 0;
    public static final byte AUDIO_MODE_ON = 1;
    public static int[] soundFiles;
    /**
     * Static, so every new MultiPlayer replaces the array built by the previous one.
     */
    public static MediaPlayer[] player_;
    public int audioMode = AUDIO_MODE_OFF;
    int prevSoundIndex = -1;
    public int tempLoop;
    MediaPlayer player;
    static {
        soundFiles =
                new int[] { R.drawable.menu, R.drawable.chiringuito,
                            R.drawable.end };
        player_ = null;
    }

    public void preLoad() {
        audioMode = AUDIO_MODE_OFF;
    }

    // ---------------------------- Audio functions
    // -----------------------------------------
    public void setMode(int mode) {
        audioMode = mode;
        if (audioMode == AUDIO_MODE_OFF) {
            stopAll();
        }
    }

    public int getMode() {
        return audioMode;
    }

    public MultiPlayer() throws Exception {
        player_ = new MediaPlayer[soundFiles.length];
        for (int i = 0; i < soundFiles.length; i++) {
            // A resource id of 0 leaves that slot null; playMusic and stopAll check for null
            // before use.
            if (soundFiles[i] != 0) {
                player_[i] =
                        MediaPlayer.create(MidLials.context, soundFiles[i]);
            }
        }
        player = null;
    }

    public void playMusic(int soundIndex, int loop) {
        if (soundIndex >= 0 && soundIndex < soundFiles.length) {
            MainCanvas.lastSoundIndex = (byte) soundIndex;
            try {
                // Only a different player that is still running is paused, so asking again for the
                // track already playing leaves it running.
                if (player != null && player != player_[soundIndex] && player.isPlaying()) player.pause();
                player = player_[soundIndex];
                // A player that is already running is not rewound.
                if (player != null && !player.isPlaying()) {
                    player.seekTo(0);
                    player.setVolume(50, 200);
                    player.start();
                    // Blocks the calling thread for 200 ms after every fresh start.
                    Thread.sleep(200);
                }
            } catch (Exception ee) {
                ;
            }
        }
    }

    public final void stopAll() {
        try {
            // Until playMusic has set player, stopAll does nothing and leaves lastSoundIndex
            // unchanged.
            if (player != null) {
                MainCanvas.lastSoundIndex = -1;
                // The last player started is paused, along with every other player still running.
                player.pause();
                for (int i = 0; i < player_.length; i++) {
                    if (player_[i] != null && player_[i].isPlaying()) {
                        player_[i].pause();
                    }
                }
            }
        } catch (Exception ee) {
            ;
        }
    }

    public boolean isPlaying() {
        try {
            if (player != null && player.isPlaying()) {
                return true;
            }
        } catch (Exception ee) {
            ;
        }
        return false;
    }
}
