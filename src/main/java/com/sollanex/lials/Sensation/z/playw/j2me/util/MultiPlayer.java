/*
 * Plays tracks from a fixed resource list. The constructor creates one MediaPlayer per entry from
 * MidLials.context into the static player_ array, and player points at the current one. playMusic
 * pauses a different track that is playing, restarts the chosen one from the start and records its
 * index in MainCanvas.lastSoundIndex, which stopAll resets to -1.
 */
package com.sollanex.lials.Sensation.z.playw.j2me.util;

import android.media.MediaPlayer;

import com.sollanex.lials.Sensation.z.playw.lils.MainCanvas;
import com.sollanex.lials.Sensation.z.playw.lils.MidLials;
import com.sollanex.lials_googleplay.R;

public class MultiPlayer {
	MediaPlayer player ;
  public static final byte AUDIO_MODE_OFF = 0;
  public static final byte AUDIO_MODE_ON = 1;
	public static   MediaPlayer[] player_=null;

  public int audioMode=AUDIO_MODE_OFF;
  int prevSoundIndex=-1;
  
  public static int [] soundFiles={
  		  R.drawable.menu,
		  R.drawable.chiringuito,
		  R.drawable.end,
	}	;  

  public int tempLoop;
 


  public MultiPlayer() throws Exception{
    //initiate sounds
	  player_ = new  MediaPlayer[soundFiles.length];
      for (int i = 0; i < (soundFiles.length); i++) {
        // A 0 entry leaves its slot null, and playMusic skips a null player.
        if(soundFiles[i]!=0){
           player_[i] = MediaPlayer.create(MidLials.context, soundFiles[i]);
        }
      }
    player=null;
  }

  public void preLoad() {
    audioMode=AUDIO_MODE_OFF;
  }
/**
 * Switching to AUDIO_MODE_OFF pauses the current track.
 */
public void setMode(int mode){
		audioMode=mode;
		if(audioMode==AUDIO_MODE_OFF)
		stopAll();
	}


	public int getMode(){
		return audioMode;
	}

  public void playMusic(int soundIndex, int loop) {
    if(soundIndex >= 0 && soundIndex < soundFiles.length){
      MainCanvas.lastSoundIndex =(byte) soundIndex;
    	try {
			// Only a different player that is playing gets paused; picking the track already
			// playing leaves it running without a restart.
			if (player != null && player != player_[soundIndex] && player.isPlaying()) player.pause();
			player = player_[soundIndex];
			if (player !=null&&!player.isPlaying()){
				player.seekTo(0);
				player.setVolume(50.0f, 200.0f);
				player.start();

				// Blocks the calling thread for 200 ms after starting.
				Thread.sleep(200);
			}
			}
		catch (Exception e) {}
      					

    }
  }



  public final void stopAll() {
  	try {
if (player!=null){
    	MainCanvas.lastSoundIndex = -1;
player.pause();
      			
    	}
	}
	catch (Exception e) {}
  }


	public boolean isPlaying(){
		boolean result=false;
		try {
			if  (player!=null&&player.isPlaying())
			result=true;
			}
		catch (Exception e) {}

		 return result;
		}

}
