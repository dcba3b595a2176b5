/*
 * Tracks sound slot indices and maps audio file names to MIME content types, which it can check
 * against a list of supported types. Sound slot state is held in static fields, which the private
 * constructor resets to NO_SOUND. stopAll and unloadAll walk the slot range and clear that state.
 */
package com.sollanex.lials.Tab.z.playw.j2me.util;

public class PWSoundbox4 {
	public static final int MAX_ELEMENTS					= 12;
	public static final int NO_SOUND						= -1;

	public static final byte _MAX_VOLUME_ 					= 100;
	public static final byte _MIN_VOLUME_ 					= 0;
	
	private static final String _CTYPE_MIDI_ 				= "audio/midi";
	private static final String _CTYPE_WAV_ 				= "audio/wav";
	private static final String _CTYPE_AMR_ 				= "audio/amr";
	private static final String _CTYPE_MP3_ 				= "audio/mp3";
	private static final String _CTYPE_MP4_ 				= "audio/mp4";

	public static byte _DEFAULT_VOLUME_ 					= 100;

	private String[] mediaTypesSupported;
	/**
	 * Holds one flag per checked format, in the order MIDI, WAV, MP3, AMR. This is not the order
	 * the constants are declared in, and MP4 has no entry.
	 */
	private boolean[] supported = new boolean[4];

	private static byte actualSoundIndex;

	private static byte lastSoundIndex;

	public static long lastTimePlayWasDone;

	private boolean musicActive								= true;
	private byte volume										= _DEFAULT_VOLUME_;

	private static MultiPlayer instance = null;

	private PWSoundbox4() {
		actualSoundIndex = NO_SOUND;
		lastSoundIndex = NO_SOUND;
		lastTimePlayWasDone = NO_SOUND;
	}

	/**
	 * Does a linear search for an exact, case-sensitive match of cType in mediaTypesSupported.
	 */
	private final boolean contentTypeSupported( String cType) {
		int nTypes = mediaTypesSupported.length;

		for ( int i=0; i< nTypes ; i++) {
			if ( cType.equals( mediaTypesSupported[i]) )
				return true;
		}
		return false;
	}

	private final void determineSupportedFormats() {
		String cType;
		for ( int i=0; i< 4 ; i++) {
			switch ( i) {
			case 0: {
				cType = _CTYPE_MIDI_;
				break;
			}
			case 1: {
				cType = _CTYPE_WAV_;
				break;
			}
			case 2: {
				cType = _CTYPE_MP3_;
				break;
			}
			default: {
				cType = _CTYPE_AMR_;
				break;
			}
			}
			supported[i] = contentTypeSupported( cType);
		}
	}

	/**
	 * Takes the text from the last dot onward and lowercases it, so "theme.MID" gives ".mid" and
	 * maps to audio/midi. An unknown extension gives null. A name with no dot makes lastIndexOf
	 * return -1, and substring(-1) then throws StringIndexOutOfBoundsException.
	 */
	private final String  determineContentType( String fn) {
		String  ext	= fn.substring( fn.lastIndexOf('.')).toLowerCase();

		return ext.equals(".mid") ? _CTYPE_MIDI_ :

			ext.equals(".wav") ? _CTYPE_WAV_ :

				ext.equals(".amr") ? _CTYPE_AMR_ :

					ext.equals(".mp3") ? _CTYPE_MP3_ :
						
						ext.equals(".mp4") ? _CTYPE_MP4_ : null;
	}
	
	public final byte loadSound( String filename) {
		byte result								= NO_SOUND;
		return result;
	}
	
	public final void play( byte index) {
		
	}
	
	public byte getActualPlayingSound() {
		return actualSoundIndex;
	}

	/**
	 * Calls stop for each slot from 0 to MAX_ELEMENTS - 1, which is 0 to 11.
	 */
	public void stopAll() {
		for ( byte i =0; i< PWSoundbox4.MAX_ELEMENTS; i++) {
			stop( i);
		}
	}

	public void stop( byte index) {
		actualSoundIndex = -1;
	}
	
	public void unloadAll() {
		// The bound is inclusive, so slots 0 through lastSoundIndex are visited. When
		// lastSoundIndex is NO_SOUND (-1), the loop body does not run.
		for ( int i=0; i<= lastSoundIndex; i++) {
			unload( i);
		}
		lastSoundIndex = NO_SOUND;
	}
	
	private void unload( int index) {
		
	}	
}
