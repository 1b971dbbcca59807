/*
 * Plays one recorded file by decoding it on a background thread, then posts message 2 with the
 * file path to the manager's handler so the manager can notify its listener and forget this
 * player.
 */
package com.norrilio.voice;

import android.os.Bundle;
import android.os.Message;

import com.norrilio.voice.encode.YJVoiceDecoder;

import java.io.File;

public class YJVoicePlayer {
	private String fileName = null;
	private YJVoiceDecoder speexdec = null;

	private int mIndex = 0;

	public YJVoicePlayer(String fileName, int nIndexID) {
		this.mIndex = nIndexID;
		this.fileName = fileName;
		System.out.println(this.fileName);
		try {
			speexdec = new YJVoiceDecoder(new File(this.fileName));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int GetIndexID() {
		return this.mIndex;
	}

	class RecordPlayThread extends Thread {
		public void run() {
			try {
				if (speexdec != null)
					speexdec.decode();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// Posted even when the decoder failed to open or decode threw, so the manager's map
			// entry is cleared in those cases too.
			Message msg = new Message();
			msg.what = 2;
			Bundle b = new Bundle();
			b.putString("fullfilename", fileName);
			msg.setData(b);
			
			YJVoiceManager.GetInstance().GetHander().sendMessage(msg);
			System.out.println("pofang");
		}
	}

	boolean isPlay = true;

	public YJVoicePlayer startPlay() {
		new Thread(new RecordPlayThread()).start();

		return this;
	}
}
