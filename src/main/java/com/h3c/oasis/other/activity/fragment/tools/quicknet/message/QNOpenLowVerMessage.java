/*
 * Wraps a single StrStrBean in a public field, which the getter and setter also read and write.
 */
package com.h3c.oasis.other.activity.fragment.tools.quicknet.message;

import com.h3c.oasis.base.domain.common.StrStrBean;

public class QNOpenLowVerMessage {

    public StrStrBean strStrBean;

    public StrStrBean getStrStrBean() {
        return strStrBean;
    }

    public void setStrStrBean(StrStrBean strStrBean) {
        this.strStrBean = strStrBean;
    }
}
