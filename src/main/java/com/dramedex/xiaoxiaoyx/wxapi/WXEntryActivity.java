/*
 * Serves as the activity that the WeChat SDK opens to deliver results: the incoming intent is
 * handed to WXManager together with this activity, and the onReq and onResp callbacks decide what
 * happens next. A successful authorization response forwards its code to native code through
 * ThirdPartyManager, and every path through these callbacks ends by finishing the activity. It
 * also implements WxAccessTokenResp, so a token request can report back here, closing the activity
 * on success and showing a network error toast before closing on failure.
 */
package com.dramedex.xiaoxiaoyx.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.dramedex.xiaoxiaoyx.R;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.norvavan.ThirdParty.ThirdPartyManager;
import com.norvavan.ThirdParty.wechat.WXManager;
import com.norvavan.ThirdParty.wechat.WxAccessToken;
import com.norvavan.ThirdParty.wechat.WxAccessTokenResp;

/**
 * 微信回调的Activity，收到结果后把授权码交给ThirdPartyManager并关闭自己
 * */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler, WxAccessTokenResp {
	/**
	 * Both onCreate and onNewIntent pass this activity, which implements the event handler
	 * interface, so responses for either launch come back to onReq and onResp.
	 */
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        System.out.println("WXEntryActivity");
        
        // 통신을 위한 핸들러 초기화
        WXManager.GetInstance().handleIntent(getIntent(), this);
    }
     
    // 위챗에서 보낸 요청을 받으면 바로 종료
    @Override
    public void onReq(BaseReq req) {
    	
        finish();
    }
 
    // 위챗 요청에 대한 응답 처리
    @Override
    public void onResp(BaseResp resp) {
        switch (resp.errCode) {
        case 0: // 성공하였을때
        	if (resp instanceof SendAuth.Resp) {
        		System.out.println("void onResp ok");
            	
                final SendAuth.Resp sendResp = (SendAuth.Resp) resp;
                
                System.out.println("-----------------------------------------");
                System.out.println("----------------------------------------------");
                
                // Only the code string leaves this activity; ThirdPartyManager declares this
                // method native, so the rest of the login continues outside Java.
                ThirdPartyManager.OnEventThirdPartyCode(sendResp.code);
                // finish is posted through runOnUiThread so it runs on the main thread even if
                // onResp is called from another thread.
                runOnUiThread(new Runnable(
                		) {
                    @Override
                    public void run() {
                        finish();
                    }
                });
                break;
            }
        	// 인증 응답이 아니면 아래로 이어져 종료
        default: // 그 이외의 에러 발생시,
            runOnUiThread(new Runnable(
            		) {
                @Override
                public void run() {
                    finish();
                }
            });
        }
    }
    
    @Override
    public void onSuccess(WxAccessToken result) {
    	System.out.println("public void onSuccess");
    	finish();
    }

    @Override
    public void onFailed(final int statusCode) {
    	System.out.println("public void onFailed");
    	Toast.makeText(this, R.string.net_error_text, Toast.LENGTH_SHORT).show();
    	finish();
    }
    
    
    @Override
    protected void onNewIntent(Intent intent) {
    	super.onNewIntent(intent);
    	
    	// 将新的Intent设置为当前Activity的Intent
    	setIntent(intent);
    	
    	// 初始化处理程序
    	WXManager.GetInstance().handleIntent(intent, this);
    	
    	// 强制释放这个activity
    	finish();
    }
    
}
