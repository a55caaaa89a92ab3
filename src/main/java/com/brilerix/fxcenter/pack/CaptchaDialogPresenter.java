/*
 * Opens a PayWebDialog over an Activity, either on a URL read straight from a caller-supplied map
 * or on a signed URL built from SDK data, device identifiers and that map. Both paths end in
 * showDialog, which replaces any dialog still showing and hands the new one the shared
 * finishListener. show must run before showSignedPayPage or showDialog, because those read params
 * and mActivity and throw when params is null. When a dialog finishes, a success result is posted
 * on the Bus, and its type depends on the platform.
 */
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

    /**
     * The single dialog this presenter owns, rebuilt on every showDialog call.
     */
    public PayWebDialog dialog;
    public Activity mActivity;
    /**
     * Caller's map, read again by showSignedPayPage and by the full-screen choice in showDialog.
     */
    public HashMap<String, String> params;


    public void show(Activity activity, HashMap<String, String> map) {
        // Both fields are set before showDialog runs, because it reads them to build the dialog
        // and to pick full-screen mode.
        mActivity = activity;
        params = map;

        showDialog(map.get(StringDecryptor.decodeString(new byte[]{},new byte[]{})));
    }


    public final void showSignedPayPage() {
        HashMap<String, String> urlParams = new HashMap<String, String>();
        urlParams.put(StringDecryptor.decodeString(new byte[]{},new byte[]{}), SDKData.getSdkPartnerID());
        urlParams.put(StringDecryptor.decodeString(new byte[]{},new byte[]{}), SDKData.getSdkGID());
        urlParams.put(StringDecryptor.decodeString(new byte[]{},new byte[]{}), SDKData.getSdkReferPkg());
        // Device identifier from DeviceIdProvider; the MAC and IMEI values from the same provider
        // are added further down.
        urlParams.put(StringDecryptor.decodeString(new byte[]{},new byte[]{}), DeviceIdProvider.getInstance().getStoredFallbackId());
        // Version name looked up for the package of the current activity.
        urlParams.put(StringDecryptor.decodeString(new byte[]{},new byte[]{}), AppUtils.getAppVersionName(JHSdkImpl.getCurrentActivity().getPackageName()));
        urlParams.put(StringDecryptor.decodeString(new byte[]{},new byte[]{}), SDKData.getSdkVer());
        // Whole seconds as a decimal string, e.g. 12345678 ms becomes "12345"; the same string
        // feeds the signature below, so the value sent and the value hashed always match.
        String time = (System.currentTimeMillis() / 1000L) + "";
        urlParams.put(StringDecryptor.decodeString(new byte[]{},new byte[]{}), time);

        urlParams.put(StringDecryptor.decodeString(new byte[]{},new byte[]{}), SDKData.getSdkUserToken());
        urlParams.put(StringDecryptor.decodeString(new byte[]{},new byte[]{}), SDKData.getSdkUserId());
        urlParams.put(StringDecryptor.decodeString(new byte[]{},new byte[]{}), SDKData.getSdkUserName());

        // These pairs copy caller values from params into the query, each under its own decoded
        // key; a key absent from params puts null.
        urlParams.put(StringDecryptor.decodeString(new byte[]{},new byte[]{}), params.get(StringDecryptor.decodeString(new byte[]{},new byte[]{})));

        urlParams.put(StringDecryptor.decodeString(new byte[]{},new byte[]{}), params.get(StringDecryptor.decodeString(new byte[]{},new byte[]{})));

        urlParams.put(StringDecryptor.decodeString(new byte[]{},new byte[]{}), params.get(StringDecryptor.decodeString(new byte[]{},new byte[]{})));

        urlParams.put(StringDecryptor.decodeString(new byte[]{},new byte[]{}), params.get(StringDecryptor.decodeString(new byte[]{},new byte[]{})));

        urlParams.put(StringDecryptor.decodeString(new byte[]{},new byte[]{}), params.get(StringDecryptor.decodeString(new byte[]{},new byte[]{})));

        urlParams.put(StringDecryptor.decodeString(new byte[]{},new byte[]{}), params.get(StringDecryptor.decodeString(new byte[]{},new byte[]{})));

        urlParams.put(StringDecryptor.decodeString(new byte[]{},new byte[]{}), params.get(StringDecryptor.decodeString(new byte[]{},new byte[]{})));

        urlParams.put(StringDecryptor.decodeString(new byte[]{},new byte[]{}), params.get(StringDecryptor.decodeString(new byte[]{},new byte[]{})));

        urlParams.put(StringDecryptor.decodeString(new byte[]{},new byte[]{}), params.get(StringDecryptor.decodeString(new byte[]{},new byte[]{})));

        urlParams.put(StringDecryptor.decodeString(new byte[]{},new byte[]{}), params.get(StringDecryptor.decodeString(new byte[]{},new byte[]{})));

        urlParams.put(StringDecryptor.decodeString(new byte[]{},new byte[]{}), params.get(StringDecryptor.decodeString(new byte[]{},new byte[]{})));

        urlParams.put(StringDecryptor.decodeString(new byte[]{},new byte[]{}), DeviceIdProvider.getInstance().getMacId());
        urlParams.put(StringDecryptor.decodeString(new byte[]{},new byte[]{}), DeviceIdProvider.getInstance().getImeiId());


        // Signature input is the plain concatenation, with no separators, of partner ID, GID,
        // timestamp, app key, user ID and one caller value; a null from params is appended as the
        // text "null".
        StringBuilder sb = new StringBuilder();
        sb.append(SDKData.getSdkPartnerID())
                .append(SDKData.getSdkGID())
                .append(time)
                .append(SDKData.getSdkAppKey())
                .append(SDKData.getSdkUserId())
                .append(params.get(StringDecryptor.decodeString(new byte[]{},new byte[]{})));

        // MD5 of that string as hex, forced to lower case, added as one more query parameter.
        urlParams.put(StringDecryptor.decodeString(new byte[]{},new byte[]{}), EncryptUtils.encryptMD5ToString(sb.toString()).toLowerCase());

        // The base URL also comes from params; ApiHelper attaches urlParams to it as a query
        // string.
        String url=  ApiHelper.buildQueryString(params.get(StringDecryptor.decodeString(new byte[]{},new byte[]{})), urlParams);

        showDialog(url);
    }

    /**
     * Shared by every dialog this presenter creates; runs when a PayWebDialog reports that it has
     * finished.
     */
    public PayWebDialog.FinishListener finishListener=new PayWebDialog.FinishListener() {
        @Override
        public void onFinish() {
            // When SDKApplication.isMGPlatform() is true a ResultInfo success is posted, otherwise
            // a PayResult success, so only subscribers of the matching type receive it.
            if (SDKApplication.isMGPlatform()) {
                Bus.getDefault().post(ResultInfo.success(StringDecryptor.decodeString(new byte[]{},new byte[]{})));
            } else {
                Bus.getDefault().post(PayResult.success(StringDecryptor.decodeString(new byte[]{},new byte[]{})));
            }
        }
    };

    public final void showDialog(String url) {
        // Dismiss only a dialog that is still showing, then drop the reference so a fresh one is
        // built each time.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        // Full-screen is chosen only when one caller value equals a fixed decoded string.
        boolean fullScreen = StringDecryptor.decodeString(new byte[]{},new byte[]{}).equals(params.get(StringDecryptor.decodeString(new byte[]{},new byte[]{})));
        dialog = new PayWebDialog(mActivity, url, fullScreen, finishListener);
        // Enters with a bounce from the bottom, exits zooming out, and dims the activity behind
        // it.
        dialog.showAnim(new BounceBottomEnter())
                .dismissAnim(new ZoomOutExit())
                .dimEnabled(true)
                .show();
    }

    public void release() {
    }


}
