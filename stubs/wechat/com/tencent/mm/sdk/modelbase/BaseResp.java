package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK, which no registry serves (see WXAPIFactory).
 */
public class BaseResp {
	public int errCode;
}
