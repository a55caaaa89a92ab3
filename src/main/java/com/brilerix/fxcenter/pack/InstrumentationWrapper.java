/*
 * Wraps an Instrumentation and intercepts activity creation, delegating to the wrapped base.
 * newActivity records the requested class name on SDKApplication and, until
 * SDKApplication.isDoPrivacy() returns true, builds a substitute activity instead of the requested
 * one.
 */
package com.brilerix.fxcenter.pack;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;

import com.brilerix.fxcenter.core.sdk.SDKApplication;

public class InstrumentationWrapper extends Instrumentation {
    public static final String DEFAULT_ACTIVITY = StringDecryptor.decodeString(new byte[]{}, new byte[]{});
    public Instrumentation base;

    public InstrumentationWrapper(Instrumentation instr) {
        this.base = instr;
    }

    @Override
    public Activity newActivity(ClassLoader cl, String className, Intent intent) throws InstantiationException, IllegalAccessException, ClassNotFoundException {
        // Set before the check so the requested name is kept even when a substitute is built.
        SDKApplication.realFirstActivityName = className;
        if (SDKApplication.isDoPrivacy()) {
            return this.base.newActivity(cl, className, intent);
        }
        // Until the privacy step is done, another activity is launched in place of the requested one.
        String substituteActivity = StringDecryptor.decodeString(new byte[]{}, new byte[]{});
        return this.base.newActivity(cl, substituteActivity, intent);
    }
}
