/*
 * Static facade for third-party SDK work, voice recording and device info, which reports results
 * back through its declared native methods. Each static SDK method switches on an SDK type where
 * only WEIXIN_SDK (1) is handled and any other value returns false. InitContext must run first: it
 * stores the context that InitWxSDK receives, registers this object as the voice listener, obtains
 * the vibrator and starts tracking battery level. Voice calls pass through to YJVoiceManager,
 * whose completion callbacks arrive here and are forwarded to the native OnEvent methods.
 */
package com.norvavan.ThirdParty;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Vibrator;

import com.norvavan.ThirdParty.wechat.WXManager;
import com.norrilio.voice.YJVoiceListener;
import com.norrilio.voice.YJVoiceManager;

public class ThirdPartyManager implements YJVoiceListener {
	private static volatile ThirdPartyManager singleton = null;
	private Context context;
	private static final int WEIXIN_SDK = 1;

	private ThirdPartyManager() {

	}

	/**
	 * Double-checked locking on the volatile field creates exactly one instance even when several
	 * threads ask at once.
	 */
	public static ThirdPartyManager GetInstance() {
		if (singleton == null) {
			synchronized (ThirdPartyManager.class) {
				if (singleton == null) {
					singleton = new ThirdPartyManager();
				}
			}
		}

		return singleton;

	}

	public void InitContext(Context _context) {
		context = _context;

		YJVoiceManager.GetInstance().SetVoiceListener(this);

		// 取得系统震动服务
		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		// 取得电量信息,只能使用广播取得
		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		BatteryReceiver receiver = new BatteryReceiver();
		// Battery change is a sticky broadcast, so registering makes onReceive run with the
		// current level right away and again on each change.
		context.registerReceiver(receiver, intentFilter);
	}

	public Context GetContext() {
		return context;
	}

	public static boolean IsThirdAppInstalled(int nSdkType) {
		boolean is_install = false;

		switch (nSdkType) {
		case WEIXIN_SDK:
			is_install = WXManager.GetInstance().isWXAppInstalled();
			break;
		default:
			break;
		}

		return is_install;
	}

	public static boolean InitThirdPartySDK(int nSdkType, String strAppID, String strAppSecret) {
		boolean bIsSucess = false;
		switch (nSdkType) {
		case WEIXIN_SDK:
			bIsSucess = WXManager.GetInstance().InitWxSDK(ThirdPartyManager.GetInstance().GetContext(), strAppID, strAppSecret);
			break;
		default:
			break;
		}

		return bIsSucess;
	}

	public static boolean ThirdPartyLogin(int nSdkType) {
		boolean bIsSucess = false;
		switch (nSdkType) {
		case WEIXIN_SDK:
			bIsSucess = WXManager.GetInstance().LoginWithWx();
			break;
		default:
			break;
		}

		return bIsSucess;
	}

	public static boolean ShareMessage(int nSdkType, int nShareType, String strMessage) {
		boolean bIsSucess = false;
		switch (nSdkType) {
		case WEIXIN_SDK:
			bIsSucess = WXManager.GetInstance().ShareMessage(nShareType, strMessage);
			break;
		default:
			break;
		}

		return bIsSucess;
	}

	public static boolean ShareUrl(int nSdkType, int nShareType, String strUrl, String strTitle, String strDescription) {
		boolean bIsSucess = false;
		switch (nSdkType) {
		case WEIXIN_SDK:
			// A positive share type becomes true and zero or negative becomes false; for example 1
			// gives true and 0 gives false.
			bIsSucess = WXManager.GetInstance().sendWebPageToWX(nShareType > 0, strUrl, strTitle, strDescription);
			break;
		default:
			break;
		}

		return bIsSucess;
	}

	public static boolean ShareImage(int nSdkType, int nShareType, String fileName, String strTitle, String strDescription) {
		boolean bIsSucess = false;
		switch (nSdkType) {
		case WEIXIN_SDK:
			System.out.println("描述：分享图片");
			bIsSucess = WXManager.GetInstance().sendImageToWX(nShareType > 0, fileName, strTitle, strDescription);
			break;
		default:
			break;
		}

		return bIsSucess;
	}

	/**
	 * Implemented in native code; WXEntryActivity calls it with the authorization code from a
	 * successful response.
	 */
	public static native void OnEventThirdPartyCode(String strCode);

	String fileName = null;

	public static boolean StartRecord(String strFullFileName) {
		return ThirdPartyManager.GetInstance().StartRecordVoice(strFullFileName);
	}

	public static boolean StopRecord() {
		return ThirdPartyManager.GetInstance().StopRecordVoice();
	}

	public static boolean PlayRecord(String strFullFileName, int nIndexID) {
		return ThirdPartyManager.GetInstance().PlayRecordVoice(strFullFileName, nIndexID);
	}

	public static boolean VibratorDevice() {
		ThirdPartyManager.GetInstance().VibratorMyDevice();
		return true;
	}

	// 获得电池电量

	class BatteryReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
				// Level is divided by scale as a float: 45 of 100 gives 0.45; a missing level
				// extra yields 0, and a missing scale falls back to 100.
				int current = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);// 获得当前电量
				int total = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);// 获得总电量
				fBatterLevel = (float) current / total;
			}
		}

	}

	private Vibrator vibrator = null;

	/**
	 * Static so GetBatterLevel can read it without an instance; it stays 0 until the first battery
	 * broadcast arrives.
	 */
	private static float fBatterLevel = 0.0f;

	public boolean StartRecordVoice(String strFullFileName) {
		YJVoiceManager.GetInstance().StartRecord(strFullFileName);
		return true;
	}

	public boolean StopRecordVoice() {
		YJVoiceManager.GetInstance().StopRecord();
		return true;
	}

	public boolean PlayRecordVoice(String strFullFileName, int nIndexID) {
		return YJVoiceManager.GetInstance().PlayRecord(strFullFileName, nIndexID);
	}

	public boolean VibratorMyDevice() {
		// The pattern alternates off and on durations in milliseconds, starting with a wait, and
		// repeat index -1 plays it once. InitContext must have run first, otherwise vibrator is
		// still null.
		long[] pattern = { 100, 400, 100, 400 };
		vibrator.vibrate(pattern, -1);
		return true;
	}

	public static float GetBatterLevel() {
		return fBatterLevel;
	}

	@Override
	public boolean StartYJVoiceRecord() {
		return false;
	}

	@Override
	public boolean FinishYJVoiceRecord() {
		// Both finish callbacks return false; YJVoiceManager does not read the boolean result.
		OnEventFinishRecord();
		return false;
	}

	@Override
	public boolean StartYJVoicePlay() {
		return false;
	}

	@Override
	public boolean FinishYJVoicePlay(String strFullFileName, int nIndexID) {
		OnEventFinishPlayRecord(strFullFileName, nIndexID);
		return false;
	}

	public static native void OnEventFinishRecord();

	public static native void OnEventFinishPlayRecord(String strFullFileName, int nIndexID);

	public static native void OnEventPlayFinish(int nIndexID);
}
