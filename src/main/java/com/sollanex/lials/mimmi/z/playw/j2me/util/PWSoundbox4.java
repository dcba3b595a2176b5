package com.sollanex.lials.mimmi.z.playw.j2me.util;

/**
 * Sound facade whose load and play are empty; only the index bookkeeping is active.
 */
public class PWSoundbox4
{
	// Constantes

	// Volumenes
	public static byte _DEFAULT_VOLUME_ = 100;
	public static final byte _MIN_VOLUME_ = 0;
	public static final byte _MAX_VOLUME_ = 100;

	// Tipos de contenido
	private static final String _CTYPE_MIDI_ = "audio/midi";
	private static final String _CTYPE_WAV_ = "audio/wav";
	private static final String _CTYPE_AMR_ = "audio/amr";
	private static final String _CTYPE_MP3_ = "audio/mp3";
	private static final String _CTYPE_MP4_ = "audio/mp4";

	// Sonidos adicionales
	public static final int NO_SOUND = -1;
	public static final int MAX_ELEMENTS = 12;

	/**
	 * Static state shared by every instance, reset to NO_SOUND by the private constructor.
	 */
	private static byte actualSoundIndex;
	private static byte lastSoundIndex;
	public static long lastTimePlayWasDone;

	// Variables
	private String[] mediaTypesSupported;
	/**
	 * Four slots in the order MIDI, WAV, MP3, AMR, set by determineSupportedFormats; MP4 has no
	 * slot.
	 */
	private boolean[] supported = new boolean[4];
	private static MultiPlayer instance;
	private boolean musicActive = true;
	private byte volume = _DEFAULT_VOLUME_;

	private PWSoundbox4()
	{
		actualSoundIndex = NO_SOUND;
		lastSoundIndex = NO_SOUND;
		lastTimePlayWasDone = -1;
	}

	/**
	 * Busca por todo el array de strings de contentypes
	 * soportados.
	 * 
	 * @param cType
	 *            Tipo de audio a buscar
	 * @return Devuelve true si está soportado el tipo de audio y false si no
	 */
	private final boolean contentTypeSupported(String cType)
	{
		// mediaTypesSupported is never assigned in this class, so calling this as shown throws
		// NullPointerException.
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

	/**
	 * Nos dice a través del método contentTypeSupported que tipo de audio está
	 * soportado
	 */
	private final void determineSupportedFormats()
	{
		for (int i = 0; i < supported.length; i++)
		{

			String contentType;
			switch (i)
			{
			case 0:
			// The default label is unreachable because i only runs from 0 to 3.
			default:
				contentType = _CTYPE_MIDI_;
				break;
			case 1:
				contentType = _CTYPE_WAV_;
				break;
			case 2:
				contentType = _CTYPE_MP3_;
				break;
			case 3:
				contentType = _CTYPE_AMR_;
				break;
			}

			supported[i] = contentTypeSupported(contentType);
		} // for
	}

	private final String determineContentType(String fn)
	{

		// guardo la extensión del nombre del fichero, pero
		// cortando desde el último punto en adelante
		String ext = fn.substring(fn.lastIndexOf('.')).toLowerCase();

		if (ext.equals(".mid"))
			return _CTYPE_MIDI_;
		else if (ext.equals(".wav"))
			return _CTYPE_WAV_;
		else if (ext.equals(".amr"))
			return _CTYPE_AMR_;
		else if (ext.equals(".mp3"))
			return _CTYPE_MP3_;
		else if (ext.equals(".mp4"))
			return _CTYPE_MP4_;
		else
			return null;
	}

	/**
	 * Always returns -1, which equals NO_SOUND.
	 */
	public final byte loadSound(String fileName)
	{
		return -1;
	}// loadSound

	/**
	 * Reproduce el audio del índice indicado
	 * 
	 * @param aSoundId
	 *            Índice del audio a reproducir
	 */
	public final void play(byte aSoundId)
	{	}// play

	/**
	 * Indica que sonido está sonando
	 * 
	 * @return El índice del sonido actual, o NO_SOUND si no hay ninguno
	 */
	public byte getActualPlayingSound()
	{
		return actualSoundIndex;
	}

	/**
	 * Para TODOS los audios, cualquiera que sea su índice
	 */
	public void stopAll()
	{
		// Tries every slot 0 to 11, yet stop ignores its argument and the first call clears the
		// current sound.
		for (byte i = 0; i < MAX_ELEMENTS; i++)
			stop(i);
	}

	/**
	 * Para el audio indicado
	 * 
	 * @param aSoundId
	 *            Índice del audio a parar
	 */
	public void stop(byte aSoundId)
	{
		// stop resets actualSoundIndex whatever id is passed.
		if (actualSoundIndex == NO_SOUND)
		{
			return;
		}

		actualSoundIndex = NO_SOUND;
	}

	/**
	 * Elimina todos los audios
	 */
	public void unloadAll()
	{
		// Runs nothing while lastSoundIndex is -1, which is its value after construction.
		for (int i = 0; i <= lastSoundIndex; i++)
			unload(i);
		lastSoundIndex = -1;
	}

	private void unload(int aSoundId)
	{
	}
}
