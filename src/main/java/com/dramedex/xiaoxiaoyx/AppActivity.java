package com.dramedex.xiaoxiaoyx;

import android.app.Activity;
import android.os.Bundle;

import com.norvavan.ThirdParty.ThirdPartyManager;

/**
 * The launcher activity: hands its context to ThirdPartyManager before the engine calls it.
 */
public class AppActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Comes after super.onCreate, so the activity is fully created when it is handed over.
		ThirdPartyManager.GetInstance().InitContext(this);
	}
}
