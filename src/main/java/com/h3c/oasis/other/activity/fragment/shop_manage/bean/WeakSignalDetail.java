/*
 * Wraps the list of clients that triggered a weak-signal report under one detail field, with no
 * filtering or ordering.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.bean;

import java.util.List;

/**
 * 上报弱信号detail
 */
public class WeakSignalDetail {
    private List<WeakSignalClient> detail;

    public List<WeakSignalClient> getDetail() {
        return detail;
    }

    public void setDetail(List<WeakSignalClient> detail) {
        this.detail = detail;
    }
}
