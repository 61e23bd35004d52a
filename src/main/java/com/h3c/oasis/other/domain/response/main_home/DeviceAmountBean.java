/*
 * Turns a per-shop list of device counts into totals for the home view. data holds one
 * DeviceAmountItemBean per shop, and each of those holds Items that have a customType, a
 * totalCount and an onlineCount. Every method walks all shops and all their Items, keeps those
 * whose customType matches a group, and sums them. The array methods return {total, online}, and
 * each single-value method equals one element of the matching array method, so a type filter
 * changed in one place must be changed in its partner too.
 */
package com.h3c.oasis.other.domain.response.main_home;

import com.h3c.oasis.base.domain.BaseResponse;

import java.util.List;

/**
 * Title: DeviceAmountBean
 * <p>
 * Description:查询设备数量 bean类  接收序列化对象
 */

public class DeviceAmountBean extends BaseResponse{

    /**
     * Every method iterates this list and each item's counts list without a null check, so both
     * must be non-null before any total is asked for. An empty list yields 0 or {0,0}.
     */
    public List<DeviceAmountItemBean> data;

    /**
     * 获取所有ac设备数量
     */
    public int getAllAcAmount()
    {
        int allAcAmount = 0;
        for (DeviceAmountItemBean itemBean : data)
        {
            for (DeviceAmountItemBean.Item item : itemBean.getCounts())
            {
                // The literal comes first in equals, so an Item with a null customType simply
                // fails to match. AC totals take both "ac" and "xiaoxiaobei".
                if ("ac".equals(item.getCustomType()) || "xiaoxiaobei".equals(item.getCustomType()))
                {
                    allAcAmount += item.getTotalCount();
                }
            }
        }
        return allAcAmount;
    }

    /**
     * 获取所有的ac设备数量和在线数量
     */
    public int[] getAllAndOnlineAcAmount()
    {
        // Index 0 holds the total and index 1 holds the online count. Example: Items ac 3/2,
        // xiaoxiaobei 1/1 and switch 5/4 give {4, 3}, because the switch is left out.
        int[] acAll = new int[]{0,0};
        for (DeviceAmountItemBean itemBean : data)
        {
            for (DeviceAmountItemBean.Item item : itemBean.getCounts())
            {
                if ("ac".equals(item.getCustomType()) || "xiaoxiaobei".equals(item.getCustomType()))
                {
                    acAll[0] += item.getTotalCount();
                    acAll[1] += item.getOnlineCount();
                }
            }
        }
        return acAll;
    }

    /**
     * 获取所有设备数量和在线数量
     */
    public int[] getAllAndOnlineDeviceAmount()
    {
        // No type filter is applied, so Items of any customType count, including types that belong
        // to none of the AC, router or switch groups. With the example above this gives {9, 7}.
        int[] deviceAll = new int[]{0,0};
        for (DeviceAmountItemBean itemBean : data)
        {
            for (DeviceAmountItemBean.Item item : itemBean.getCounts())
            {
                deviceAll[0] += item.getTotalCount();
                deviceAll[1] += item.getOnlineCount();
            }
        }
        return deviceAll;
    }


    /**
     * 获取所有路由器数量和在线数量
     */
    public int[] getAllAndOnlineRouterAmount()
    {
        // The router group is "router" plus "merrouter". The same pair is repeated in
        // getAllRounterAmount and getOnlineRounterAmount.
        int[] rouAll = new int[]{0,0};
        for (DeviceAmountItemBean itemBean : data)
        {
            for (DeviceAmountItemBean.Item item : itemBean.getCounts())
            {
                if ("router".equals(item.getCustomType()) || "merrouter".equals(item.getCustomType()))
                {
                    rouAll[0] += item.getTotalCount();
                    rouAll[1] += item.getOnlineCount();
                }
            }
        }
        return rouAll;
    }

    /**
     * 获取所有交换机设备数量和在线数量
     */
    public int[] getAllAndOnlineSwitchAmount()
    {
        // The switch group matches only "switch". It is shared with getAllSwitchAmount and
        // getOnlineSwitchAmount.
        int[] switchAll = new int[]{0,0};
        for (DeviceAmountItemBean itemBean : data)
        {
            for (DeviceAmountItemBean.Item item : itemBean.getCounts())
            {
                if ("switch".equals(item.getCustomType()))
                {
                    switchAll[0] += item.getTotalCount();
                    switchAll[1] += item.getOnlineCount();
                }
            }
        }
        return switchAll;
    }

