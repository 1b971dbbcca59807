/*
 * Wraps one IWXAPI that InitWxSDK creates, and calls made through it before InitWxSDK has run
 * throw NullPointerException. The three share methods each build a media object and hand it to
 * sendMessage, which wraps it with a title and description in a SendMessageToWX.Req for the chosen
 * scene. Login sends a SendAuth.Req instead. Apart from the missing-image case, the sending
 * methods return sendReq's result.
 */
package com.norvavan.ThirdParty.wechat;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;

public class WXManager {
	static private WXManager m_sWXManager = null;

	private IWXAPI api = null;

	public static WXManager GetInstance() {
		if (m_sWXManager == null) {
			m_sWXManager = new WXManager();
		}

		return m_sWXManager;
	}

	public boolean InitWxSDK(Context context, String strAppID, String strAppSecret) {
		api = WXAPIFactory.createWXAPI(context);
		// The registration result is what the caller gets back, so a failed registration still
		// leaves api set but reports false.
		return api.registerApp(strAppID);
	}

	public boolean isWXAppInstalled() {
		return api.isWXAppInstalled();
	}

	public boolean LoginWithWx() {
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		return api.sendReq(req);
	}

	/**
	 * nShareType is the WeChat scene: 0 a chat, 1 moments.
	 */
	public boolean ShareMessage(int nShareType, String strMessage) {
		WXTextObject textObject = new WXTextObject();
		textObject.text = strMessage;
		// nShareType goes in as the scene exactly as given, with no GetScene mapping; the text
		// doubles as the description and the title stays null.
		return sendMessage(textObject, null, strMessage, nShareType);
	}

	public boolean sendWebPageToWX(boolean bTimeline, String strUrl, String strTitle, String strDescription) {
		WXWebpageObject webpageObject = new WXWebpageObject();
		webpageObject.webpageUrl = strUrl;
		return sendMessage(webpageObject, strTitle, strDescription, GetScene(bTimeline));
	}

	public boolean sendImageToWX(boolean bTimeline, String fileName, String strTitle, String strDescription) {
		// A missing file returns false before any request is built.
		if (!new File(fileName).exists()) {
			System.out.println("没有找到此图片文件：" + fileName);
			return false;
		}
		WXImageObject imageObject = new WXImageObject();
		imageObject.imagePath = fileName;
		return sendMessage(imageObject, strTitle, strDescription, GetScene(bTimeline));
	}

	public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
		return api.handleIntent(intent, handler);
	}

	private int GetScene(boolean bTimeline) {
		// true maps to moments (WXSceneTimeline, 1), false to a chat (WXSceneSession, 0).
		return bTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
	}

	private boolean sendMessage(WXMediaMessage.IMediaObject mediaObject, String strTitle, String strDescription, int nScene) {
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = mediaObject;
		msg.title = strTitle;
		msg.description = strDescription;

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.message = msg;
		req.scene = nScene;
		return api.sendReq(req);
	}
}
