/*
 * Plays one of a fixed list of raw audio resources at a time through Android MediaPlayer. The
 * constructor builds one player per resource into the static array up front. playMusic then
 * switches the current player, pausing the previous one, and starts the new one from the
 * beginning. setMode with AUDIO_MODE_OFF pauses it through stopAll. playMusic records the chosen
 * index in MainCanvas.lastSoundIndex, and stopAll sets that to -1.
 */
package com.sollanex.lials.Galaxy_Note.z.playw.j2me.util;

import android.media.MediaPlayer;

import com.sollanex.lials.Galaxy_Note.z.playw.lils.MainCanvas;
import com.sollanex.lials.Galaxy_Note.z.playw.lils.MidLials;
import com.sollanex.lials_googleplay.R;

public class MultiPlayer{

	public static final byte AUDIO_MODE_OFF=0;
	public static final byte AUDIO_MODE_ON =1;
	public int tempLoop;

	public static int soundFiles[]={
		
		R.drawable.menu,
		R.drawable.chiringuito,
		R.drawable.end,
		
	};
	
	public static MediaPlayer player_[]=null;
	
	/**
	 * int indicating\controlling the audio mode
	 */
	public int audioMode=AUDIO_MODE_OFF;

	int prevSoundIndex=-1;
	MediaPlayer player;
	
	public MultiPlayer() throws Exception{
		player_=new MediaPlayer[soundFiles.length];
		for(int i=0;i<soundFiles.length;++i){
			// A zero resource id leaves a null entry, and playMusic returns early for that index.
			if(soundFiles[i]!=0){
				player_[i]=MediaPlayer.create(MidLials.context,soundFiles[i]);
			}
		}
		player=null;
	}
	
	public void preLoad(){
		audioMode=AUDIO_MODE_OFF;
	}

	/**
	 * Sets the audio mode
	 * @param nmode New audio mode ON or OFF
	 */
	public void setMode(int nmode){
		audioMode=nmode;
		if (audioMode==AUDIO_MODE_OFF) stopAll();
	}

	/**
	 * Retrieves the audio mode
	 */
	public int getMode(){
		return audioMode;
	}

	/**
	 * Plays music
	 * @param sound_index music index to play
	 * @param loop number of loops
	 */
	public void playMusic(int sound_index,int loop){

		if (sound_index<0||sound_index>=soundFiles.length) return;
		MainCanvas.lastSoundIndex=(byte)sound_index;
		try{
			// Pauses only a different player, so asking again for the current track leaves it
			// playing.
			if (player!=null&&player!=player_[sound_index]&&player.isPlaying()) player.pause();
			player=player_[sound_index];
			// An already playing track returns here without seeking, so repeated calls never
			// restart it.
			if (player==null||player.isPlaying()) return;
			player.seekTo(0);
			player.setVolume(50, 200);
			player.start();
			Thread.sleep(200);
		}
		catch(Exception e){
			}
	}
	
	public final void stopAll(){
		try{
			if(player!=null){
				MainCanvas.lastSoundIndex=-1;
				player.pause();
				
				
				
			}
		}catch (Exception e) {
		}
		
	}

	public boolean isPlaying(){
		try{
			if (player!=null&&player.isPlaying()){
				return true;
			}
			else{
				return false;
			}
		}catch (Exception e) {
			return false;
		}
		

	}



}
