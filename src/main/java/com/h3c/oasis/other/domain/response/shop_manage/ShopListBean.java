/*
 * Keeps a shop list response in two forms: data, a ShopList of ShopBean items with a rowCount, and
 * adapterData, a flat list mixing BranchBean header rows with ShopBean rows for display. Lookups
 * by id go through data and display positions through adapterData, while the two removal methods
 * change both lists so they stay in step. remove also moves lastBranch when the trailing section
 * disappears.
 */
package com.h3c.oasis.other.domain.response.shop_manage;

import com.h3c.oasis.base.domain.BaseResponse;
import com.h3c.oasis.other.domain.BranchBean;
import com.h3c.oasis.other.domain.shop.ShopBean;

import java.util.List;

public class ShopListBean extends BaseResponse {

    public ShopList data;
    public BranchBean lastBranch;
    public List<Object> adapterData;
    private long searchId;

    /**
     * 在店铺数据中寻找店铺，排除掉分割条目
     */
    public ShopBean findShopBean(long id) {
        // The null and empty checks make it return null instead of throwing, and the first
        // ShopBean with the id wins.
        if (data != null && data.getData() != null && data.getData().size() != 0) {
            for (ShopBean shopBean : data.getData()) {
                if (id == shopBean.getId())
                    return shopBean;
            }
        }
        return null;
    }

    public List<Object> getAdapterData() {
        return adapterData;
    }

    public ShopList getData() {
        return data;
    }

    public BranchBean getLastBranch() {
        return lastBranch;
    }

    public long getSearchId() {
        return searchId;
    }

    public int getShopDisplayPosition(ShopBean shopBean) {
        if (adapterData == null) {
            return -1;
        }
        // Returns -1 both when adapterData is null and when the bean is absent, since indexOf
        // compares with equals.
        return adapterData.indexOf(shopBean);
    }

    /**
     * Removes a shop from both lists and returns the adapter rows that went: {position} for a
     * single row, or {start, 2} when the shop and the BranchBean above it both go. Returns null if
     * the shop is not in adapterData. Unlike removeShopBean, it leaves rowCount unchanged.
     */
    public int[] remove(ShopBean shopBean) {
        // use the stored instance with the same id if this one is not in the list
        if (!getData().getData().contains(shopBean)) {
            for (ShopBean bean : getData().getData()) {
                if (shopBean.getId() == bean.getId()) {
                    shopBean = bean;
                    break;
                }
            }
        }
        // Example: adapterData [B1, S1, B2, S2], removing S2 at 3 with length 4: it is the last
        // row and B2 sits above it, so S2 and B2 go, lastBranch becomes B1, and {2, 2} is
        // returned.
        int position = getAdapterData().indexOf(shopBean);
        if (position < 0) {
            return null;
        }
        int length = getAdapterData().size();
        // data is changed before adapterData, whichever branch below picks the adapter rows to
        // drop.
        getData().getData().remove(shopBean);
        if (position == length - 1) {
            // For the last row, a BranchBean directly above means the section would be left empty,
            // so the header is removed along with the shop.
            if (getAdapterData().get(position - 1) instanceof BranchBean) {
                getAdapterData().remove(shopBean);
                getAdapterData().remove(position - 1);
                // Walks back from the end to find the new last BranchBean; if none is left,
                // lastBranch keeps its old value.
                for (int i = adapterData.size() - 1; i >= 0; i--) {
                    Object object = adapterData.get(i);
                    if (object instanceof BranchBean) {
                        lastBranch = (BranchBean) object;
                        break;
                    }
                }
                return new int[]{position - 1, 2};
            } else {
                getAdapterData().remove(shopBean);
                return new int[]{position};
            }
        } else {
            // For a middle row, a BranchBean both directly above and directly below means the shop
            // was its section's only row, so the shop and its header go; otherwise only the shop's
            // row goes. Example: [B1, S1, B2, S2], removing S1 at 1, leaves [B2, S2] and returns
            // {0, 2}.
            if (getAdapterData().get(position - 1) instanceof BranchBean && getAdapterData().get(position + 1) instanceof BranchBean) {
                getAdapterData().remove(shopBean);
                getAdapterData().remove(position - 1);
                return new int[]{position - 1, 2};
            } else {
                // Removes by index here, while the other branches remove by object; both drop the
                // row found by indexOf above.
                getAdapterData().remove(position);
                return new int[]{position};
            }
        }
    }

    /**
     * 如果shopBean存在，则删除店铺数据，同时更改rowCount
     */
    public void removeShopBean(ShopBean shopBean) {
        // Acts only when the bean is found in data by equals; it then drops the same object from
        // adapterData and lowers rowCount by one, for example from 10 to 9. BranchBean headers
        // stay, even when their section ends up empty.
        if (getData() != null && getData().getData() != null && getData().getData().contains(shopBean)) {
            getData().getData().remove(shopBean);
            getAdapterData().remove(shopBean);
            getData().setRowCount(getData().getRowCount() - 1);
        }
    }

    public void setAdapterData(List<Object> adapterData) {
        this.adapterData = adapterData;
    }

    public void setData(ShopList data) {
        this.data = data;
    }

    public void setLastBranch(BranchBean lastBranch) {
        this.lastBranch = lastBranch;
    }

    public void setSearchId(long searchId) {
        this.searchId = searchId;
    }

    /**
     * Inner class holding the shop items and the row count; within this file only removeShopBean
     * changes rowCount.
     */
    public class ShopList {

        public int rowCount;
        public List<ShopBean> data;

        public List<ShopBean> getData() {
            return data;
        }

        public int getRowCount() {
            return rowCount;
        }

        public void setData(List<ShopBean> data) {
            this.data = data;
        }

        public void setRowCount(int rowCount) {
            this.rowCount = rowCount;
        }
    }
}
