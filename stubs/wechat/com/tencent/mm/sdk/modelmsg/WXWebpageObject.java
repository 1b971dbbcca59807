package com.tencent.mm.sdk.modelmsg;

/**
 * Stand-in for the WeChat SDK, which no registry serves (see WXAPIFactory).
 */
public class WXWebpageObject implements WXMediaMessage.IMediaObject {
	public String webpageUrl;
}
