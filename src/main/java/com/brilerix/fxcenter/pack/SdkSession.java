/*
 * One shared instance that links payment and exit to SdkStartupChecker: a payment result starts
 * it, and a confirmed exit cancels it.
 */
package com.brilerix.fxcenter.pack;

/**
 * 在线会话：支付结束后继续在线计时，确认退出游戏后停止
 */
public class SdkSession {

    public static final SdkSession instance = new SdkSession();

    public static SdkSession getInstance() {
        return instance;
    }

    public void onPayResult() {
        SdkStartupChecker.getInstance().start();
    }

    public void onExitConfirmed() {
        SdkStartupChecker.getInstance().cancel();
    }
}
