/*
 * Fills the inherited jhJson object with screen size, device model and maker, OS version, app
 * package name, network type and operator, a first-activation flag, a sign value and a device UUID
 * as soon as the request is constructed, then calls encryptGInfo. The class annotation ties the
 * request to a startup endpoint and to RequestBuilder. getJunSInfo later serializes the same
 * object after stripping one key.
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

@HttpRequest(url = "https://api.platform.example/startup/index", builder = RequestBuilder.class)
public class DeviceInfoRequest extends BaseRequest{
    public DeviceInfoRequest() {
        super();
        // Runs after super(), so jhJson must already be non-null here, or the first put throws a
        // NullPointerException that the JSONException handler does not catch.
        buildJunSInfo();
    }

    private void buildJunSInfo() {
        try {
            // The value is one string built as width, then a separator, then height, so a 1080 by
            // 2400 screen gives 1080, the separator, then 2400.
            jhJson.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}),
                    ScreenUtils.getScreenWidth() + StringDecryptor.decodeString(new byte[]{}, new byte[]{}) + ScreenUtils.getScreenHeight());
            jhJson.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), DeviceUtils.getModel());
            jhJson.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
            jhJson.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), JHConstants.OS_VER);
            jhJson.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), DeviceUtils.getManufacturer());
            // getCurrentActivity must return an activity by this point, because a null result
            // throws out of the constructor.
            jhJson.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), JHSdkImpl.getCurrentActivity().getPackageName());
            jhJson.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), JHUtils.getNetWorkTypeName());
            jhJson.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), NetworkUtils.getNetworkOperatorName());
            // Only one of these two puts is made, chosen by the first-activation flag.
            if (SDKData.getSdkFirstActive()){
                jhJson.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
            }else{
                jhJson.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
            }
            jhJson.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), buildActiveSign());
            jhJson.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), DeviceIdProvider.getInstance().getUuidId());
            // encryptGInfo is called last, so it runs after every field above has been put.
            encryptGInfo(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getJunSInfo() {
        if (jhJson == null){
            return "";
        }
        // The removal changes jhJson itself, so that key stays gone for every later call and for
        // any other reader of jhJson.
        if (jhJson.has(StringDecryptor.decodeString(new byte[]{}, new byte[]{}))){
            jhJson.remove(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        }
        return jhJson.toString();
    }
}
