package com.brilerix.fxcenter.core.api.callback;

/**
 * 支付回调
 */
public interface JHPayCallback {

    /** 支付成功 */
    void onSuccess(String msg);

    /** 支付失败 */
    void onFail(String msg);
}
