package com.tencent.mm.sdk.modelmsg;

/**
 * Stand-in for the WeChat SDK, which no registry serves (see WXAPIFactory).
 */
public class WXMediaMessage {
	public interface IMediaObject {
	}

	public IMediaObject mediaObject;
	public String title;
	public String description;
}
