/*
 * Resolves a request's address from its @HttpRequest annotation for the xutils HTTP layer. A JVM
 * system property can redirect every request that uses this builder to another server.
 */
package com.brilerix.fxcenter.pack;

import android.text.TextUtils;

import com.brilerix.fxcenter.framework.xutils.http.RequestParams;
import com.brilerix.fxcenter.framework.xutils.http.annotation.HttpRequest;
import com.brilerix.fxcenter.framework.xutils.http.app.ParamsBuilder;

import java.net.URL;

/**
 * 请求地址: 取 @HttpRequest 的 url; 设置了系统属性 fxcenter.server (如 http://127.0.0.1:8080) 时,
 * 用它替换 url 的协议和主机, 路径不变
 */
public class RequestBuilder implements ParamsBuilder {

    /** 服务器地址的系统属性 */
    public static final String SERVER_PROPERTY = "fxcenter.server";

    @Override
    public String buildUri(RequestParams params, HttpRequest httpRequest) throws Throwable {
        String url = httpRequest.url();
        String server = System.getProperty(SERVER_PROPERTY);
        // An unset or empty property keeps the annotation url unchanged.
        if (!TextUtils.isEmpty(server)) {
            // getFile() is the path plus any query string, so only the scheme, host and port are
            // replaced; a malformed annotation url throws here, and only when the property is set.
            url = server + new URL(url).getFile();
        }
        return url;
    }
}
