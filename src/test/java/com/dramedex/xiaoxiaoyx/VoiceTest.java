/*
 * Checks the record and playback round trip through ThirdPartyManager. A one-second tone recorded
 * by Host.recordTone must give an Ogg Speex file and exactly one finish-record event. Playing that
 * file must put about as many samples back out at an audible level and then report the path and
 * index. Playing a missing file must fail with no event.
 */
package com.dramedex.xiaoxiaoyx;

import android.media.AudioTrack;
import android.os.Looper;

import com.norvavan.ThirdParty.ThirdPartyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioTrack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static engine.ShadowThirdPartyManager.events;
import static engine.ShadowThirdPartyManager.waitForEvents;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VoiceTest {
	@Test
	public void recordWritesOggSpeexAndTellsEngine() throws Exception {
		File file = new File(Host.launch().getCacheDir(), "record.spx");
		assertTrue(Host.recordTone(file.getPath()));
		assertEquals("[OnEventFinishRecord]", events.toString());
		String content = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
		// "OggS" starts every Ogg page and "Speex   " opens the Speex header packet.
		assertTrue(content.startsWith("OggS") && content.contains("Speex   "));
		// 50 frames of about 38 bytes each
		assertTrue(file.length() > 1500);
	}

	@Test
	public void playDecodesRecordingAndTellsEngine() throws Exception {
		File file = new File(Host.launch().getCacheDir(), "play.spx");
		Host.recordTone(file.getPath());
		final ByteArrayOutputStream played = new ByteArrayOutputStream();
		ShadowAudioTrack.addAudioDataListener(new ShadowAudioTrack.OnAudioDataWrittenListener() {
			@Override
			public void onAudioDataWritten(AudioTrack audioTrack, byte[] audioData, android.media.AudioFormat format) {
				played.write(audioData, 0, audioData.length);
			}
		});
		assertTrue(ThirdPartyManager.PlayRecord(file.getPath(), 7));
		// The recording's finish event comes first, so the play event lands at index 1.
		waitForEvents(2);
		assertEquals("OnEventFinishPlayRecord " + file.getPath() + " 7", events.get(1));

		ByteBuffer pcm = ByteBuffer.wrap(played.toByteArray()).order(ByteOrder.LITTLE_ENDIAN);
		// 8000 samples are 16000 bytes; the 320-byte delta allows one 160-sample frame more or
		// less.
		assertEquals(Host.TONE_SAMPLES * 2, pcm.limit(), 320);
		int peak = 0;
		while (pcm.remaining() > 1) {
			peak = Math.max(peak, Math.abs(pcm.getShort()));
		}
		// The tone's amplitude is 8000, so a peak over 2000 shows decoded sound rather than
		// silence.
		assertTrue("peak " + peak, peak > 2000);
	}

	@Test
	public void playingMissingFileTellsNothing() throws Exception {
		File file = new File(Host.launch().getCacheDir(), "missing.spx");
		assertFalse(ThirdPartyManager.PlayRecord(file.getPath(), 1));
		// Gives any background thread time to post an event, then runs the main looper, before
		// checking that none arrived.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(events.isEmpty());
	}
}
