/*
 * Wraps a JHResponse as a ServerException subtype, so any catch for ServerException also takes it.
 */
package com.brilerix.fxcenter.pack;

import com.brilerix.fxcenter.core.http.JHResponse;

/**
 * Description  接口返回状态错误(state 2); 是 ServerException, 调用方按它显示服务器信息
 */
public class StateErrorException extends ServerException {

    public StateErrorException(JHResponse response) {
        super(response);
    }
}
