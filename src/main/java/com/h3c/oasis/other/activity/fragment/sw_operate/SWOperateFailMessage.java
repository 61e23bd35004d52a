/*
 * Carries the failure rows from the DHCP snooping screen to SWOperateFailFragment as a sticky
 * EventBus event, keeping the list it is given.
 */
package com.h3c.oasis.other.activity.fragment.sw_operate;

import com.h3c.oasis.base.domain.common.StrStrBean;

import java.util.List;

public class SWOperateFailMessage {
    private List<StrStrBean> dataList;

    public List<StrStrBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<StrStrBean> dataList) {
        this.dataList = dataList;
    }
}
