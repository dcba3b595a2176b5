package com.sollanex.lials.droid.z.playw.j2me.util;

/**
 * Sound facade whose load and play methods do nothing; only the index bookkeeping and format
 * checks hold state.
 */
public class PWSoundbox4
{
	public static final int MAX_ELEMENTS = 12;
 
	public static final byte _MAX_VOLUME_ = 100;
	public static final byte _MIN_VOLUME_ = 0;
	public static byte _DEFAULT_VOLUME_ = 100;
 

	public static final int NO_SOUND = -1;

	private static final String _CTYPE_AMR_ = "audio/amr";
	private static final String _CTYPE_MP4_ = "audio/mp4";
	private static final String _CTYPE_MP3_ = "audio/mp3";
	private static final String _CTYPE_WAV_ = "audio/wav";
	private static final String _CTYPE_MIDI_ = "audio/midi";
	 
	// index for content types in soundbox componentes array
	private boolean[] supported = new boolean[ 4 ];
	
   
	private static MultiPlayer instance;

	public static long lastTimePlayWasDone;
	private static byte actualSoundIndex; // the index of the sound actually playing
	private static byte lastSoundIndex;
	 
	private String[] mediaTypesSupported;
	 
	private boolean musicActive; // music enabled, disabled

	// volume of actual Volume
	private byte volume;	 

	/**
	 * Private constructor, and no factory is shown, so the class is only built from inside itself.
	 */
	private PWSoundbox4 (  )
	{ 
		actualSoundIndex = -1;
		lastSoundIndex = -1;
		lastTimePlayWasDone = -1;
		musicActive = true;
		volume = _DEFAULT_VOLUME_;
	}
	
	/**
	 * Check if a specific content type is available on the running platform.
	 * 
	 */
	private final boolean contentTypeSupported( String cType )
	{
		// mediaTypesSupported is never assigned here, so this throws NullPointerException unless
		// it is set first.
		int nTypes = mediaTypesSupported.length;
 
		for (int i = 0; i < nTypes; ++i )
		{
			if ( cType.equals( mediaTypesSupported[ i ] ) )
			{
				return true;
			}
		}	
		
		return false;
	}
	
	/**
	 * Determine all the supported content types.
	 */
	private final void determineSupportedFormats()
	{
		// For every type MIDI, WAV, MP3 and AMR that must be checked, add it to this array ;-)
		int nTypes = supported.length;
		String type;
		
		for (int i = 0; i < nTypes; ++i)
		{
			switch ( i )
			{
				case 0:
				{
					type = _CTYPE_MIDI_;
					
				} break;
								
				case 1:
				{
					type = _CTYPE_WAV_;
					
				} break;
								
				case 2:
				{
					type = _CTYPE_MP3_;
					
				} break;
								
				// Index 3 and anything after it map to AMR.
				default: 
				{
					type = _CTYPE_AMR_;					
				}
			}
			
			// Store the supported (true) / unsupported (false) status into 
			// the array
			supported[ i ] = contentTypeSupported( type );
		}
	}
	
	/**
	 * Based on the filename extensions, we try to "guess" a "correct" content type
	 * 
	 * @param filename
	 */
	private final String determineContentType( String filename )
	{
		//Asumimos que tenemos cargado el multimedia type, y nos fijamos la extensi√≥n
		String s = filename.substring( filename.lastIndexOf('.') ).toLowerCase();
		
		if (s.equals(".mid")) {
			return _CTYPE_MIDI_;
		} else if (s.equals(".wav")) {
			return _CTYPE_WAV_;
		} else if (s.equals(".amr")) {
			return _CTYPE_AMR_;
		} else if (s.equals(".mp3")) {
			return _CTYPE_MP3_;
		} else if (s.equals(".mp4")) {
			return _CTYPE_MP4_;
		}
					
		// Returns null for any other extension, so callers must check for null.
		return null;
	}

	/**
	 * Sound loading is not supported; always returns NO_SOUND.
	 * 
	 * @param fileName
	 *            The file name of the sound.
	 */
	public final byte loadSound( String fileName )
	{
		// The int constant -1 fits in the byte return type without a cast because it is a
		// compile-time constant.
		return NO_SOUND;

	}

	 
	private void unload(int aSoundId)
	{	
	}

	public final void play( byte playerId )
	{
 
	}
 
	
	
	/**
	 * Returns the sound Id of the actually playing sound
	 */
	public byte getActualPlayingSound()
	{
		return actualSoundIndex;
	}

	/**
	 * Stop all sounds.
	 */
	public void stopAll()
	{ 
		// Walks all MAX_ELEMENTS ids, 0 to 11, whether or not any were loaded.
		for ( byte i=0;i< MAX_ELEMENTS; i++)
		{
			stop( i );
		}
	}

 
	public void stop( byte aSoundId )
	{
		actualSoundIndex = -1;
	}

	 
	/**
	 * Free memory by unloading all sounds
	 */
	public void unloadAll()
	{  
		// Inclusive bound: when lastSoundIndex is -1 the loop body never runs.
		for (int i = 0; i <= lastSoundIndex ; i++ )
		{
			unload( i );
		}
		 
		lastSoundIndex = -1;
	}
 
}
