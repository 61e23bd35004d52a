/*
 * Holds one shop's device counts: a shop id and a list of Items, each giving a customType with its
 * total and online counts. DeviceAmountBean reads these Items to build its per-type totals.
 */
package com.h3c.oasis.other.domain.response.main_home;

import java.util.List;

/**
 * Title: DeviceAmountItemBean
 * <p>
 * Description:查询设备数量 bean类  接收序列化对象
 */

public class DeviceAmountItemBean {

    /**
     * DeviceAmountBean loops over this list without a null check, so a null list there fails
     * instead of counting as zero.
     */
    private List<Item> counts;
    private long shopId;

    public List<Item> getCounts() {
        return counts;
    }

    public long getShopId() {
        return shopId;
    }

    public void setCounts(List<Item> counts) {
        this.counts = counts;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    /**
     * Item is a non-static inner class; building one outside needs an enclosing
     * DeviceAmountItemBean instance.
     */
    public class Item
    {

        /**
         * The fields are public as well as wrapped by accessors. DeviceAmountBean matches
         * customType against fixed literals and never reads customTypeStr.
         */
        public String customType;
        public String customTypeStr;
        public int onlineCount;
        public int totalCount;

        public String getCustomType() {
            return customType;
        }

        public String getCustomTypeStr() {
            return customTypeStr;
        }

        public int getOnlineCount() {
            return onlineCount;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setCustomType(String customType) {
            this.customType = customType;
        }

        public void setCustomTypeStr(String customTypeStr) {
            this.customTypeStr = customTypeStr;
        }

        public void setOnlineCount(int onlineCount) {
            this.onlineCount = onlineCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }
    }
}
