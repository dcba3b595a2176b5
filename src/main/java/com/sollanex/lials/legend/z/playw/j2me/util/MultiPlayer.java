/*
 * Keeps one MediaPlayer per entry of soundFiles and tracks the current one in player. playMusic
 * pauses a different track that is playing, then restarts the chosen one from the start if it is
 * not already playing. stopAll pauses every track, and exceptions from the players are caught and
 * ignored.
 */
package com.sollanex.lials.legend.z.playw.j2me.util;

import android.media.MediaPlayer;

import com.sollanex.lials.legend.z.playw.lils.MainCanvas;
import com.sollanex.lials.legend.z.playw.lils.MidLials;
import com.sollanex.lials_googleplay.R;

/**
 * Manage several player objects, one for each audio track; starting a track pauses the one before
 */
public class MultiPlayer {

	public static MediaPlayer[] player_;


	static public final byte AUDIO_MODE_OFF = 0;
	static public final byte AUDIO_MODE_ON = 1;

	public int audioMode = AUDIO_MODE_OFF;

	public int tempLoop;

	public MultiPlayer() throws Exception {
			// Slots whose resource id is 0 stay null, and the play and pause paths skip null
			// slots.
			player_ = new MediaPlayer[soundFiles.length];

			for(int i = 0; i < soundFiles.length; i++){
				if (soundFiles[i] != 0) {
					player_[i] = MediaPlayer.create(MidLials.context, (soundFiles[i]));
			}
		}

		player = null;
	}

	public void preLoad() {

		audioMode = AUDIO_MODE_OFF;
	}

	/**
	 * Only AUDIO_MODE_OFF does more than store the mode: it pauses all tracks.
	 */
	public void setMode(int mode) {

		audioMode = mode;

		if (audioMode == AUDIO_MODE_OFF) {
			stopAll();
		}
	}

	public int getMode() {
		return audioMode;
	}

	public static int[] soundFiles = {R.drawable.menu, R.drawable.chiringuito, R.drawable.end};



	int prevSoundIndex = -1;

	public void playMusic(int index, int nLoops) {

		if(index < 0 || index >= soundFiles.length) {
			return;
		}

		MainCanvas.lastSoundIndex = (byte)index;

		try {

			// A paused track restarts from 0 next time, because playMusic seeks to 0 whenever its
			// player is not playing.
			if (player != null && player != player_[index] && player.isPlaying()) {
				player.pause();
			}
			player = player_[index];

			if(player != null) {
				if(!player.isPlaying()) {
					player.seekTo(0);
					player.setVolume(50, 200);
                   player.start();
                    // The 200 ms sleep blocks the calling thread after each start.
                    Thread.sleep(200);
				}
			}

		} catch (Exception e) {
		}
	}

	/** Pauses all players */
	public final void stopAll() {

		try {

			if(player != null) {
				MainCanvas.lastSoundIndex = (byte)-1;
				player.pause();
			}

			for (int i = 0; i < player_.length; i++) {
				try {
					if (player_[i] != null && player_[i].isPlaying()) {
						player_[i].pause();
					}
				} catch (Exception e) {
				}
			}

		} catch (Exception ex) {
		}
	}

	public boolean isPlaying(){
		boolean val = false;
		try{
			if(player != null){
				if(player.isPlaying()){
					val = true;
				}
			}

		}catch(Exception e){}

		return val;
	}

	MediaPlayer player;

}
