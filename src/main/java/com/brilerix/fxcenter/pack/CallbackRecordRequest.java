/*
 * Builds the body of a callback-record event request. The constructor fills the inherited jhJson
 * with the screen size, device model, the JHConstants.OS_VER value, manufacturer, the current
 * activity's package name, network type and operator name. It then adds cbkType and, for two
 * particular types, SDK user data. buildSign runs after every other field is set, and encryptGInfo
 * is called last. The HttpRequest annotation binds the class to a fixed URL and to RequestBuilder.
 */
package com.brilerix.fxcenter.pack;

import com.brilerix.fxcenter.core.api.JHConstants;
import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.common.JHUtils;
import com.brilerix.fxcenter.framework.utils.DeviceUtils;
import com.brilerix.fxcenter.framework.utils.NetworkUtils;
import com.brilerix.fxcenter.framework.utils.ScreenUtils;
import com.brilerix.fxcenter.framework.xutils.http.annotation.HttpRequest;

import org.json.JSONException;

@HttpRequest(
        url = "https://wm.example/event/cbkrecord",
        builder = RequestBuilder.class
)
public class CallbackRecordRequest extends BaseRequest {

    public CallbackRecordRequest(String cbkType, String payAmount) {
        buildJunSInfo(cbkType, payAmount);
    }

    /**
     * 组装回调记录请求参数，签名后加密。
     */
    private void buildJunSInfo(String cbkType, String payAmount) {
        try {
            // Width and height are joined by the separator string returned by
            // StringDecryptor.decodeString.
            String screenSize = ScreenUtils.getScreenWidth() + StringDecryptor.decodeString(new byte[]{},new byte[]{}) + ScreenUtils.getScreenHeight();
            jhJson.put(StringDecryptor.decodeString(new byte[]{},new byte[]{}), screenSize);
            jhJson.put(StringDecryptor.decodeString(new byte[]{},new byte[]{}), DeviceUtils.getModel());
            jhJson.put(StringDecryptor.decodeString(new byte[]{},new byte[]{}), StringDecryptor.decodeString(new byte[]{},new byte[]{}));
            jhJson.put(StringDecryptor.decodeString(new byte[]{},new byte[]{}), JHConstants.OS_VER);
            jhJson.put(StringDecryptor.decodeString(new byte[]{},new byte[]{}), DeviceUtils.getManufacturer());
            // Needs JHSdkImpl.getCurrentActivity() to be non-null; a NullPointerException here is
            // not a JSONException, so it escapes the constructor.
            jhJson.put(StringDecryptor.decodeString(new byte[]{},new byte[]{}), JHSdkImpl.getCurrentActivity().getPackageName());
            jhJson.put(StringDecryptor.decodeString(new byte[]{},new byte[]{}), JHUtils.getNetWorkTypeName());
            jhJson.put(StringDecryptor.decodeString(new byte[]{},new byte[]{}), NetworkUtils.getNetworkOperatorName());

            jhJson.put(StringDecryptor.decodeString(new byte[]{},new byte[]{}), cbkType);
            // cbkType must be non-null, or equals throws before any user data is added.
            if (cbkType.equals(StringDecryptor.decodeString(new byte[]{},new byte[]{}))) {
                jhJson.put(StringDecryptor.decodeString(new byte[]{},new byte[]{}), SDKData.getSdkUserId());
            }
            // For this type the user id, the caller's payAmount and the current order from SDKData
            // are added together.
            if (cbkType.equals(StringDecryptor.decodeString(new byte[]{},new byte[]{}))) {
                jhJson.put(StringDecryptor.decodeString(new byte[]{},new byte[]{}), SDKData.getSdkUserId());
                jhJson.put(StringDecryptor.decodeString(new byte[]{},new byte[]{}), payAmount);
                jhJson.put(StringDecryptor.decodeString(new byte[]{},new byte[]{}), SDKData.getCurrentMPayOrder());
            }


            // The signature is built only after all other fields are in jhJson, so any field put
            // after this line is left out of what buildSign sees.
            jhJson.put(StringDecryptor.decodeString(new byte[]{},new byte[]{}), buildSign());
            encryptGInfo(StringDecryptor.decodeString(new byte[]{},new byte[]{}));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
