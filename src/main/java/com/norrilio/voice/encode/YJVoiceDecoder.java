package com.norrilio.voice.encode;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import org.xiph.speex.SpeexDecoder;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;

/**
 * Plays an Ogg Speex file as YJVoiceRecorder writes it (narrowband, 8000 Hz, mono) through an
 * AudioTrack.
 */
public class YJVoiceDecoder {
	private static final int SAMPLE_RATE = 8000;
	private static final int FRAME_SIZE = 160;

	private File srcFile = null;

	public YJVoiceDecoder(File srcFile) {
		this.srcFile = srcFile;
	}

	public void decode() throws Exception {
		SpeexDecoder decoder = new SpeexDecoder();
		decoder.init(0, SAMPLE_RATE, 1, false);
		AudioTrack audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
				AudioFormat.ENCODING_PCM_16BIT, AudioTrack.getMinBufferSize(SAMPLE_RATE,
						AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT), AudioTrack.MODE_STREAM);
		DataInputStream in = new DataInputStream(new FileInputStream(srcFile));
		byte[] pageHeader = new byte[27];
		// One decoded frame: 160 samples × 2 bytes = 320 bytes.
		byte[] pcm = new byte[FRAME_SIZE * 2];
		// Kept across pages, so a packet that continues on the next page is joined before
		// decoding.
		ByteArrayOutputStream packet = new ByteArrayOutputStream();
		int packetCount = 0;

		audioTrack.play();
		try {
			// available() is only checked between pages. A page cut short makes readFully throw
			// EOFException.
			while (in.available() > 0) {
				// An Ogg page: a 27-byte header whose last byte counts the segments, their lengths,
				// then the segments.
				in.readFully(pageHeader);
				// & 0xff reads the count as unsigned, 0 to 255. The segment lengths below are read
				// the same way.
				byte[] segments = new byte[pageHeader[26] & 0xff];
				in.readFully(segments);
				for (byte segment : segments) {
					byte[] data = new byte[segment & 0xff];
					in.readFully(data);
					packet.write(data);
					// A segment under 255 bytes ends a packet; the first two packets are the Speex
					// header and comment.
					if (data.length < 255) {
						if (packetCount++ >= 2) {
							decoder.processData(packet.toByteArray(), 0, packet.size());
							audioTrack.write(pcm, 0, decoder.getProcessedData(pcm, 0));
						}
						packet.reset();
					}
				}
			}
		} finally {
			// Stream and track are released even when a read or decode throws.
			in.close();
			audioTrack.stop();
			audioTrack.release();
		}
	}
}
