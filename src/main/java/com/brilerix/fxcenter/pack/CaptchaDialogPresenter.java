package com.brilerix.fxcenter.pack;

import android.app.Activity;

import com.brilerix.fxcenter.core.sdk.SDKApplication;
import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.utils.AppUtils;
import com.brilerix.fxcenter.framework.utils.EncryptUtils;
import com.brilerix.fxcenter.framework.view.dialog.BounceEnter.BounceBottomEnter;
import com.brilerix.fxcenter.framework.view.dialog.ZoomExit.ZoomOutExit;
import com.brilerix.fxcenter.framework.xbus.Bus;

import java.util.HashMap;

public class CaptchaDialogPresenter{

    public PayWebDialog dialog;
    public Activity mActivity;
    public HashMap<String, String> params;


    public void show2(Activity activity, HashMap<String, String> map) {
        mActivity = activity;
        params = map;

        showDialog(map.get(StringDecryptor.decodeString(new byte[]{},new byte[]{})));
    }


    public final void submitVerify() {
        HashMap<String, String> parms = new HashMap<String, String>();
        parms.put(StringDecryptor.decodeString(new byte[]{},new byte[]{}), SDKData.getSdkPartnerID());
        parms.put(StringDecryptor.decodeString(new byte[]{},new byte[]{}), SDKData.getSdkGID());
        parms.put(StringDecryptor.decodeString(new byte[]{},new byte[]{}), SDKData.getSdkReferPkg());
        parms.put(StringDecryptor.decodeString(new byte[]{},new byte[]{}), DeviceIdProvider.getInstance().getStoredFallbackId());
        parms.put(StringDecryptor.decodeString(new byte[]{},new byte[]{}), AppUtils.getAppVersionName(JHSdkImpl.getCurrentActivity().getPackageName()));
        parms.put(StringDecryptor.decodeString(new byte[]{},new byte[]{}), SDKData.getSdkVer());
        String time = (System.currentTimeMillis() / 1000L) + "";
        parms.put(StringDecryptor.decodeString(new byte[]{},new byte[]{}), time);

        parms.put(StringDecryptor.decodeString(new byte[]{},new byte[]{}), SDKData.getSdkUserToken());
        parms.put(StringDecryptor.decodeString(new byte[]{},new byte[]{}), SDKData.getSdkUserId());
        parms.put(StringDecryptor.decodeString(new byte[]{},new byte[]{}), SDKData.getSdkUserName());

        parms.put(StringDecryptor.decodeString(new byte[]{},new byte[]{}), params.get(StringDecryptor.decodeString(new byte[]{},new byte[]{})));

        parms.put(StringDecryptor.decodeString(new byte[]{},new byte[]{}), params.get(StringDecryptor.decodeString(new byte[]{},new byte[]{})));

        parms.put(StringDecryptor.decodeString(new byte[]{},new byte[]{}), params.get(StringDecryptor.decodeString(new byte[]{},new byte[]{})));

        parms.put(StringDecryptor.decodeString(new byte[]{},new byte[]{}), params.get(StringDecryptor.decodeString(new byte[]{},new byte[]{})));

        parms.put(StringDecryptor.decodeString(new byte[]{},new byte[]{}), params.get(StringDecryptor.decodeString(new byte[]{},new byte[]{})));

        parms.put(StringDecryptor.decodeString(new byte[]{},new byte[]{}), params.get(StringDecryptor.decodeString(new byte[]{},new byte[]{})));

        parms.put(StringDecryptor.decodeString(new byte[]{},new byte[]{}), params.get(StringDecryptor.decodeString(new byte[]{},new byte[]{})));

        parms.put(StringDecryptor.decodeString(new byte[]{},new byte[]{}), params.get(StringDecryptor.decodeString(new byte[]{},new byte[]{})));

        parms.put(StringDecryptor.decodeString(new byte[]{},new byte[]{}), params.get(StringDecryptor.decodeString(new byte[]{},new byte[]{})));

        parms.put(StringDecryptor.decodeString(new byte[]{},new byte[]{}), params.get(StringDecryptor.decodeString(new byte[]{},new byte[]{})));

        parms.put(StringDecryptor.decodeString(new byte[]{},new byte[]{}), params.get(StringDecryptor.decodeString(new byte[]{},new byte[]{})));

        parms.put(StringDecryptor.decodeString(new byte[]{},new byte[]{}), DeviceIdProvider.getInstance().getMacId());
        parms.put(StringDecryptor.decodeString(new byte[]{},new byte[]{}), DeviceIdProvider.getInstance().getImeiId());


        StringBuilder sb = new StringBuilder();
        sb.append(SDKData.getSdkPartnerID())
                .append(SDKData.getSdkGID())
                .append(time)
                .append(SDKData.getSdkAppKey())
                .append(SDKData.getSdkUserId())
                .append(params.get(StringDecryptor.decodeString(new byte[]{},new byte[]{})));

        parms.put(StringDecryptor.decodeString(new byte[]{},new byte[]{}), EncryptUtils.encryptMD5ToString(sb.toString()).toLowerCase());

        String url=  ApiHelper.buildQueryString(params.get(StringDecryptor.decodeString(new byte[]{},new byte[]{})), parms);

        showDialog(url);
    }

    public PayWebDialog.FinishListener finishListener=new PayWebDialog.FinishListener() {
        @Override
        public void onFinish() {
            if (SDKApplication.isMGPlatform()) {
                Bus.getDefault().post(ResultInfo.success(StringDecryptor.decodeString(new byte[]{},new byte[]{})));
            } else {
                Bus.getDefault().post(PayResult.success(StringDecryptor.decodeString(new byte[]{},new byte[]{})));
            }
        }
    };

    public final void showDialog(String url) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        boolean isCaptchaTest = StringDecryptor.decodeString(new byte[]{},new byte[]{}).equals(params.get(StringDecryptor.decodeString(new byte[]{},new byte[]{})));
        dialog = new PayWebDialog(mActivity, url, isCaptchaTest, finishListener);
        dialog.showAnim(new BounceBottomEnter())
                .dismissAnim(new ZoomOutExit())
                .dimEnabled(true)
                .show();
    }

    public void release() {
    }


}
