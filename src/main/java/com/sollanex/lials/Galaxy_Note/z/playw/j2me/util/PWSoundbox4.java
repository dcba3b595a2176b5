package com.sollanex.lials.Galaxy_Note.z.playw.j2me.util;

public class PWSoundbox4 {
	
	public static final int NO_SOUND = -1;
	private static final String _CTYPE_MIDI_ = "audio/midi";
	private static final String _CTYPE_WAV_  = "audio/wav";
	private static final String _CTYPE_AMR_  = "audio/amr";
	private static final String _CTYPE_MP3_  = "audio/mp3";
	private static final String _CTYPE_MP4_ = "audio/mp4";

	public static final byte _MAX_VOLUME_ = (byte) 100;
	public static final byte _MIN_VOLUME_ = (byte) 0;
	public static byte _DEFAULT_VOLUME_ = (byte) 100;
	public static final int MAX_ELEMENTS = 12;

/**
  * Last timer launch
  */
 public static long lastTimePlayWasDone;

 /**
  * Actual index of the sound playing at the moment
  */
 private static byte actualSoundIndex;

 /**
  * Index of the last sound
  */
 private static byte lastSoundIndex;

 private boolean musicActive;
 private byte volume;

 /**
  * Array of supported formats.
  */
 private String[] mediaTypesSupported;
 
 /**
  * Flags for each format (media type) supported, indexed in the order MIDI, WAV, MP3, AMR.
  */
 private boolean[] supported = new boolean [4];
 
 private static MultiPlayer instance;

 /**
  * Constructor.
  */
 private PWSoundbox4() {
	 super();

	 musicActive = true;

	 actualSoundIndex = NO_SOUND;
	 lastSoundIndex   = NO_SOUND;
	 // The -1 stored here also serves as a "never played" timestamp.
	 lastTimePlayWasDone = NO_SOUND;
	 volume = _DEFAULT_VOLUME_;
 }

 /**
  * Determines if the Manager supports the content type passed.
  */
 private final boolean contentTypeSupported(String cType) {
	 // Requires mediaTypesSupported to be set first, or this throws.
	 for(int i=0, nTypes= mediaTypesSupported.length;i<nTypes;i++) {
		 if(cType.equals(mediaTypesSupported[i])) {
			 return true;
		 }
	 }
	 return false;
 }

 /**
  * Determines which audio formats are supported by this Manager, updating the support flags accordingly.
  */
 private final void determineSupportedFormats() {
	 String type; 
	 // Fills supported in the order MIDI, WAV, MP3, AMR; index 3 falls through to AMR.
	 for(int i=0;i<4;i++) {
		 switch(i) {
		 case 0: type = _CTYPE_MIDI_; break;
		 case 1: type = _CTYPE_WAV_ ; break;
		 case 2: type = _CTYPE_MP3_ ; break;
		 default: type = _CTYPE_AMR_ ; break;
		 }
		 supported[i] = contentTypeSupported(type);
	 }
 }

 /**
  * Determine the content type (MIME type) to use, based on the specified sound file type.
  */
 
private final String determineContentType(String fn) {
	 // Throws when the name has no '.', and returns null for unlisted extensions.
	 String ext = fn.substring(fn.lastIndexOf('.')).toLowerCase();
	 return (ext.equals(".mid" )? _CTYPE_MIDI_ :		 
		     ext.equals(".wav" ) ? _CTYPE_WAV_  : 
			 ext.equals(".amr" ) ? _CTYPE_AMR_: 
			 ext.equals(".mp3" ) ? _CTYPE_MP3_: 
			 ext.equals(".mp4" )? _CTYPE_MP4_:null);
 }
 
 /**
  * Load a sound specified by its file name relative to the application jar.
  */
 public final byte loadSound(String fileName) {
	 // Always returns NO_SOUND, so nothing is loaded.
	 return NO_SOUND; 
 }
 
 /**
  * Plays the sound of the indicated index.
  **/
 public final void play(byte aSoundId)
 {
 }
 
 public byte getActualPlayingSound() {
	 return actualSoundIndex;
 }
 
 /**
  * Stop all the sounds
  */
 public void stopAll() {
	 // Only resets actualSoundIndex, once per slot up to MAX_ELEMENTS.
	 for(byte i=0;i<MAX_ELEMENTS;i++) {
		 stop(i);
	 }
 }
 
 /**
  * Stop the sound with the number specified.<br>
  * The element can be one player, if it has been played <b>once</b> before invoke this method.
  *
  * @param aSoundId Identifier of the sound to stop
  */
 public void stop(byte aSoundId) {
	 actualSoundIndex = NO_SOUND;
 }
 
 /**
  * Release the memory.
  * <p>
  * Can be used the <i>loadSound</i> method to load another sound.
  */
 public void unloadAll() {
	 // With lastSoundIndex at NO_SOUND (-1) the loop runs zero times.
	 for(int i=0; i<=lastSoundIndex;i++) {
		 unload(i);
	 }
	 lastSoundIndex = NO_SOUND;
 }
 
 private void unload(int aSoundId) {

 }
}
