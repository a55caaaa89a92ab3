/*
 * Static helpers for the SDK's server calls and outside launches. appendParams gathers partner,
 * game, version and device identifiers into a map, plus account fields when asked, and hands it to
 * buildQueryString, which joins the pairs onto a URL. postRequest sends a CallbackRecordRequest in
 * the background and only reacts to failures. openUrl and openApp start other activities through
 * intents, and signParams builds a lowercase MD5 signature over sorted parameters plus the SDK app
 * key. All literal keys, separators and messages come from StringDecryptor.decodeString, and the
 * data comes from SDKData, DeviceIdProvider and the current activity.
 */
package com.brilerix.fxcenter.pack;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.brilerix.fxcenter.core.http.JHResponse;
import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.common.ToastUtil;
import com.brilerix.fxcenter.framework.utils.AppUtils;
import com.brilerix.fxcenter.framework.utils.EncryptUtils;
import com.brilerix.fxcenter.framework.view.common.ViewUtils;
import com.brilerix.fxcenter.framework.xutils.common.Callback;
import com.brilerix.fxcenter.framework.xutils.common.util.KeyValue;
import com.brilerix.fxcenter.framework.xutils.x;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * desc: 发送服务器请求相关工具
 */

public class ApiHelper {


    /**
     * 构造拼接字符串
     */
    public static String buildQueryString(String url, HashMap<String, String> params) {
        // Stays empty when params is null, and in that case the URL is returned unchanged.
        String queryString = "";
        if (null != params) {
            StringBuffer sb = new StringBuffer();
            Set<Map.Entry<String, String>> entries = params.entrySet();
            Iterator<Map.Entry<String, String>> iterator = entries.iterator();
            String k, v;
            Map.Entry<String, String> kv;
            // HashMap iteration order is unspecified, so the pairs do not come out in insertion
            // order. Each pair is appended as the key, a decoded string, the value and a second
            // decoded string. A null value becomes the text null through string concatenation.
            while (iterator.hasNext()) {
                kv = iterator.next();
                k = kv.getKey();
                v = kv.getValue();
                sb.append(k + StringDecryptor.decodeString(new byte[]{}, new byte[]{}) + v + StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
            }
            queryString = sb.toString();
            // Cuts the text at the last occurrence of the trailing decoded string, so the final
            // pair carries no trailing delimiter.
            queryString = queryString.substring(0, queryString.lastIndexOf(StringDecryptor.decodeString(new byte[]{}, new byte[]{})));
        }
        if (!TextUtils.isEmpty(queryString)) {
            // Joins the URL and the pairs with another decoded string, and is skipped when nothing
            // was built.
            url = url + StringDecryptor.decodeString(new byte[]{}, new byte[]{}) + queryString;
        }
        return url;
    }

    /**
     * 添加公共参数
     */
    public static String appendCommonParams(String url) {
        // Same as appendParams with isUser false: only partner, game, version and device fields
        // are added.
        return appendParams(url, false);
    }

    /**
     * @param isUser 是否需要添加账户相关参数
     */
    public static String appendParams(String url, boolean isUser) {
        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), SDKData.getSdkPartnerID());//合作商ID
        params.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), SDKData.getSdkGID());//游戏ID

        params.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), SDKData.getSdkReferPkg());// 推广包名
        params.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), SDKData.getSdkVer());//SDK版本号
        // Needs a non-null current activity, whose package name is used to look up the host app's
        // version name.
        params.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), AppUtils.getAppVersionName(JHSdkImpl.getCurrentActivity().getPackageName()));//游戏版本号

        // Device identifiers come from the DeviceIdProvider singleton and are added whatever
        // isUser is.
        params.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), DeviceIdProvider.getInstance().getStoredFallbackId());
        params.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), DeviceIdProvider.getInstance().getMacId());
        params.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), DeviceIdProvider.getInstance().getImeiId());


        // Account name, id and token are read from SDKData only in this branch.
        if (isUser) {
            //用户相关
            params.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), SDKData.getSdkUserName());//用户名
            params.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), SDKData.getSdkUserId());//用户id
            params.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), SDKData.getSdkUserToken());//用户token
        }
        url = buildQueryString(url, params);
        return url;
    }


    /**
     * 提交数据到服务器
     **/
    public static void postRequest(String cbkType, String payAmount) {
        // Fire-and-forget: nothing is returned to the caller, and a successful response is
        // ignored.
        CallbackRecordRequest request = new CallbackRecordRequest(cbkType, payAmount);

        x.http().post(request, new Callback.CommonCallback<JHResponse>() {
            @Override
            public void onSuccess(JHResponse result) {


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Errors are shown only while the SDK log switch is on; otherwise failures pass
                // silently. A ServerException shows the server's own message, and any other error
                // shows a fixed decoded text.
                if (SDKData.isLogSwitch()) {
                    if (ex instanceof ServerException) {
                        ViewUtils.sdkShowTips(JHSdkImpl.getCurrentActivity(), ((ServerException) ex).getServerMsg());
                    } else {
                        ViewUtils.sdkShowTips(JHSdkImpl.getCurrentActivity(), StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
                    }
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                //请求完成
            }
        });
    }


    /**
     * 打开链接
     **/
    public static void openUrl(Context context, String url) {
        try {
            //包装传输路径
            String packUrl = StringDecryptor.decodeString(new byte[]{}, new byte[]{}) + url;

            Intent intent = new Intent(StringDecryptor.decodeString(new byte[]{}, new byte[]{}),
                    Uri.parse(packUrl));
            context.startActivity(intent);

        } catch (Exception e) {
            // Any exception, including the case where no activity can handle the intent, is
            // printed and turned into a short toast instead of reaching the caller.
            e.printStackTrace();
            ToastUtil.showShort(context, StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        }
    }


    /**
     * 启动指定组件
     */
    public final void openApp(final Context context) {
        // Unlike the other helpers this is an instance method. Only ActivityNotFoundException is
        // caught, so other failures from startActivity reach the caller.
        try {
            Intent intent = new Intent(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
            ComponentName cn = new ComponentName(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
            intent.addCategory(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
            // Android requires NEW_TASK when a non-Activity context, such as an application
            // context, starts an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The explicit component built from two decoded names targets one package and class,
            // so the launch raises ActivityNotFoundException when no such activity exists.
            intent.setComponent(cn);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ViewUtils.sdkShowTips(context, StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 字符相等比较
     */
    public static boolean allEqualIgnoreCase(String... strings) {
        // Empty varargs return true because the loop never runs, and any null or empty entry
        // returns false at once. Each entry is compared, ignoring case, only to the one before it.
        // For ("Ab", "aB", "AB") every step matches and the result is true, while ("a", "")
        // returns false on the second entry.
        String preString = null;
        for (int i = 0; i < strings.length; i++) {
            String curString = strings[i];
            if (TextUtils.isEmpty(curString)) {
                return false;
            }
            if ((null != preString)) {
                if (!curString.equalsIgnoreCase(preString)) {
                    return false;
                }
            }
            preString = curString;
        }
        return true;
    }

    /**
     * 参数按键名排序拼接后加上AppKey，生成MD5签名
     **/
    public static String signParams(List<KeyValue> keyValueList) {

        // A key repeated in the list keeps its last value because put overwrites. Each value's
        // toString is used, so values must not be null.
        HashMap<String, String> params = new HashMap<>();
        for (int i = 0; i < keyValueList.size(); i++) {
            params.put(keyValueList.get(i).key, keyValueList.get(i).value.toString());
        }
        Set<String> keys = params.keySet();
        String[] keyArray = new String[keys.size()];
        Iterator<String> it = keys.iterator();
        int index = 0;
        while (it.hasNext()) {
            keyArray[index++] = it.next();
        }
        // Arrays.sort orders the keys by String natural order, so the signature does not depend on
        // list or map order.
        Arrays.sort(keyArray);
        StringBuilder sb = new StringBuilder();
        for (String k : keyArray) {
            String value = params.get(k);
            // Empty values are left out and the others are trimmed. For a=" 1 ", b="" and c="2",
            // only a and c are appended: a, a decoded string, 1, a second decoded string, then the
            // same for c.
            if (!TextUtils.isEmpty(value)) {
                sb.append(k).append(StringDecryptor.decodeString(new byte[]{}, new byte[]{})).append(value.trim()).append(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
            }
        }
        // The SDK app key is appended after the last pair, the whole text is MD5-hashed and the
        // hex result is lowercased.
        return EncryptUtils.encryptMD5ToString(sb.append(SDKData.getSdkAppKey()).toString()).toLowerCase();
    }
}
