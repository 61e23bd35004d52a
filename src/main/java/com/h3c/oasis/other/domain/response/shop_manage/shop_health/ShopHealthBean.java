/*
 * Extends BaseResponse with the global health payload in data and a separate url string; the
 * payload breaks down into alarm, AP, device, security and station sections.
 */
package com.h3c.oasis.other.domain.response.shop_manage.shop_health;

import com.h3c.oasis.base.domain.BaseResponse;

/**
 * 全局健康度
 */
public class ShopHealthBean extends BaseResponse {
    private ShopHealthBeanData data;
    private String url;

    public ShopHealthBeanData getData() {
        return data;
    }

    public String getUrl() {
        return url;
    }

    public void setData(ShopHealthBeanData data) {
        this.data = data;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
