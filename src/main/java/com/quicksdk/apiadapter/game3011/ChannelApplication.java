/*
 * Forwards the app's Android lifecycle callbacks to one SDKApplication instance, calling the
 * platform super method first each time so the SDK runs after the base Application has done its
 * own step.
 */
package com.quicksdk.apiadapter.game3011;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.brilerix.fxcenter.core.sdk.SDKApplication;

public class ChannelApplication extends Application {
	/**
	 * Created with the object, before attachBaseContext, so every callback reaches the same
	 * instance.
	 */
	private final SDKApplication sdkApplication = new SDKApplication();

	public ChannelApplication() {}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// The base context is attached first, so the SDK receives an already attached application.
		sdkApplication.proxyAttachBaseContext(this, base);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		sdkApplication.proxyOnCreate(this);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		sdkApplication.proxyOnConfigurationChanged(newConfig);
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		sdkApplication.proxyOnTerminate();
	}

	// The argument is ignored.
	public ChannelApplication(int unused) {}
}
