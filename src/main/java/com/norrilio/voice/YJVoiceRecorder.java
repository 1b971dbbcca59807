/*
 * Runs on its own thread: it blocks until the first setRecording call and opens the Ogg Speex
 * writer. It then reads the microphone into 160-sample frames, encoding and writing each full
 * frame as one packet while isRecording stays true. Afterwards it stops and releases the recorder
 * and closes the file, and the handler message goes out whether or not any of that threw.
 */
package com.norrilio.voice;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import org.xiph.speex.OggSpeexWriter;
import org.xiph.speex.SpeexEncoder;

import java.util.concurrent.CountDownLatch;

/**
 * Records the microphone (8000 Hz, mono, 16-bit PCM) into an Ogg Speex (narrowband) file until
 * setRecording(false), then sends what 1 to YJVoiceManager's handler.
 */
public class YJVoiceRecorder implements Runnable {
	private static final int SAMPLE_RATE = 8000;
	private static final int FRAME_SIZE = 160;

	private String fileName = null;
	/**
	 * Written by setRecording on the caller's thread and polled by run's loop, hence volatile.
	 */
	private volatile boolean isRecording = false;
	// The thread starts before setRecording(true) is called, so run() waits for the first call.
	private CountDownLatch recordingSet = new CountDownLatch(1);

	public YJVoiceRecorder(String fileName) {
		this.fileName = fileName;
	}

	public void setRecording(boolean isRecording) {
		this.isRecording = isRecording;
		// Only the first call releases run; a later call with false just ends the loop.
		recordingSet.countDown();
	}

	public void run() {
		try {
			recordingSet.await();

			SpeexEncoder encoder = new SpeexEncoder();
			encoder.init(0, 8, SAMPLE_RATE, 1);
			OggSpeexWriter writer = new OggSpeexWriter(0, SAMPLE_RATE, 1, 1, false);
			writer.open(fileName);
			writer.writeHeader("YJVoice");

			// Never below one frame in bytes (320), and a negative error value from
			// getMinBufferSize is replaced by 320.
			int bufferSize = Math.max(FRAME_SIZE * 2, AudioRecord.getMinBufferSize(SAMPLE_RATE,
					AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT));
			AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
					AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
			short[] frame = new short[FRAME_SIZE];
			byte[] packet = new byte[FRAME_SIZE * 2];
			int filled = 0;

			audioRecord.startRecording();
			while (isRecording) {
				// A read can return fewer samples than asked, so filled adds up across reads, e.g.
				// 100 then 60 to reach 160; a non-positive result adds nothing.
				int read = audioRecord.read(frame, filled, FRAME_SIZE - filled);
				if (read > 0) {
					filled += read;
				}
				if (filled == FRAME_SIZE) {
					encoder.processData(frame, 0, FRAME_SIZE);
					writer.writePacket(packet, 0, encoder.getProcessedData(packet, 0));
					// A partly filled frame left when recording stops is never encoded.
					filled = 0;
				}
			}
			audioRecord.stop();
			audioRecord.release();
			writer.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		YJVoiceManager.GetInstance().GetHander().sendEmptyMessage(1);
	}
}
