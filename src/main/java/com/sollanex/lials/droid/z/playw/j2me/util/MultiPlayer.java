/*
 * Plays music with one MediaPlayer per entry in soundFiles, all created in the constructor and
 * kept in the static player_ array. playMusic switches the current player: it pauses the previous
 * one, then rewinds and starts the new one. stopAll pauses playback, and setMode with
 * AUDIO_MODE_OFF calls stopAll.
 */
package com.sollanex.lials.droid.z.playw.j2me.util;

import android.media.MediaPlayer;

import com.sollanex.lials.droid.z.playw.lils.MainCanvas;
import com.sollanex.lials.droid.z.playw.lils.MidLials;
import com.sollanex.lials_googleplay.R;

/*
 * Plays the game's music tracks.
 */
public class MultiPlayer 
{
	
	public static final byte AUDIO_MODE_OFF = 0;
	public static final byte AUDIO_MODE_ON = 1;

	public  static MediaPlayer[] player_=null;

	//Indicates what is the previous sound played.
	int prevSoundIndex = -1;

	/*Holds the actual audio mode. The audio mode may be:
	AUDIO_MODE_OFF = The player is not playing sounds
	AUDIO_MODE_ON = The player is playing sounds*/
	public int audioMode = AUDIO_MODE_OFF;

	public int tempLoop;

	MediaPlayer player;

	/**
	 * A resource id of 0 leaves that player_ slot null, which playMusic tolerates.
	 */
	public static int[] soundFiles = {R.drawable.menu,R.drawable.chiringuito,R.drawable.end};

	public MultiPlayer () throws Exception
	{

		player_= new MediaPlayer[soundFiles.length];
		for(int i=0; i< soundFiles.length; i++){

			if(soundFiles[i]!=0){
				player_[i]=MediaPlayer.create(MidLials.context, soundFiles[i]);

			}
		}

		player=null;
	}

	public void preLoad ()
	{
		audioMode = AUDIO_MODE_OFF;
	}

	public void setMode (int actualAudioMode)
	{
		audioMode = actualAudioMode;
		if (audioMode == AUDIO_MODE_OFF) {

			stopAll();
		}
	}
	public int getMode ()
	{
		return audioMode;
	}

	
	
	
	public void playMusic (int soundIndex, int numLoops)
	{
		
		if (soundIndex >= 0 && soundIndex < soundFiles.length)
		{
			MainCanvas.lastSoundIndex = (byte)soundIndex;
			try
			{
				// Only a different player that is playing gets paused; calling again with the
				// index already playing leaves it running.
				if (player != null && player != player_[soundIndex] && player.isPlaying()) player.pause();
				player = player_[soundIndex];
				if (player != null){
					if( !player.isPlaying()){
						player.seekTo(0);
						player.setVolume(50f,200f);
						player.start();
						// Blocks the calling thread for 200 ms after starting; any exception in
						// this block is swallowed.
						Thread.sleep(200);
					}
				}
			}catch (Exception e)
			{
	    		}
		}
	}

	/**
	 * Pauses the current player.
	 */
	public final void stopAll ()
	{    	
		try{
			if (player != null) {
				// Reset only when a player has been selected. pause keeps the position, but
				// playMusic rewinds before restarting.
				MainCanvas.lastSoundIndex = -1;

				
				player.pause();

			}
			

		}
		catch (Exception ex)
		{
		}
	}
	
	public boolean isPlaying ()
	{
		boolean toReturn = false;
		try
		{
			if (player!= null && player.isPlaying()){
				toReturn = true;
			}

		}
		catch (Exception ex){}

		return toReturn; 
	}

	
}
