/*
 * Creates one MediaPlayer for each resource in soundFiles from MidLials.context and plays them one
 * at a time. playMusic pauses whichever other player is running, rewinds the chosen one and starts
 * it, and records its index in MainCanvas.lastSoundIndex. stopAll pauses every player and resets
 * that index to -1. Exceptions from the players are caught and ignored.
 */
package com.sollanex.lials.bravo.z.playw.j2me.util;

import android.media.MediaPlayer;

import com.sollanex.lials.bravo.z.playw.lils.MainCanvas;
import com.sollanex.lials.bravo.z.playw.lils.MidLials;
import com.sollanex.lials_googleplay.R;

public class MultiPlayer {
	
	public static final byte AUDIO_MODE_OFF = 0;
	public static final byte AUDIO_MODE_ON = 1;
	int prevSoundIndex = -1;
	public int tempLoop;
	public int audioMode = 0;
	/**
	 * A zero entry is skipped in the constructor, leaving a null player at that index.
	 */
	public static int[] soundFiles={
		R.drawable.menu,
		R.drawable.chiringuito,
		R.drawable.end
	};
	/**
	 * Static, so each new MultiPlayer replaces the players for every instance.
	 */
	public static MediaPlayer[] player_ = null;
	MediaPlayer player; 
		
	public MultiPlayer() throws Exception {
		player_ = new MediaPlayer[soundFiles.length];
		for (int i=0;i<soundFiles.length; i++){
			if (soundFiles[i]!=0){
				player_[i] =  MediaPlayer.create(MidLials.context, soundFiles[i]);
			}
		}
		player = null;
	}
	
	public void preLoad() {
		audioMode = 0;
	}
		
	/**
	 * Mode 0 pauses all sound; any other value is only stored.
	 */
	public void setMode(int mode) {
		audioMode = mode;
		if(audioMode==0){
			stopAll();
		}
	}
	
	public int getMode(){
		return audioMode;
	}
	
	
	/**
	 * An out-of-range index does nothing. If the chosen player is already playing it is left
	 * running and not restarted.
	 */
	public void playMusic(int soundIndex, int times){
			if (soundIndex >= 0 && soundIndex < soundFiles.length) {
				MainCanvas.lastSoundIndex = (byte) soundIndex;
				try {
					if (player != null && player != player_[soundIndex] && player.isPlaying()) player.pause();
					player=player_[soundIndex];
					
					if (player!= null && !player.isPlaying()){
						player.seekTo(0);
         		player.setVolume(50,200);
         		player.start();
         		// Blocks the calling thread for 200 ms after starting playback.
         		Thread.sleep(200);
         		
					}
				} catch (Exception e) {
				}
				}	
		
	}
	
	/**
	 * Every player that is playing is paused.
	 */
	public final void stopAll() {
		try{			
			if(player!=null){
				MainCanvas.lastSoundIndex = -1;
				player.pause();
				}
			for (int i = 0; i < player_.length; i++) {
				if (player_[i] != null && player_[i].isPlaying()) {
					player_[i].pause();
				}
			}
    	   }catch(Exception e){}
	}
	
	public boolean isPlaying(){
		try {
			if(player!=null && player.isPlaying()){
				return true;
			}
		} catch (Exception e) {
		}
		return false;
	}	
}
