/*
 * Starts the Adjust SDK once the activity exists, in the sandbox environment with verbose logging,
 * and passes every resume and pause on to Adjust so it can track sessions while the app is in
 * front.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {
	private static final String ADJUST_APP_TOKEN = "ADJUST_TOKEN";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AdjustConfig config = new AdjustConfig(this, ADJUST_APP_TOKEN, AdjustConfig.ENVIRONMENT_SANDBOX);
		config.setLogLevel(LogLevel.VERBOSE);
		Adjust.onCreate(config);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Adjust.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		Adjust.onPause();
	}
}
