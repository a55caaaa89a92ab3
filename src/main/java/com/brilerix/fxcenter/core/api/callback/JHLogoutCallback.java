package com.brilerix.fxcenter.core.api.callback;

/**
 * SDK 内注销账号的回调
 */
public interface JHLogoutCallback {

    /** 账号已注销 */
    void onLogout();
}
