/*
 * Sets up the framework's shared services for an Android application: Utils, the x.Ext component,
 * the Bus event bus, SdkWebViewClient and Logger. globalReady hands one debug flag to each of
 * them, and the one-argument form uses the DEBUG constant, which is false. preReady only runs
 * Utils.init, and globalReady runs it again itself. Logging is configured only when the flag is
 * true.
 */
package com.brilerix.fxcenter.framework;

import android.app.Application;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.brilerix.fxcenter.framework.utils.Utils;
import com.brilerix.fxcenter.framework.webview.SdkWebViewClient;
import com.brilerix.fxcenter.framework.xbus.Bus;
import com.brilerix.fxcenter.framework.xutils.x;
import com.brilerix.fxcenter.pack.LogPrinter;
import com.brilerix.fxcenter.pack.StringDecryptor;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

public class JHFramework {

    /**
     * Because this constant is false, globalReady(Application) leaves logging and every debug mode
     * off.
     */
    public static final boolean DEBUG = false;

    // Log tag used by the pretty logger
    public static final String TAG = StringDecryptor.decodeString(new byte[]{},
            new byte[]{});

    /**
     * A false argument changes nothing, and each true call adds one more adapter.
     */
    public static void enableLogging(boolean enable) {
        if (enable) {
            // Entries show thread info and five method frames under TAG.
            PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                    .showThreadInfo(true)
                    .methodCount(5)
                    .tag(TAG)
                    .build();

            // The printer is replaced first, so the adapter added next attaches to this
            // LogPrinter.
            Logger.printer(new LogPrinter());
            Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy));
        }
    }

    public static void globalReady(Application application) {
        globalReady(application, DEBUG);
    }

    public static void preReady(Application application) {
        Utils.init(application);
    }

    public static void globalReady(Application application, boolean debug) {
        // Utils.init also runs here, so preReady is not required beforehand.
        Utils.init(application);

        x.Ext.init(application);

        // In debug mode any host name is accepted
        if (debug) {
            x.Ext.setDefaultHostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    return true;
                }
            });
        }

        // The same flag reaches x.Ext, Bus, SdkWebViewClient and logging, in this order.
        x.Ext.setDebug(debug);
        Bus.getDefault().setDebug(debug);

        SdkWebViewClient.setDebug(debug);
        enableLogging(debug);
    }
}
