package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the WeChat SDK and the WeChat app, which no registry serves. WeChat counts as
 * installed when the device has its package; the requests sent to it are kept in sentRequests;
 * its reply comes back in an Intent whose extras use the keys below: EXTRA_TYPE "req" for a
 * request from WeChat, "auth" for an auth reply with EXTRA_CODE, any other value for a plain
 * reply, each with EXTRA_ERR_CODE (0 when absent).
 */
public class WXAPIFactory {
	public static final String WECHAT_PACKAGE = "com.tencent.mm";
	public static final String EXTRA_TYPE = "wxstub_type";
	public static final String EXTRA_CODE = "wxstub_code";
	public static final String EXTRA_ERR_CODE = "wxstub_errCode";

	public static final List<BaseReq> sentRequests = new ArrayList<BaseReq>();

	public static IWXAPI createWXAPI(final Context context) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String appId) {
				return isWXAppInstalled();
			}

			@Override
			public boolean isWXAppInstalled() {
				try {
					context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
					return true;
				} catch (PackageManager.NameNotFoundException e) {
					return false;
				}
			}

			@Override
			public boolean sendReq(BaseReq req) {
				return isWXAppInstalled() && sentRequests.add(req);
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				String type = intent.getStringExtra(EXTRA_TYPE);
				if (type == null) {
					return false;
				}
				if (type.equals("req")) {
					handler.onReq(new BaseReq());
					return true;
				}
				BaseResp resp = new BaseResp();
				if (type.equals("auth")) {
					SendAuth.Resp authResp = new SendAuth.Resp();
					authResp.code = intent.getStringExtra(EXTRA_CODE);
					resp = authResp;
				}
				resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
				handler.onResp(resp);
				return true;
			}
		};
	}
}
