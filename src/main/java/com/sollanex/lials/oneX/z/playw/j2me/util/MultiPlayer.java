package com.sollanex.lials.oneX.z.playw.j2me.util;

import android.media.MediaPlayer;

import com.sollanex.lials.oneX.z.playw.lils.MainCanvas;
import com.sollanex.lials.oneX.z.playw.lils.MidLials;
import com.sollanex.lials_googleplay.R;

public class MultiPlayer {
	
	/**
	 * These are the resource ids indexed by playMusic; an id of 0 leaves that slot with no player.
	 */
	public static int[] soundFiles = new int[] { R.drawable.menu , R.drawable.chiringuito, R.drawable.end} ;
		
	public static final byte AUDIO_MODE_OFF	=	0;
	public static final byte AUDIO_MODE_ON	=	1;
	
	public static MediaPlayer player_[]=null;

	MediaPlayer player ;
	
	int prevSoundIndex			=	-1;
	public int tempLoop ;
	public int audioMode		=	AUDIO_MODE_OFF;

	public MultiPlayer() throws Exception {


		// Every instance replaces the static player_ array, so all instances share the players of
		// the last one created.
		player_ = new MediaPlayer[soundFiles.length];
		for ( int i = 0; i < soundFiles.length; ++i ) {
			if ( soundFiles[i] != 0 ) {
				player_[i] = MediaPlayer.create(MidLials.context,soundFiles[i]);
			}
		}	
		player=null;
	}

	/** Resets the audio mode to off. */
	public void preLoad() {
		audioMode = AUDIO_MODE_OFF;
	}

	/**
	 * Sets the audio mode and updating it.
	 * @param mode - Receives the audio mode.
	 */
	public void setMode( int mode ) {
		audioMode = mode;

		if ( audioMode == AUDIO_MODE_OFF ) {
			stopAll();
		}
	}

	/**
	 * Returns the audio mode.
	 * @return - Returns the audio mode.
	 */
	public int getMode() {
		return audioMode;

	}

	/**
	 * Plays the sound at the given index, unless it is already playing.
	 * @param soundIndex - Receives the index of the play.
	 * @param loop - Receives the loop to be played.
	 */
	public void playMusic( int soundIndex, int loop ) {

		if ( soundIndex >= 0 && soundIndex < soundFiles.length ) {
			MainCanvas.lastSoundIndex = (byte)soundIndex ;
			try{
				if ( player != null && player != player_[soundIndex] && player.isPlaying() ) player.pause();
				player = player_[soundIndex];

				if ( player != null && !player.isPlaying() ) {
					player.seekTo(0);
					// The left and right volumes differ here.
					player.setVolume(50f, 200f);
					player.start();
					// The calling thread is blocked for 200 ms after each start.
					Thread.sleep(200);
				}
			}catch( Exception ex){
			}
		}
	}
	
	
	/** Pauses the current sound. */
	public final void stopAll() {
		try {
			// Only the player last chosen by playMusic is paused; playMusic pauses the one before
			// when it switches to another.
			if ( player != null ) {
				MainCanvas.lastSoundIndex = -1 ;
				player.pause();
			}
		}
		catch( Exception ex ){}
	}
	
	public boolean isPlaying(){
		try{
			if(player!=null && player.isPlaying())
				return true;
			}catch(Exception e){
				return false;
				}
		return false;
	}
}
