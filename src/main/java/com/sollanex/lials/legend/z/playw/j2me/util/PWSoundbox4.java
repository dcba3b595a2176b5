/*
 * Keeps sound bookkeeping: content-type constants, a per-format support table, the current and
 * highest sound indexes, and a volume default. Support is found by matching the MIDI, WAV, MP3 and
 * AMR types in that order against mediaTypesSupported. A resource's type comes from its file
 * extension. stop and stopAll only reset actualSoundIndex to -1.
 */
package com.sollanex.lials.legend.z.playw.j2me.util;

public class PWSoundbox4 {



	// max simultaneus playing sounds/midis
	public static final int MAX_ELEMENTS = 12;
	
	private static MultiPlayer instance;
	/**
	 * One flag per format, filled by determineSupportedFormats: 0 MIDI, 1 WAV, 2 MP3, 3 AMR.
	 */
	private boolean supported[] = new boolean[4];
	private String mediaTypesSupported[];
	public final static int NO_SOUND = -1;
	// volume	


	private boolean musicActive = true; // active by default
	private byte volume = _DEFAULT_VOLUME_;
	public static byte _DEFAULT_VOLUME_ = 100; // max by default
	public static final byte _MAX_VOLUME_ = 100;
	public static final byte _MIN_VOLUME_ = 0;
	
	
	/**
	 * Exact, case-sensitive linear match. mediaTypesSupported must be non-null, since its length
	 * is read first.
	 */
	private final boolean contentTypeSupported ( String cType ) {

		final int nTypes = mediaTypesSupported.length;

		for ( int i = 0; i < nTypes; ++i ) {
			if ( cType.equals( mediaTypesSupported[i] )) {
				return true;
			}
		}
		return false;
	}

	private final void determineSupportedFormats () {
		for(int i=0; i<4;i++){
			String ct=null;
			switch(i){			 
			 case 0: ct=_CTYPE_MIDI_; break;			
			 case 1: ct=_CTYPE_WAV_; break;			
			 case 2: ct=_CTYPE_MP3_; break;			 			 
			 default: ct=_CTYPE_AMR_; break; 
			}
			boolean   s=contentTypeSupported(ct);		 			
			supported[i]=s; 
		}		
	}

	private final String determineContentType(String soundResource ) {
		// Takes everything from the last dot and lower-cases it, so "Theme.MID" gives ".mid" and
		// then audio/midi. A name with no dot makes lastIndexOf return -1, and substring then
		// throws.
		String extension = soundResource.substring( soundResource.lastIndexOf( '.' )).toLowerCase();
		// Any extension not listed yields null.
		return
			extension.equals( ".mid" )  ? _CTYPE_MIDI_ :
			extension.equals( ".wav" )  ? _CTYPE_WAV_ :
			extension.equals( ".amr" )  ? _CTYPE_AMR_ :
			extension.equals( ".mp3" )  ? _CTYPE_MP3_ :
			extension.equals( ".mp4" )  ? _CTYPE_MP4_ : null;
	}

	   private static final String _CTYPE_MIDI_ = "audio/midi";
	   private static final String _CTYPE_WAV_  = "audio/wav";
	   private static final String _CTYPE_AMR_  = "audio/amr";
	   private static final String _CTYPE_MP3_  = "audio/mp3";
	   private static final String _CTYPE_MP4_  = "audio/mp4";
	
	   private static byte actualSoundIndex;
	   private static byte lastSoundIndex;
       
	   public static long lastTimePlayWasDone;
	
	private PWSoundbox4(){
		actualSoundIndex=-1;
		lastSoundIndex=-1;
		// All three start at -1, meaning no current sound, none loaded and no play time yet.
		lastTimePlayWasDone=-1;
	}
	
	public final byte loadSound(String soundResource ) { 
	return -1;
		 	  
	}
	
	public final void play( byte playerId ){
	}
	
	
	public byte getActualPlayingSound(){
		return actualSoundIndex;
	}

	

	public void stopAll(){
		// Visits ids 0 through 11, one for each of the MAX_ELEMENTS slots.
		for(byte b=0;b<MAX_ELEMENTS;b++) stop(b);	
	}

	
	
	// clears the current playing sound index
	public void stop(byte aSoundId) {		
		actualSoundIndex=-1;
	}
	
	// unload all sound
	public void unloadAll() {    
		// Walks ids 0 through lastSoundIndex inclusive. With the initial -1 the loop body never
		// runs.
		for(int i=0;i<=lastSoundIndex;i++) unload(i);
		lastSoundIndex=-1;
	}
	
	
	private void unload(int aSoundId){
	}


}
