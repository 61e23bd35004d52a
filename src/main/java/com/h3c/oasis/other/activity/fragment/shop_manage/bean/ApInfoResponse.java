/*
 * Reply of the AP lookup by serial number: a result code, a message and the list of matching APs.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.bean;

import java.util.List;

public class ApInfoResponse extends OasisResponse {

    private List<ApInfo> data;

    public List<ApInfo> getData() {
        return data;
    }

    public void setData(List<ApInfo> data) {
        this.data = data;
    }
}
