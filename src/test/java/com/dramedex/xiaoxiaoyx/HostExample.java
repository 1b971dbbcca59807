/*
 * Drives one scripted session in a fixed order: launch and install WeChat, initialise the SDK,
 * share text, a link and a real PNG, record a tone and play it back, vibrate, feed a battery
 * broadcast, and finally deliver a WeChat login reply. Recording and playback finish
 * asynchronously, so each step waits on the events list before moving on.
 */
package com.dramedex.xiaoxiaoyx;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.BatteryManager;
import android.os.Looper;

import com.dramedex.xiaoxiaoyx.wxapi.WXEntryActivity;
import com.norvavan.ThirdParty.ThirdPartyManager;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import static engine.ShadowThirdPartyManager.events;
import static engine.ShadowThirdPartyManager.waitForEvents;
import static org.robolectric.Shadows.shadowOf;

/**
 * The example: Android starts the app, the device has WeChat, then the calls that the engine makes
 * over JNI, each printed with its result; the engine stand-in prints the events it receives.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
	private static void print(String call, Object result) {
		System.out.println(call + " -> " + result);
	}

	@Test
	public void run() throws Exception {
		AppActivity activity = Host.launch();
		Host.installWeChat(activity);
		// Type 1 is the one WeChatTest uses for WeChat.
		print("InitThirdPartySDK(1, wx0123456789, secret)", ThirdPartyManager.InitThirdPartySDK(1, "wx0123456789", "secret"));
		print("IsThirdAppInstalled(1)", ThirdPartyManager.IsThirdAppInstalled(1));
		print("ThirdPartyLogin(1)", ThirdPartyManager.ThirdPartyLogin(1));
		print("ShareMessage(1, 0, hello)", ThirdPartyManager.ShareMessage(1, 0, "hello"));
		print("ShareUrl(1, 1, http://localhost/game)", ThirdPartyManager.ShareUrl(1, 1, "http://localhost/game", "Title", "Text"));
		File image = new File(activity.getCacheDir(), "share.png");
		FileOutputStream out = new FileOutputStream(image);
		// A real 16x16 PNG is written so the image file exists when ShareImage is called; a
		// missing path makes it return false.
		Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		print("ShareImage(1, 0, " + image + ")", ThirdPartyManager.ShareImage(1, 0, image.getPath(), "Title", "Text"));

		File voice = new File(activity.getCacheDir(), "voice.spx");
		// recordTone has already waited for the finish-record event, so the printed file length is
		// final.
		print("StartRecord then StopRecord(" + voice + ")", Host.recordTone(voice.getPath()) + ", " + voice.length() + " bytes");
		print("PlayRecord(" + voice + ", 3)", ThirdPartyManager.PlayRecord(voice.getPath(), 3));
		// Waits for the playback finish event before the next step prints.
		waitForEvents(events.size() + 1);

		print("VibratorDevice()", ThirdPartyManager.VibratorDevice());
		activity.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
		// Runs the receiver so GetBatterLevel then reports 80 of 100, that is 0.8.
		shadowOf(Looper.getMainLooper()).idle();
		print("GetBatterLevel()", ThirdPartyManager.GetBatterLevel());

		System.out.println("WeChat replies to the login with code 0a1b2c3d");
		Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtra(WXAPIFactory.EXTRA_TYPE, "auth")
				.putExtra(WXAPIFactory.EXTRA_CODE, "0a1b2c3d")).setup();
	}
}
