/*
 * When the payment result page finishes, hands the stored query result to the callback's handler.
 * callback and its handler must be non-null by then.
 */
package com.brilerix.fxcenter.pack;

/**
 * 支付结果页关闭后，把支付结果交给游戏的回调
 */
public class DialogListener implements WebGameDialog.FinishListener {

    public final PayQueryCallback callback;

    public DialogListener(PayQueryCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFinish() {
        callback.handler.handleQueryResult(callback.result);
    }
}
