/*
 * Process-wide holder for voice recording and playback that forwards completion events to one
 * registered listener. StartRecord runs a YJVoiceRecorder on its own thread and StopRecord
 * switches its recording flag off; PlayRecord starts one YJVoicePlayer per file path and tracks it
 * in mPlayMap. Completion arrives as messages on mHander, which notifies the listener and, for
 * playback, drops the map entry.
 */
package com.norrilio.voice;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class YJVoiceManager {
	static private YJVoiceManager m_sYjVoiceManager = null;

	YJVoiceListener m_pVoiceListener;
	
	public static YJVoiceManager GetInstance() {
		if (m_sYjVoiceManager == null) {
			m_sYjVoiceManager = new YJVoiceManager();
		}

		return m_sYjVoiceManager;
	}

	public void SetVoiceListener(YJVoiceListener pVoiceListener) {
		m_pVoiceListener = pVoiceListener;
	}

	YJVoiceRecorder recorderInstance = null;

	/**
	 * Only one recorder exists at a time: while recorderInstance is set, further calls start
	 * nothing but still return true.
	 */
	public boolean StartRecord(String strFileName) {
		if (recorderInstance == null) {
			recorderInstance = new YJVoiceRecorder(strFileName);
			new Thread(recorderInstance).start();
			recorderInstance.setRecording(true);
		}
		return true;
	}

	public boolean StopRecord() {
		if (recorderInstance != null) {
			recorderInstance.setRecording(false);
			recorderInstance = null;
		}
		return true;
	}

	YJVoicePlayer splayer = null;
	Map<String, YJVoicePlayer> mPlayMap = new HashMap<String, YJVoicePlayer>();

	public boolean PlayRecord(String strFileName, int nInexID) {
		boolean bRet = false;
		
		File file = new File(strFileName);
		if (!file.exists()) {
			System.out.println("没有找到此音频文件：" + strFileName);
		} else {
			// A path already in the map is still playing, so a repeat call for it starts nothing
			// new yet reports true.
			if (mPlayMap.get(strFileName) == null) {
				mPlayMap.put(strFileName, new YJVoicePlayer(strFileName, nInexID).startPlay());
			}
			bRet = true;
		}
		
		return bRet;
	}
	
	@SuppressLint("HandlerLeak")
	public Handler mHander = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				System.out.println("文件写完了哈！！！");
				if(m_pVoiceListener!=null){
					m_pVoiceListener.FinishYJVoiceRecord();
				}
				break;
			case 2:
				Bundle b = msg.getData();
				String strFullFileName = b.getString("fullfilename");

				YJVoicePlayer player = mPlayMap.get(strFullFileName);
				if (player != null) {
					if(m_pVoiceListener!=null){
						m_pVoiceListener.FinishYJVoicePlay(strFullFileName, player.GetIndexID());
					}
					System.out.println("播放完成了哈！！！");
					
					mPlayMap.remove(strFullFileName);
				}
				break;
			}
		};
	};

	public Handler GetHander() {
		return mHander;
	}
}
