/*
 * Keeps one MediaPlayer per entry of soundFiles, all created when the object is built. playMusic
 * makes one of them current, pausing the previous one, and stopAll pauses the current one. The
 * array is static, so each new instance replaces the players shared by every instance.
 */
package com.sollanex.lials.Tab.z.playw.j2me.util;

import android.media.MediaPlayer;

import com.sollanex.lials.Tab.z.playw.lils.MainCanvas;
import com.sollanex.lials.Tab.z.playw.lils.MidLials;
import com.sollanex.lials_googleplay.R;

public class MultiPlayer {
	public static MediaPlayer[] player_ = null; 
	public static int[] soundFiles = {R.drawable.menu,R.drawable.chiringuito,R.drawable.end};
    public static final byte AUDIO_MODE_OFF = 0;
    public static final byte AUDIO_MODE_ON = 1;
    public int audioMode = AUDIO_MODE_OFF;
    public int tempLoop;
    
    int prevSoundIndex = -1;
	MediaPlayer player;

    public MultiPlayer() throws Exception {
    	
        // An id of 0 leaves its slot null; playMusic and stopAll check for null before use.
        player_ = new MediaPlayer[soundFiles.length];
        
        for (int i=0;i<soundFiles.length;i++){
        	
        	if(soundFiles[i]!=0)
			player_[i] = MediaPlayer.create(MidLials.context, soundFiles[i]);
        	
        	
        }
		player = null;
    }

    
    public void preLoad() {
    	audioMode = AUDIO_MODE_OFF;

    }

    public void setMode(int audioMode) {
        this.audioMode = audioMode;
        if (this.audioMode == AUDIO_MODE_OFF) {
            stopAll();
        }
    }

    public int getMode() {
        return audioMode;
    }

    /**
     * Out-of-range indexes are ignored; audioMode is not checked here.
     */
    public void playMusic(int soundIndex, int plays) {
        if (soundIndex < 0 || soundIndex >= soundFiles.length) {
            return;
        }
    	
    	MainCanvas.lastSoundIndex = (byte) soundIndex;
        try {
        	// Only a different player that is playing is paused, and a track that is already
        	// playing keeps running rather than restarting.
        	if (player != null && player != player_[soundIndex] && player.isPlaying()) player.pause();
        	player = player_[soundIndex];
		
        	if(player!=null)
			if(!player.isPlaying())
			{
				player.seekTo(0);
				player.setVolume(50, 200);
				player.start();
				// The calling thread blocks for 200 ms after each start.
				Thread.sleep(200);
			}

        	

        } catch (Exception ignored) {
        }
    }


    public final void stopAll() {
    	

        try{
            	if(player!=null){
                	// -1 marks that no track is current; the player is only paused, so playMusic
                	// can rewind and start it again.
                	MainCanvas.lastSoundIndex = -1;
                	player.pause();
            }

        }
        catch(Exception e) {
			
		}
    
    }

    public boolean isPlaying() {
        boolean result;
        try {
            
        	if(player!=null)
        	result = player.isPlaying();
        	else result = false;


        } catch (Exception e) {
            result = false;
        }
        return result;
    }


}
