package com.dramedex.xiaoxiaoyx;

import android.content.pm.PackageInfo;

import com.norvavan.ThirdParty.ThirdPartyManager;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAudioRecord;

import java.util.concurrent.atomic.AtomicInteger;

import static engine.ShadowThirdPartyManager.events;
import static engine.ShadowThirdPartyManager.waitForEvents;
import static org.robolectric.Shadows.shadowOf;

/**
 * The hosts' part for the tests and the example: Android starts the app, the device has WeChat, the
 * microphone hears a tone.
 */
class Host {
	/**
	 * One second at 8000 Hz.
	 */
	static final int TONE_SAMPLES = 8000;

	static AppActivity launch() {
		events.clear();
		return Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	static void installWeChat(AppActivity activity) {
		PackageInfo packageInfo = new PackageInfo();
		packageInfo.packageName = WXAPIFactory.WECHAT_PACKAGE;
		shadowOf(activity.getPackageManager()).installPackage(packageInfo);
	}

	/**
	 * Records one second of a 440 Hz tone into fileName and waits for the engine's record event.
	 */
	static boolean recordTone(String fileName) throws InterruptedException {
		final AtomicInteger supplied = new AtomicInteger();
		// Set before StartRecord, because the recorder reads the microphone on its own thread.
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInShortArray(short[] audioData, int offset, int size, boolean isBlocking) {
				// Gives at most TONE_SAMPLES in all and 0 after that, so the recorder keeps
				// looping until StopRecord.
				int count = Math.min(size, TONE_SAMPLES - supplied.get());
				for (int i = 0; i < count; i++) {
					// Amplitude 8000. The sample index carries on across calls, so the sine has no
					// jumps.
					audioData[offset + i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * (supplied.get() + i) / 8000));
				}
				supplied.addAndGet(count);
				return count;
			}
		});
		boolean started = ThirdPartyManager.StartRecord(fileName);
		// Waits up to 10 s (1000 × 10 ms) for the whole tone to be read.
		for (int i = 0; i < 1000 && supplied.get() < TONE_SAMPLES; i++) {
			Thread.sleep(10);
		}
		boolean stopped = ThirdPartyManager.StopRecord();
		// Waits for one more event than now: the record finish.
		waitForEvents(events.size() + 1);
		return started && stopped;
	}
}
