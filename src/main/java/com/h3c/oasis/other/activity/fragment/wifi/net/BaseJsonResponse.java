/*
 * Envelope for one JSON reply: a numeric status, an info message, a success flag, a token, and a
 * payload of type T that can sit under data or result. It is a plain bean with getters and
 * setters, adding these fields to BaseResponse.
 */
package com.h3c.oasis.other.activity.fragment.wifi.net;

import com.h3c.oasis.base.domain.BaseResponse;

@SuppressWarnings("unused")
public class BaseJsonResponse<T> extends BaseResponse {

    private int status;
    private String info;
    private boolean ifSuccess;
    /**
     * data and result share the type T; each getter returns null until its setter is called.
     */
    private T data;
    private T result;
    private String token;

    public T getData() {
        return data;
    }

    public String getInfo() {
        return info;
    }

    public T getResult() {
        return result;
    }

    public int getStatus() {
        return status;
    }

    public String getToken() {
        return token;
    }

    public boolean isIfSuccess() {
        return ifSuccess;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setIfSuccess(boolean ifSuccess) {
        this.ifSuccess = ifSuccess;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
