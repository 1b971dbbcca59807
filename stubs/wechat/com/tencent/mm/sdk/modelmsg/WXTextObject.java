package com.tencent.mm.sdk.modelmsg;

/**
 * Stand-in for the WeChat SDK, which no registry serves (see WXAPIFactory).
 */
public class WXTextObject implements WXMediaMessage.IMediaObject {
	public String text;
}
