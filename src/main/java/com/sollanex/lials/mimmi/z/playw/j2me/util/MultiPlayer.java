/*
 * Keeps one MediaPlayer for each entry of soundFiles, all created up front in the constructor,
 * plus a current player that playMusic switches between them. playMusic pauses the previous track
 * and starts the selected one, recording its index in MainCanvas.lastSoundIndex, while stopAll
 * pauses every player. setMode stores audioMode and calls stopAll when it is AUDIO_MODE_OFF.
 */
package com.sollanex.lials.mimmi.z.playw.j2me.util;

import android.media.MediaPlayer;

import com.sollanex.lials.mimmi.z.playw.lils.MainCanvas;
import com.sollanex.lials.mimmi.z.playw.lils.MidLials;
import com.sollanex.lials_googleplay.R;

public class MultiPlayer {
	
	public static final byte AUDIO_MODE_OFF = 0;
	public static final byte AUDIO_MODE_ON = 1;

	public static MediaPlayer[] player_ = null;
	MediaPlayer player;
	
	public static int[] soundFiles= {
		R.drawable.menu,
		R.drawable.chiringuito,
		R.drawable.end
	};
	public int audioMode = AUDIO_MODE_OFF;
	int prevSoundIndex = -1;
	public int tempLoop;
	
	public MultiPlayer() throws Exception 
	{
		// Slots follow soundFiles by index; a zero id leaves its slot null, which playMusic and
		// stopAll both skip.
		player_ = new MediaPlayer[soundFiles.length];
		for (int i = 0; i < soundFiles.length; i++) {
			if (soundFiles[i] != 0) {
				player_[i] = MediaPlayer.create(MidLials.context, soundFiles[i]);
			}
		}
		player = null;
	}

	public void preLoad() 
	{
		audioMode = AUDIO_MODE_OFF;
	}

	public void setMode(int audioMode) {
		this.audioMode = audioMode;
		if (audioMode == AUDIO_MODE_OFF) {
			stopAll();
		} 
	}

	public int getMode() {
		return audioMode;
	}


	public void playMusic(int selectedSound, int loops) 
	{
		if (selectedSound >= 0 && selectedSound < soundFiles.length) {
			MainCanvas.lastSoundIndex = (byte) selectedSound;

			try 
			{
				{
					// Only a different track that is playing gets paused, so calling again for the
					// track already playing leaves it running.
					if(player!=null && player!=player_[selectedSound] && player.isPlaying()) player.pause();
					player = player_[selectedSound];
					if(player!=null && !player.isPlaying())
					{
						// A track that was paused restarts from its beginning, not from where it
						// stopped.
						player.seekTo(0);
						player.setVolume(50,200);
						player.start();
						Thread.sleep(200);
					}
				}
			} 
			catch (Exception e) { }
		}
	}
	
	/**
	 * Every player that is currently playing is paused.
	 */
	public final void stopAll()
	{
		try{
			if(player!=null)
			{
				MainCanvas.lastSoundIndex = (byte) -1;
				player.pause();
			}
		}catch(Exception e){}
		if (player_ != null) {
			for (int i = 0; i < player_.length; i++) {
				try {
					if (player_[i] != null && player_[i].isPlaying()) {
						player_[i].pause();
					}
				} catch (Exception e) {}
			}
		}
		
	}
	
	public boolean isPlaying() {
		boolean is=false;
		try {
			if(player!=null && player.isPlaying())
			{
				is = true;
			}
		} catch (Exception e) {}
		return is;
	}
}
