/*
 * Wraps a non-normal server reply: the exception message is response.toString(), and the reply's
 * msg and data are kept for callers to read through the getters.
 */
package com.brilerix.fxcenter.pack;

import com.brilerix.fxcenter.core.http.JHResponse;

/**
 * Description  接口非正常返回异常
 */
public class ServerException extends Exception {

    //Field
    //  Server MSG   服务器端返回的错误信息
    private String serverMsg;

    //  Server Data  服务器端错误的调试信息
    private String serverData;

    public ServerException(JHResponse response) {
        super(response.toString());
        this.serverMsg = response.msg;
        this.serverData = response.data;
    }

    public String getServerData() {
        return serverData;
    }

    public String getServerMsg() {
        return serverMsg;
    }
}
