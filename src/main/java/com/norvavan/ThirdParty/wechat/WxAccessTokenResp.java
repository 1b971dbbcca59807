/*
 * Result callback for an access-token request: a parsed token or the HTTP status.
 */
package com.norvavan.ThirdParty.wechat;

public interface WxAccessTokenResp {
	void onSuccess(WxAccessToken result);
	void onFailed(int statusCode);
}
