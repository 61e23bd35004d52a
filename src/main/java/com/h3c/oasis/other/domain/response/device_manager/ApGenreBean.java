/*
 * Wraps the reply to an AP-type query as a BaseResponse with two string fields, bom and data, each
 * with a plain getter and setter.
 */
package com.h3c.oasis.other.domain.response.device_manager;

import com.h3c.oasis.base.domain.BaseResponse;

/**
 * 获取AP类型
 */

public class ApGenreBean extends BaseResponse {
    public String bom;
    public String data;

    public String getBom() {
        return bom;
    }

    public String getData() {
        return data;
    }

    public void setBom(String bom) {
        this.bom = bom;
    }

    public void setData(String data) {
        this.data = data;
    }
}
