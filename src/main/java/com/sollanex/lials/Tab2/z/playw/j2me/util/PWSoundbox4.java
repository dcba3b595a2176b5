/*
 * Holds sound state: the current and last sound indices, the time of the last play, a music flag
 * and a volume from 0 to 100. The indices are static, so every instance shares them, and the
 * private constructor resets them to NO_SOUND, sets the time to -1 and copies _DEFAULT_VOLUME_
 * into volume. Helpers map a file extension to a MIME type and check MIME types against
 * mediaTypesSupported, storing the results in supported. stop and stopAll reset the current index.
 * unloadAll walks indices 0 up to lastSoundIndex and then resets that index.
 */
package com.sollanex.lials.Tab2.z.playw.j2me.util;

public class PWSoundbox4 {
    //constantes

    public static final int MAX_ELEMENTS = 12;
    /**
     * -1 marks "no sound" and fits the byte index fields.
     */
    public static final int NO_SOUND = -1;
    private static final String _CTYPE_AMR_ = "audio/amr";
    private static final String _CTYPE_MP4_ = "audio/mp4";
    private static final String _CTYPE_MP3_ = "audio/mp3";
    private static final String _CTYPE_WAV_ = "audio/wav";
    private static final String _CTYPE_MIDI_ = "audio/midi";
    public static final byte _MAX_VOLUME_ = 100;
    public static final byte _MIN_VOLUME_ = 0;
    /**
     * This field is not final, so a changed value affects only instances built after the change.
     */
    public static byte _DEFAULT_VOLUME_ = 100;
    //atributos
    private static MultiPlayer instance;
    /**
     * Static, so every construction resets the value for all instances.
     */
    private static byte lastSoundIndex;
    private static byte actualSoundIndex;
    public static long lastTimePlayWasDone;
    private boolean musicActive;
    private byte volume;
    private String[] mediaTypesSupported;
    /**
     * The slot order is 0 MIDI, 1 WAV, 2 MP3, 3 AMR, as set by determineSupportedFormats; the MP4
     * type has no slot.
     */
    private boolean[] supported = new boolean[4]; // var formato audio

    private PWSoundbox4() {
        actualSoundIndex = NO_SOUND;
        lastSoundIndex = NO_SOUND;
        lastTimePlayWasDone = -1;
        musicActive = true;
        volume = _DEFAULT_VOLUME_;
    }

    //--------------------------------------------------------------------------
    //devuelve si un formato es soportado
    private final boolean contentTypeSupported(String type_media) {
        // mediaTypesSupported must be non-null before this runs, and the comparison is exact and
        // case-sensitive.
        int element_count = mediaTypesSupported.length;
        for (int idx = 0; idx < element_count; ++idx) {
            if (type_media.equals(mediaTypesSupported[idx])) {
                return true;
            }
        }
        return false;
    }

    //--------------------------------------------------------------------------
    //anota para cada formato de audio si es soportado
    private final void determineSupportedFormats() {
        String nombre_formato;
        for (int cont = 0; cont < 4; ++cont) {
            // For cont 2 the MP3 type is checked and the answer is stored in supported[2]; the
            // default branch handles cont 3.
            switch (cont) {
                case 0:
                    nombre_formato = _CTYPE_MIDI_;
                    break;
                case 1:
                    nombre_formato = _CTYPE_WAV_;
                    break;
                case 2:
                    nombre_formato = _CTYPE_MP3_;
                    break;
                default:
                    nombre_formato = _CTYPE_AMR_;
                    break;
            }

            supported[cont] = contentTypeSupported(nombre_formato);
        }
    }

    //--------------------------------------------------------------------------
    //determina el tipo de archivo segun su extensión
    private final String determineContentType(String file_name) {
        // Takes the text from the last '.' and lowercases it, so "Theme.MID" gives ".mid" and the
        // MIDI type. A name with no '.' makes substring(-1) throw, and an unknown extension yields
        // null.
        String ext = file_name.substring(file_name.lastIndexOf((int) '.')).toLowerCase();
        return ext.equals(".mid")
                ? _CTYPE_MIDI_
                : ext.equals(".wav")
                ? _CTYPE_WAV_
                : ext.equals(".amr")
                ? _CTYPE_AMR_
                : ext.equals(".mp3")
                ? _CTYPE_MP3_
                : ext.equals(".mp4")
                ? _CTYPE_MP4_
                : null;
    }

    //--------------------------------------------------------------------------
    //sin implementar: siempre devuelve NO_SOUND
    public final byte loadSound(String file_name) {
        return NO_SOUND;
    }

    //--------------------------------------------------------------------------
    public final void play(byte codigo) {
    }

    //--------------------------------------------------------------------------
    public byte getActualPlayingSound() {
        return actualSoundIndex;
    }

    //--------------------------------------------------------------------------
    public void stopAll() {
        // Calls stop for every index from 0 to 11.
        for (byte cont = 0; cont < MAX_ELEMENTS; ++cont) {
            stop((byte) cont);
        }
    }

    //--------------------------------------------------------------------------
    public void stop(byte soundIndex) {
        // Resets the current index no matter which soundIndex is passed.
        actualSoundIndex = NO_SOUND;

    }

    //--------------------------------------------------------------------------
    public void unloadAll() {
        // When lastSoundIndex is NO_SOUND (-1) the loop does not run; when it is 2, it unloads 0,
        // 1 and 2.
        for (int i = 0; i <= lastSoundIndex; i++) {
            unload(i);
        }

        lastSoundIndex = NO_SOUND;
    }

    private void unload(int i) {
    }
}
