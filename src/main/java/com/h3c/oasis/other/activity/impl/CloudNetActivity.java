/*
 * Adds cloud-network state (device type, operation type and chosen shop) on top of the BLE
 * activity, plus a way to trim its fragment stack.
 */
package com.h3c.oasis.other.activity.impl;

import androidx.fragment.app.FragmentTransaction;

import com.h3c.oasis.base.view.fragment.OasisFragment;
import com.h3c.oasis.other.domain.response.cloudnet.CloudNetShopBean;

import java.util.ArrayList;

/**
 * @Desc 公用数据放到activity中
 */
public class CloudNetActivity extends BleStacksActivity {

    /**
     * Plain ints with no range checked here, zero until set.
     */
    public int deviceType;//设备类型
    public int operationType;//操作类型
    public CloudNetShopBean shopBean;//店铺对象

    /**
     * With more than three fragments, keeps only the first and the last two in their original
     * order and removes the rest from the manager in one transaction. Example: [A,B,C,D,E] becomes
     * [A,D,E], and B and C are removed. With three or fewer nothing changes.
     */
    public void finishFragment() {
        if (mFragmentList.size() > 3) {
            ArrayList<OasisFragment> list = new ArrayList<OasisFragment>(mFragmentList);
            mFragmentList.clear();
            mFragmentList.add(list.remove(list.size() - 1));
            mFragmentList.add(0, list.remove(list.size() - 1));
            mFragmentList.add(0, list.remove(0));
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            for (OasisFragment fragment : list) {
                ft.remove(fragment);
            }
            ft.commit();
        }
    }

    public int getDeviceType() {
        return deviceType;
    }

    public int getOperationType() {
        return operationType;
    }

    public CloudNetShopBean getShopBean() {
        return shopBean;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setOperationType(int operationType) {
        this.operationType = operationType;
    }

    public void setShopBean(CloudNetShopBean shopBean) {
        this.shopBean = shopBean;
    }
}
