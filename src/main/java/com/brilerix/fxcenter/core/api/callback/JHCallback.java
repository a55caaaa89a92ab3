package com.brilerix.fxcenter.core.api.callback;

/**
 * 初始化、登录、切换账号、退出、上报角色的回调
 */
public interface JHCallback {

    /** 成功，data 为结果信息 */
    void onSuccess(String data);

    /** 失败，code 为失败码，msg 为失败信息 */
    void onFail(int code, String msg);
}
