/*
 * Wraps the list of per-AP weak-signal report entries under a single detail field, with no
 * filtering or ordering.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.bean;

import java.util.List;

/**
 * 弱信号上报ap信息bean
 */
public class WeakSignalAPDetail {
    private List<WeakSignalAp> detail;

    public List<WeakSignalAp> getDetail() {
        return detail;
    }

    public void setDetail(List<WeakSignalAp> detail) {
        this.detail = detail;
    }
}
