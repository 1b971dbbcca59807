package com.norvavan.ThirdParty.wechat;

/**
 * WeChat's OAuth access-token reply, filled by fastjson in WxAccessTokenReq.
 */
public class WxAccessToken {
	/**
	 * The field names match the JSON keys, since fastjson binds by name.
	 */
	public String access_token;
	public int expires_in;
	public String refresh_token;
	public String openid;
	public String scope;
	public String unionid;
}
