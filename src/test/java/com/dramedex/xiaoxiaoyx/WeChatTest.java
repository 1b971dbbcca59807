/*
 * Tests the WeChat path of ThirdPartyManager. start() launches the app, installs the WeChat
 * package and initialises SDK type 1. Requests that reach WeChat are read back from
 * WXAPIFactory.sentRequests. WeChat's replies are played by starting WXEntryActivity with an
 * Intent whose extras carry the reply type, code and error. The token tests call
 * WxAccessTokenReq.onSuccess directly with a status and body.
 */
package com.dramedex.xiaoxiaoyx;

import android.content.Intent;

import com.dramedex.xiaoxiaoyx.wxapi.WXEntryActivity;
import com.norvavan.ThirdParty.ThirdPartyManager;
import com.norvavan.ThirdParty.wechat.WxAccessToken;
import com.norvavan.ThirdParty.wechat.WxAccessTokenReq;
import com.norvavan.ThirdParty.wechat.WxAccessTokenResp;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static engine.ShadowThirdPartyManager.events;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WeChatTest {
	private AppActivity start() {
		AppActivity activity = Host.launch();
		Host.installWeChat(activity);
		assertTrue(ThirdPartyManager.InitThirdPartySDK(1, "wx0123456789", "secret"));
		return activity;
	}

	/**
	 * Requests pile up in a static list, so the newest one is the one the test just caused; an
	 * empty list throws IndexOutOfBoundsException.
	 */
	private static BaseReq lastRequest() {
		return WXAPIFactory.sentRequests.get(WXAPIFactory.sentRequests.size() - 1);
	}

	private static SendMessageToWX.Req lastMessage() {
		return (SendMessageToWX.Req) lastRequest();
	}

	/**
	 * Builds and starts WXEntryActivity with the reply Intent as its launch Intent.
	 */
	private static WXEntryActivity reply(Intent intent) {
		return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
	}

	@Test
	public void installedFollowsDeviceAndSdkType() {
		Host.launch();
		// Before the WeChat package is installed, initialisation reports false and WeChat counts
		// as not installed.
		assertFalse(ThirdPartyManager.InitThirdPartySDK(1, "wx0123456789", "secret"));
		assertFalse(ThirdPartyManager.IsThirdAppInstalled(1));
		start();
		assertTrue(ThirdPartyManager.IsThirdAppInstalled(1));
		// Type 2 reports false even though WeChat is present.
		assertFalse(ThirdPartyManager.IsThirdAppInstalled(2));
	}

	@Test
	public void loginSendsAuthRequest() {
		start();
		assertTrue(ThirdPartyManager.ThirdPartyLogin(1));
		assertEquals("snsapi_userinfo", ((SendAuth.Req) lastRequest()).scope);
	}

	@Test
	public void shareMessageSendsTextToScene() {
		start();
		assertTrue(ThirdPartyManager.ShareMessage(1, 1, "hello"));
		// Share type 1 arrives unchanged as scene 1, moments.
		assertEquals(1, lastMessage().scene);
		assertEquals("hello", ((WXTextObject) lastMessage().message.mediaObject).text);
	}

	@Test
	public void shareUrlSendsWebPage() {
		start();
		assertTrue(ThirdPartyManager.ShareUrl(1, 0, "http://localhost/game", "Title", "Text"));
		assertEquals(SendMessageToWX.Req.WXSceneSession, lastMessage().scene);
		assertEquals("http://localhost/game", ((WXWebpageObject) lastMessage().message.mediaObject).webpageUrl);
		assertEquals("Title", lastMessage().message.title);
	}

	@Test
	public void shareImageSendsExistingFileOnly() throws Exception {
		File image = new File(start().getCacheDir(), "share.png");
		// The file doesn't exist yet, so the share fails; an empty file is then enough to pass the
		// existence check.
		assertFalse(ThirdPartyManager.ShareImage(1, 1, image.getPath(), "Title", "Text"));
		new FileOutputStream(image).close();
		assertTrue(ThirdPartyManager.ShareImage(1, 1, image.getPath(), "Title", "Text"));
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, lastMessage().scene);
		assertEquals(image.getPath(), ((WXImageObject) lastMessage().message.mediaObject).imagePath);
	}

	@Test
	public void authReplySendsCodeToEngine() {
		start();
		WXEntryActivity activity = reply(new Intent().putExtra(WXAPIFactory.EXTRA_TYPE, "auth")
				.putExtra(WXAPIFactory.EXTRA_CODE, "code123"));
		// The auth code reaches the engine as the only event, and the reply activity finishes.
		assertEquals("[OnEventThirdPartyCode code123]", events.toString());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void errorReplyOnlyCloses() {
		start();
		WXEntryActivity activity = reply(new Intent().putExtra(WXAPIFactory.EXTRA_TYPE, "auth")
				.putExtra(WXAPIFactory.EXTRA_ERR_CODE, -2));
		// An error code of -2 with no code: the activity still finishes but the engine hears
		// nothing.
		assertTrue(events.isEmpty());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void tokenBodyFillsAccessToken() {
		final WxAccessToken[] token = new WxAccessToken[1];
		// onSuccess is fed status 200 and a JSON body holding all six fields; the anonymous
		// WxAccessTokenResp captures the parsed result.
		new WxAccessTokenReq(new WxAccessTokenResp() {
			public void onSuccess(WxAccessToken result) {
				token[0] = result;
			}

			public void onFailed(int statusCode) {
			}
		}).onSuccess(200, null, "{\"access_token\":\"AT\",\"expires_in\":7200,\"refresh_token\":\"RT\","
				+ "\"openid\":\"OID\",\"scope\":\"snsapi_userinfo\",\"unionid\":\"UID\"}");
		// Joining the fields checks all six, including the int expires_in, in one assertion.
		assertEquals("AT 7200 RT OID snsapi_userinfo UID", token[0].access_token + " " + token[0].expires_in + " "
				+ token[0].refresh_token + " " + token[0].openid + " " + token[0].scope + " " + token[0].unionid);
	}

	@Test
	public void emptyTokenBodyShowsNetError() {
		start();
		// An Intent with no type extra still starts the activity, which then serves as the
		// callback handed to WxAccessTokenReq.
		WXEntryActivity activity = reply(new Intent());
		// An empty body must show the net_error_text toast and finish the activity.
		new WxAccessTokenReq(activity).onSuccess(200, null, "");
		assertEquals(activity.getString(R.string.net_error_text), ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}
}
