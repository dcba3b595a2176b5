package com.sollanex.lials.oneX.z.playw.j2me.util;

/**
 * Nos permite gestinar una serie de sonidos, referenciados por su indice.
 */
public class PWSoundbox4 {
	public static final int MAX_ELEMENTS = 12;

	public static final int NO_SOUND = -1;

	/*
	 * Fromatos soportados MID Audio MIDI AMR Audio AMR MP3 Audio MPEG-1 Layer3 Mp4
	 */

	private static final String _CTYPE_MIDI_ = "audio/midi";
	private static final String _CTYPE_WAV_ = "audio/wav";
	private static final String _CTYPE_AMR_ = "audio/amr";
	private static final String _CTYPE_MP3_ = "audio/mp3";
	private static final String _CTYPE_MP4_ = "audio/mp4";

	/* El volumen maximo */
	public static final byte _MAX_VOLUME_ = 100;

	/* Y minimo */
	public static final byte _MIN_VOLUME_ = 0;

	/* Por defecto usar estoi */
	public static byte _DEFAULT_VOLUME_ = 100;

	/* Una intancia para siempre jamás */
	private static MultiPlayer instance;

	/***
	 * * Los tipos de sonidos soportados
	 */
	private String[] mediaTypesSupported;

	/**
	 * * Array de tipos soportados. El indice es el tipo, y el contenido si está soportado o no. De esta
	 * manera el array sabe lo que se puede reproducir.
	 */
	private boolean[] supported = new boolean[4];

	/**
	 * Siempre sabemos cual es el sonido actual
	 */
	private static byte actualSoundIndex;

	/**
	 * El últimos sonido cargado
	 */
	private static byte lastSoundIndex;

	/** Cuando fue la última vez que se reprodujo un sonido */
	public static long lastTimePlayWasDone;

	/** La música -solo se reproduce una cosa tipicamente está activa */
	private boolean musicActive;

	/** el volumen de la musica, por defecto _DEFAULT_VOLUME_ */
	private byte volume;

	private PWSoundbox4() {
		// NO_SOUND is the int -1 narrowed into a byte field, and it keeps the value -1.
		actualSoundIndex = NO_SOUND;
		lastSoundIndex = NO_SOUND;
		lastTimePlayWasDone = -1;

		musicActive = true;

		volume = _DEFAULT_VOLUME_;
	}

	private final boolean contentTypeSupported(final String type) {
		boolean result = false;
		int nTypes = mediaTypesSupported.length;
		for (int i = 0; i < nTypes; i++) {
			// The passed type must not be null. mediaTypesSupported is never assigned in this
			// class, so calling this as things stand throws a NullPointerException.
			if (type.equals(mediaTypesSupported[i])) {
				result = true;
				// recorrmos hasta que encotremos uno q se encuentre dentro
				break;
			}
		}
		return result;
	}

	private final void determineSupportedFormats() {
		int native_ = 4;
		// Counts down from 3 to 0; index 3 falls to the default branch and maps to AMR, and MP4 is
		// never checked.
		for (int i = native_; --i >= 0;) {
			String type = "";
			switch (i) {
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

	/***
	 * Find the type for the given resourcename
	 * 
	 * @param aResName String resource name
	 * @return String content type
	 */
	private final String determineContentType(String aResName) {
		// The name must contain a '.', or lastIndexOf returns -1 and substring throws. An
		// extension that is not recognised gives null.
		String ext = (aResName.substring(aResName.lastIndexOf('.'))).toLowerCase();

		String ctype = null;

		if (ext.equals(".mid")) {
			ctype = _CTYPE_MIDI_;
		} else if (ext.equals(".wav")) {
			ctype = _CTYPE_WAV_;
		} else if (ext.equals(".amr")) {
			ctype = _CTYPE_AMR_;
		} else if (ext.equals(".mp3")) {
			ctype = _CTYPE_MP3_;
		} else if (ext.equals(".mp4")) {
			ctype = _CTYPE_MP4_;
		}

		return ctype;
	}

	/** No carga nada; siempre devuelve -1 */
	public final byte loadSound(final String aResname) {
		return (byte) -1;
	}

	public final void play(byte aMediaSoundId) {
	}

	/** Gets soundIndex of the actual sound Playing  */
	public byte getActualPlayingSound() {
		return actualSoundIndex;
	}

	public void stopAll() {

		// Because stop ignores its argument, this loop only resets actualSoundIndex to NO_SOUND.
		for (byte i = 0; i < MAX_ELEMENTS; i++) {
			stop(i);
		}
	}

	public void stop(byte aMediaSoundId) {
		actualSoundIndex = NO_SOUND;

	}

	/** Free resources  */
	public void unloadAll() {

		// The bound is inclusive, so it runs from 0 through lastSoundIndex; when that index is -1
		// the loop does not run at all.
		for (int i = 0; i <= lastSoundIndex; i++) {
			unload(i);
		}
		lastSoundIndex = -1; // Nothing else

	}

	private void unload(int aSoundId) {
	}

}
