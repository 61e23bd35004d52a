/*
 * Identifies a shop by id, name, region and custom type, adds a trailProjectType string, and
 * extends PageSearchBean. Equality, the shortened name from toString and the icon from
 * getShopTypeByCustomType all derive from these fields. copy clones the four identity fields into
 * a new bean. The public fields can be written directly or through setters with the same effect.
 */
package com.h3c.oasis.other.domain.shop;

import android.text.TextUtils;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.PageSearchBean;

public class ShopInfoBean extends PageSearchBean {
    public int customType;
    public long regionId;
    public long shopId;
    public String shopName;

    public String trailProjectType;

    public ShopInfoBean() {
    }

    /**
     * Parameters come in the order shopId, shopName, regionId, customType, which differs from the
     * field order, so call sites must follow this signature.
     */
    public ShopInfoBean(long shopId, String shopName, long regionId, int customType) {
        this.customType = customType;
        this.regionId = regionId;
        this.shopId = shopId;
        this.shopName = shopName;
    }

    /**
     * Copies only shopName, customType, regionId and shopId. trailProjectType stays null in the
     * copy, so its getTrailProjectType returns "0". The result is always a plain ShopInfoBean,
     * even when called on a ShopBean.
     */
    public ShopInfoBean copy() {
        ShopInfoBean bean = new ShopInfoBean();
        bean.shopName = shopName;
        bean.customType = customType;
        bean.regionId = regionId;
        bean.shopId = shopId;
        return bean;
    }

    /**
     * True when the other object is a ShopInfoBean, or a subclass such as ShopBean, with the same
     * shopId; names, region and type are not compared.
     */
    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ShopInfoBean)) {
            return false;
        }

        return shopId == ((ShopInfoBean) other).getShopId();
    }

    @Override
    public int hashCode() {
        return (int) (shopId ^ (shopId >>> 32));
    }


    public int getCustomType() {
        return customType;
    }

    public long getRegionId() {
        return regionId;
    }

    public long getShopId() {
        return shopId;
    }

    /**
     * Builds a new one-element array on each call, so callers may change it without affecting the
     * bean.
     */
    public long[] getShopIdArr() {
        return new long[]{shopId};
    }

    public String getShopName() {
        return shopName;
    }

    //混合
    public static final int SHOP_TYPE_MIX = 44;
    //SAN转发
    public static final int SHOP_TYPE_SAN = 5;
    //WLAN中型
    public static final int SHOP_TYPE_WLAN_MID = 4;
    //小型门店
    public static final int SHOP_TYPE_SMALL_STORE = 2;
    //商用欧思
    public static final int SHOP_TYPE_H3C_BUSINESS = 3;
    //微视
    public static final int SHOP_TYPE_WEB = 1;
    //物联网
    public static final int SHOP_TYPE_THING_WEB_1 = 105;
    public static final int SHOP_TYPE_THING_WEB_2 = 63;
    public static final int SHOP_TYPE_THING_WEB_3 = 60;
    public static final int SHOP_TYPE_THING_WEB_4 = 53;
    public static final int SHOP_TYPE_THING_WEB_5 = 54;
    public static final int SHOP_TYPE_THING_WEB_6 = 56;
    public static final int SHOP_TYPE_THING_WEB_7 = 51;
    public static final int SHOP_TYPE_THING_WEB_8 = 58;
    public static final int SHOP_TYPE_THING_WEB_9 = 57;

    /**
     * 获取imageRes--shopTypeImgRes
     *
     * @return imageRes
     */
    public int getShopTypeByCustomType() {
        // Tests customType against the constants in order: 4 and 1 both give shop_wlan_big, 2
        // gives the small-store icon, 3 router switch, 44 mix, any of the nine THING_WEB codes
        // shop_thing_web, and 5 shop_wlan_mini. Anything else, including an unset 0, gives
        // shop_other. For example, customType 57 matches SHOP_TYPE_THING_WEB_9.
        int customType = this.customType;
        if (customType == SHOP_TYPE_WLAN_MID) {
            return R.mipmap.shop_wlan_big;
        } else if (customType == SHOP_TYPE_SMALL_STORE) {
            return R.mipmap.shop_small_store;
        } else if (customType == SHOP_TYPE_H3C_BUSINESS) {
            return R.mipmap.shop_router_switch;
        } else if (customType == SHOP_TYPE_WEB) {
            return R.mipmap.shop_wlan_big;
        } else if (customType == SHOP_TYPE_MIX) {
            return R.mipmap.shop_mix;
        } else if (customType == SHOP_TYPE_THING_WEB_1 ||
                customType == SHOP_TYPE_THING_WEB_2 ||
                customType == SHOP_TYPE_THING_WEB_3 ||
                customType == SHOP_TYPE_THING_WEB_4 ||
                customType == SHOP_TYPE_THING_WEB_5 ||
                customType == SHOP_TYPE_THING_WEB_6 ||
                customType == SHOP_TYPE_THING_WEB_7 ||
                customType == SHOP_TYPE_THING_WEB_8 ||
                customType == SHOP_TYPE_THING_WEB_9) {
            return R.mipmap.shop_thing_web;
        } else if (customType == SHOP_TYPE_SAN){
            return R.mipmap.shop_wlan_mini;
        }
        return R.mipmap.shop_other;
    }

    public void setCustomType(int customType) {
        this.customType = customType;
    }

    public void setRegionId(long regionId) {
        this.regionId = regionId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    /**
     * 获取projectType
     *
     * @return 为空时返回"0"
     */
    public String getTrailProjectType() {
        // TextUtils.isEmpty treats null and "" alike; a blank string such as " " is not empty and
        // comes back unchanged.
        return TextUtils.isEmpty(trailProjectType) ? "0" : trailProjectType;
    }

    public void setTrailProjectType(String trailProjectType) {
        this.trailProjectType = trailProjectType;
    }

    @Override
    public String toString() {
        // A null name gives "" rather than the text "null".
        if (shopName == null) {
            return "";
        }
        // Names over 13 characters are cut to their first 12 plus an ellipsis, so a 14-character
        // name yields 13 characters, while a name of exactly 13 is returned whole.
        if (shopName.length() > 13) {
            return shopName.substring(0, 12) + "…";
        }
        return shopName;
    }
}
