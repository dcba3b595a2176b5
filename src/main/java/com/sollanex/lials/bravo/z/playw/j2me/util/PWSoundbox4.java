/*
 * Keeps sound state: the id of the sound now playing, the last id loaded, a volume and a music
 * flag. The two ids are static, so every instance shares them, and the private constructor resets
 * them. Helpers map a file name's extension to a MIME content type and check a type against the
 * mediaTypesSupported list. They fill the four-slot supported table in the order midi, wav, mp3,
 * amr.
 */
package com.sollanex.lials.bravo.z.playw.j2me.util;

public class PWSoundbox4
{

  //Defines
    public static byte _DEFAULT_VOLUME_ = 100;  //This constant will set the default percentage of the system volume

    public final static int NO_SOUND = -1;
    public final static int MAX_ELEMENTS = 12;  //buffer of playeable sounds
    public final static byte _MIN_VOLUME_ = 0; //minimum and maximum levels of volume
    public final static byte _MAX_VOLUME_ = 100;
    //Strings needed for the player creation
    private final static String _CTYPE_MIDI_ = "audio/midi";
    private final static String _CTYPE_WAV_ = "audio/wav";
    private final static String _CTYPE_AMR_ = "audio/amr";
    private final static String _CTYPE_MP3_ = "audio/mp3";
    private final static String _CTYPE_MP4_ = "audio/mp4";

    //Class variables
    private boolean supported[] = new boolean[4]; //0-midi, 1-wav, 2-mp3, 3-amr.
    private byte volume;
    private boolean musicActive;

    private static MultiPlayer instance;

    /**
     * Static, so all instances read and write the same two ids; NO_SOUND (-1) means none.
     */
    private static byte actualSoundIndex,//guarda la id del sonido actual que se esta reproduciendo.
            lastSoundIndex;//guarda la id del ultimo sonido cargado en el buffer.
    private String[] mediaTypesSupported;


    public static long lastTimePlayWasDone; // control de repeticiones.
    private PWSoundbox4() {
        actualSoundIndex = NO_SOUND;
        lastSoundIndex = NO_SOUND;
        lastTimePlayWasDone = -1;
        musicActive = true;
        volume = _DEFAULT_VOLUME_;
    }

    /**
     * Linear exact-match search, so a type must match an entry in case and spelling, for example
     * audio/midi.
     */
    private final boolean contentTypeSupported(String cType) {
        int nTypes = mediaTypesSupported.length;
        for (int i = 0; i < nTypes; ++i) {
            if (cType.equals(mediaTypesSupported[i]))
                return true;
        }
        return false;
    }

    private final void determineSupportedFormats() {
        for (int i = 0; i < 4; ++i) {
            String type;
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

    /**
     * Takes the text from the last '.' and lowercases it, so Theme.MID gives .mid and then
     * audio/midi, while .ogg gives null. fileName must contain a dot, because otherwise
     * lastIndexOf returns -1 and substring(-1) throws.
     */
    private final String determineContentType(String fileName) {
        String contentType;
        String ext = fileName.substring(fileName.lastIndexOf('.')).toLowerCase();
        contentType = ext.equals(".mid") ? _CTYPE_MIDI_ :
                        ext.equals(".wav") ? _CTYPE_WAV_ :
                            ext.equals(".amr") ? _CTYPE_AMR_ :
                                ext.equals(".mp3") ? _CTYPE_MP3_ :
                                    ext.equals(".mp4") ? _CTYPE_MP4_ : null;
        return contentType;
    }

    public final byte loadSound(String fileName)
    {
        return -1;
    }

    public final void play(byte playerId) {
    }

    public byte getActualPlayingSound() {
        return actualSoundIndex;
    }

    public void stopAll() {
        // Calls stop for each id from 0 to MAX_ELEMENTS - 1, which leaves actualSoundIndex at
        // NO_SOUND.
        for (byte i = 0; i < MAX_ELEMENTS; ++i) {
            stop(i);
        }
    }

    public void stop(byte aSoundId) {
        actualSoundIndex = NO_SOUND;
    }

    public void unloadAll() {
        // The bound is inclusive up to lastSoundIndex. When that is NO_SOUND (-1) the loop runs
        // zero times, and the reset below makes a second call also do nothing.
        for (int i = 0; i <= lastSoundIndex; ++i) {
            unload(i);
        }
        lastSoundIndex = NO_SOUND;
    }

    private void unload(int aSoundId) {
    }

}
