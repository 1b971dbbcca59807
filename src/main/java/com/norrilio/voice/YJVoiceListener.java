/*
 * Callback contract through which the voice manager reports recording and playback events.
 */
package com.norrilio.voice;

public interface YJVoiceListener {
	public boolean StartYJVoiceRecord();
	public boolean FinishYJVoiceRecord();
	
	public boolean StartYJVoicePlay();
	public boolean FinishYJVoicePlay(String strFullFileName, int nIndexID);
}
