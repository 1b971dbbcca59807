/*
 * HTTP response handler for a WeChat access-token request that parses the body with fastjson into
 * a WxAccessToken and reports the outcome to the WxAccessTokenResp given at construction.
 */
package com.norvavan.ThirdParty.wechat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

public class WxAccessTokenReq extends TextHttpResponseHandler {

	private WxAccessTokenResp resp;
	
	public WxAccessTokenReq(WxAccessTokenResp resp) {
		this.resp = resp;
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		try {
			// 响应中含有令牌，只打印状态码
			System.out.println("请求结果：" + statusCode);
			
			// Three outcomes lead to onFailed with the HTTP status: the body parses to null, it is
			// not valid JSON, or it cannot be mapped onto WxAccessToken; a null resp silently
			// drops the result.
			JSONObject json = JSON.parseObject(responseString);
			if (json == null) {
				if (resp != null) {
					resp.onFailed(statusCode);
				}
			} else {
				try {
					WxAccessToken result = JSON.toJavaObject(json, WxAccessToken.class);
					if (resp != null) {
						resp.onSuccess(result);
					}
				} catch (JSONException ex) {
					ex.printStackTrace();
					if (resp != null) {
						resp.onFailed(statusCode);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			if (resp != null) {
				resp.onFailed(statusCode);
			}
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}
}
