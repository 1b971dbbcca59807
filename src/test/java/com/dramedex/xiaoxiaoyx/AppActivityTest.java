/*
 * Robolectric tests that launch AppActivity and then check two device helpers of
 * ThirdPartyManager: the battery level it reports after a battery-changed broadcast, and the
 * vibration pattern it starts.
 */
package com.dramedex.xiaoxiaoyx;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.Vibrator;

import com.norvavan.ThirdParty.ThirdPartyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
	@Test
	public void batteryBroadcastSetsLevel() {
		AppActivity activity = Host.launch();
		activity.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 100));
		// The broadcast is delivered on the main looper, so the looper must run before the level
		// is read; 45 of 100 gives 0.45.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0.45f, ThirdPartyManager.GetBatterLevel(), 1e-6f);
	}

	@Test
	public void vibratesPatternOnce() {
		AppActivity activity = Host.launch();
		assertTrue(ThirdPartyManager.VibratorDevice());
		Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		assertArrayEquals(new long[] { 100, 400, 100, 400 }, shadowOf(vibrator).getPattern());
		// -1 means the pattern plays once without repeating.
		assertEquals(-1, shadowOf(vibrator).getRepeat());
	}
}
