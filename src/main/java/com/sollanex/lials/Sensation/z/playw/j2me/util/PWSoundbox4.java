package com.sollanex.lials.Sensation.z.playw.j2me.util;

/**
 * Sound box; loading and playback are not implemented here.
 */
public class PWSoundbox4
{
	public final static int NO_SOUND = -1;
	public final static int MAX_ELEMENTS = 12;
	/**
	 * The static instance of the singleton.
	 */
	private static MultiPlayer instance;
	public static long lastTimePlayWasDone;
	/**
	 * Content types
	 */
	private static final String _CTYPE_MP3_ = "audio/mp3";
	private static final String _CTYPE_WAV_ = "audio/wav";
	private static final String _CTYPE_MIDI_ = "audio/midi";
	private static final String _CTYPE_MP4_ = "audio/mp4";
	private static final String _CTYPE_AMR_ = "audio/amr";
	/**
	 * The max; min value of volume
	 */
	public static final byte _MAX_VOLUME_ = 100;
	public static final byte _MIN_VOLUME_ = 0;

	public static byte _DEFAULT_VOLUME_ = 100;
	private static byte lastSoundIndex;
	/**
	 * Is music activated or not?
	 */
	private boolean musicActive;
	private byte volume;
	private static byte actualSoundIndex;
	/**
	 * The media types supported by the device.
	 */
	private String mediaTypesSupported[];

	/**
	 * Indexed in the order used by determineSupportedFormats: 0 midi, 1 wav, 2 mp3, 3 amr. mp4 has
	 * no entry here.
	 */
	private boolean[] supported = new boolean[4]; // true si el tipo está soportado

	// Index of each kind of data in supported
	// 0 - midi
	// 1 - wav
	// 2 - mp3
	// 3 - amr

	private PWSoundbox4()
	{
		// -1 matches NO_SOUND and means no sound is current or loaded.
		actualSoundIndex = -1;
		lastSoundIndex = -1;
		lastTimePlayWasDone = -1;
		musicActive = true;
		volume = _DEFAULT_VOLUME_;
	}

	/**
	 * Checks to see if a specified content type is supported in this
	 * implementation of the MMAPI.
	 *
	 * @param cType content type
	 * @return boolean value; true if the content type is supported; false
	 * otherwise.
	 */
	private final boolean contentTypeSupported(String cType)
	{
		// mediaTypesSupported must be non-null before this is called.
		int nTypes = mediaTypesSupported.length;

		for (int i = 0; i < nTypes; i++)
		{
			if (cType.equals(mediaTypesSupported[i]))
			{
				return true;
			}
		}

		return false;
	}

	// This method stores a boolean value (supported or not) for
	// each of the content types listed above.
	// This value is determined by calling the contentTypeSupported()
	// method above.
	private final void determineSupportedFormats()
	{
		// The default branch handles i == 3, which is amr.
		for (int i = 0; i < 4; i++)
		{
			String type;

			switch (i)
			{
				case 0:
					type = _CTYPE_MIDI_;
					break;
				case 1:
					type = _CTYPE_WAV_;
					break;
				case 2:
					type = _CTYPE_MP3_;
					break;
				default:
					type = _CTYPE_AMR_;
					break;
			}

			supported[i] = contentTypeSupported(type);
		}
	}

	/**
	 * Determines the content type of a given filename by looking at the end
	 * characters (file extnsion) of the filename string. Matches the string
	 * against .mid (midi) .wav .amr .mp3 .mp4
	 *
	 * @param fn file name
	 * @return The corresponding content-type.
	 */
	private final String determineContentType(String fn)
	{
		String fnames[] = new String[5];
		String ct[] = new String[5];
		String name = null;

		fnames[0] = ".mid";
		ct[0] = _CTYPE_MIDI_;

		fnames[1] = ".wav";
		ct[1] = _CTYPE_WAV_;

		fnames[2] = ".amr";
		ct[2] = _CTYPE_AMR_;

		fnames[3] = ".mp3";
		ct[3] = _CTYPE_MP3_;

		fnames[4] = ".mp4";
		ct[4] = _CTYPE_MP4_;

		// The extension is taken from the last dot and compared without regard to case. An
		// unlisted extension returns null. A name with no dot makes lastIndexOf return -1, and
		// substring then throws StringIndexOutOfBoundsException.
		String s = fn.substring(fn.lastIndexOf('.')).toLowerCase();

		if (s.equals(fnames[0]))
			name = ct[0];
		else if (s.equals(fnames[1]))
			name = ct[1];
		else if (s.equals(fnames[2]))
			name = ct[2];
		else if (s.equals(fnames[3]))
			name = ct[3];
		else if (s.equals(fnames[4]))
			name = ct[4];

		return name;
	}

	/**
	 * Carga de sonidos no implementada
	 *
	 * @param fileName
	 * @return Siempre NO_SOUND
	 */
	public final byte loadSound(String fileName)
	{
		return NO_SOUND;

	}

	public final void play(byte playerId)
	{

	}


	public byte getActualPlayingSound()
	{
		return actualSoundIndex;
	}

	public void stopAll()
	{
		// Covers ids 0 to MAX_ELEMENTS-1, which is 0 to 11.
		for (byte i = 0; i < MAX_ELEMENTS; i++)
			stop(i);
	}

	public void stop(byte aSoundId)
	{
		actualSoundIndex = NO_SOUND;
	}


	public void unloadAll()
	{
		// With lastSoundIndex at -1 nothing is loaded, so the loop does not run.
		for (int i = 0; i <= lastSoundIndex; i++)
			unload(i);
		lastSoundIndex =  NO_SOUND;
	}

	/**
	 * Descarga un sonido
	 *
	 * @param aSoundId
	 */
	private void unload(int aSoundId)
	{
	}
}
