package com.quicksdk.apiadapter.game3011;

import android.app.Application;

public class ChannelApplication extends Application {
	/**
	 * Android creates Application subclasses through this public no-argument constructor.
	 */
	public ChannelApplication() {}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	// The argument is ignored.
	public ChannelApplication(int unused) {}
}