    /**
     * 获取所有的设备数量
     */
    public int getAllDeviceAmount()
    {
        // Sums totalCount across every Item, which is the same value as
        // getAllAndOnlineDeviceAmount()[0]. The int sums can overflow silently on very large
        // counts.
        int allDeviceAmount = 0;
        for (DeviceAmountItemBean itemBean : data)
        {
            for (DeviceAmountItemBean.Item item : itemBean.getCounts())
            {
                allDeviceAmount += item.getTotalCount();
            }
        }
        return allDeviceAmount;
    }

    /**
     * 获取所有的路由器设备数量
     */
    public int getAllRounterAmount()
    {
        // Returns the value getAllAndOnlineRouterAmount()[0] would give, using the same two-type
        // filter.
        int allSwitchAmount = 0;
        for (DeviceAmountItemBean itemBean : data)
        {
            for (DeviceAmountItemBean.Item item : itemBean.getCounts())
            {
                if ("router".equals(item.getCustomType()) || "merrouter".equals(item.getCustomType()))
                {
                    allSwitchAmount += item.getTotalCount();
                }
            }
        }
        return allSwitchAmount;
    }

    /**
     * 获取所有的交换机设备数量
     */
    public int getAllSwitchAmount()
    {
        int allSwitchAmount = 0;
        for (DeviceAmountItemBean itemBean : data)
        {
            for (DeviceAmountItemBean.Item item : itemBean.getCounts())
            {
                if ("switch".equals(item.getCustomType()))
                {
                    allSwitchAmount += item.getTotalCount();
                }
            }
        }
        return allSwitchAmount;
    }

    /**
     * 获取所有在线的ac设备数量
     */
    public int getOnlineAcAmount()
    {
        // Uses the same AC filter as getAllAcAmount but sums onlineCount instead of totalCount.
        int allAcAmount = 0;
        for (DeviceAmountItemBean itemBean : data)
        {
            for (DeviceAmountItemBean.Item item : itemBean.getCounts())
            {
                if ("ac".equals(item.getCustomType()) || "xiaoxiaobei".equals(item.getCustomType()))
                {
                    allAcAmount += item.getOnlineCount();
                }
            }
        }
        return allAcAmount;
    }

    /**
     * 获取所有在线的设备数量
     */
    public int getOnlineDeviceAmount()
    {
        // Unfiltered sum of onlineCount, equal to getAllAndOnlineDeviceAmount()[1].
        int allDeviceAmount = 0;
        for (DeviceAmountItemBean itemBean : data)
        {
            for (DeviceAmountItemBean.Item item : itemBean.getCounts())
            {
                allDeviceAmount += item.getOnlineCount();
            }
        }
        return allDeviceAmount;
    }

    /**
     * 获取所有在线的路由器设备数量
     */
    public int getOnlineRounterAmount()
    {
        int allSwitchAmount = 0;
        for (DeviceAmountItemBean itemBean : data)
        {
            for (DeviceAmountItemBean.Item item : itemBean.getCounts())
            {
                if ("router".equals(item.getCustomType()) || "merrouter".equals(item.getCustomType()))
                {
                    allSwitchAmount += item.getOnlineCount();
                }
            }
        }
        return allSwitchAmount;
    }

    /**
     * 获取所有在线的交换机设备数量
     */
    public int getOnlineSwitchAmount()
    {
        int allSwitchAmount = 0;
        for (DeviceAmountItemBean itemBean : data)
        {
            for (DeviceAmountItemBean.Item item : itemBean.getCounts())
            {
                if ("switch".equals(item.getCustomType()))
                {
                    allSwitchAmount += item.getOnlineCount();
                }
            }
        }
        return allSwitchAmount;
    }


    public List<DeviceAmountItemBean> getData() {
        return data;
    }

    public void setData(List<DeviceAmountItemBean> data) {
        this.data = data;
    }

}
